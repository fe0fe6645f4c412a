/*
 * Shows the details of one news item or success story. initialize reads the id, title and mode
 * from the arguments. initViews then asks the profile view model to load the matching details on
 * an IO coroutine, and onSetup renders the result when the view model's paymentMethods live data
 * reports success. A video item shows a configured thumbnail and a play button that open the video
 * player with the item's URL. Any other item puts its images in a pager whose counter tracks the
 * settled page.
 */
package alraro.esaad.ae.esaad_alraro.home.presentation.fragments

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import api.ApiResult
import app.auth3.AuthConfig
import hilt.HiltNewsDetailsFragment
import databinding.FragmentNewsDetailsBinding
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import gallery.GalleryPagerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.NewsStoriesData
import app.ui.util.navigateUp
import app.snackbar.SnackbarUtils
import app.prefs.AppPreferences
import app.ui.util.fromHtmlToText
import util.loadImageWithDefaults
import app.ui.util.parseBoolean
import javax.inject.Inject

@dagger.hilt.android.AndroidEntryPoint
class NewsDetailsFragment : HiltNewsDetailsFragment<FragmentNewsDetailsBinding>(FragmentNewsDetailsBinding::inflate) {
    @Inject
    lateinit var appSharedStorage: AppPreferences
    var screenTitle: String? = ""
    var newsId: String? = ""
    private val profileViewModel: ProfileViewModel by viewModels()
    /**
     * Set only by showNewsDetails, so banner and play clicks do nothing until the first successful
     * load.
     */
    var newsDetails: NewsStoriesData? = null
    /**
     * True selects the news endpoint, the "news_id" key and the news thumbnail; false selects the
     * story equivalents.
     */
    private var showNews = false
    /**
     * Lazy because requireContext needs an attached fragment. One adapter is reused for every
     * load, and the page listener reads its count.
     */
    private val imageAdapter by lazy { GalleryPagerAdapter(requireContext(), GalleryImageCallbacks(this)) }

    override fun setupObservers() {
        binding!!.ilTopBar.ivBack.setOnClickListener(this)
        binding!!.ivBanner.setOnClickListener(this)
        binding!!.ivPlayVideo.setOnClickListener(this)
    }

    override fun onSetup() {
        // Loading toggles the progress dialog, Failure shows a snackbar, and Success casts its
        // data to NewsStoriesData, which throws if the data is of another type.
        profileViewModel.paymentMethods.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Loading -> {
                    if (it.isLoading) showProgressDialog() else dismissProgressDialog()
                }

                is ApiResult.Failure -> {
                    SnackbarUtils.showError(requireView(), it.errorMessage)
                }

                is ApiResult.Success<*> -> {
                    showNewsDetails(it.data as NewsStoriesData)
                }
            }
        }
        profileViewModel.paymentMethods.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Loading -> {
                    if (it.isLoading) showProgressDialog() else dismissProgressDialog()
                }

                is ApiResult.Failure -> {
                    SnackbarUtils.showError(requireView(), it.errorMessage)
                }

                is ApiResult.Success<*> -> {
                    showNewsDetails(it.data as NewsStoriesData)
                }
            }
        }
    }

    private fun showNewsDetails(details: NewsStoriesData) {
        newsDetails = details
        with(binding!!) {
            svData.isVisible = true
            // A null videoFlag counts as not video. The two pairs are exclusive: a video shows the
            // banner and play button, anything else shows the carousel and counter.
            ivPlayVideo.isVisible = details.videoFlag == true
            ivBanner.isVisible = details.videoFlag == true
            vpImageCarousel.isVisible = details.videoFlag != true
            tvCount.isVisible = details.videoFlag != true
            if (details.videoFlag == true) {
                // The thumbnail depends on the screen mode, not on the item, and a missing config
                // value loads an empty string.
                val imageUrl = if (showNews) {
                    appSharedStorage.successData?.configs?.defaultVideoThumbnailNews
                } else {
                    appSharedStorage.successData?.configs?.defaultVideoThumbnailStory
                }
                ivBanner.loadImageWithDefaults(imageUrl ?: "")
            } else {
                // With null images the carousel gets no adapter and the counter keeps its text.
                details.images?.let { images ->
                    imageAdapter.setItems(images)
                    vpImageCarousel.adapter = imageAdapter
                }
            }
            tvDate.text = details.publishDate
            tvNewsStoryTitle.text = details.title?.fromHtmlToText()
            tvNewsStoryDesc.text = details.description?.fromHtmlToText()
        }
    }

    override fun onClick(v: View) {
        when (v) {
            binding!!.ilTopBar.ivBack -> {
                navigateUp()
            }

            binding!!.ivBanner, binding!!.ivPlayVideo -> {
                // The flag goes through its string form, so a null flag passes the text "null" to
                // parseBoolean.
                if (newsDetails != null && newsDetails?.videoFlag.toString().parseBoolean()) {
                    findNavController().navigate(
                        R.id.action_newsDetailsFragment_to_videoPlayerFragment,
                        Bundle().apply { putString("video_url", newsDetails?.video?.videoUrl ?: "") }
                    )
                }
            }
        }
    }

    override fun initialize() {
        arguments?.let {
            it.getString("source_screen")
            screenTitle = it.getString("screen_title")
            newsId = it.getString("id")
            // getBoolean returns false when the key is absent, so a missing flag loads a story.
            showNews = it.getBoolean("show_news")
        }
    }

    override fun initViews() {
        with(binding!!) {
            ilTopBar.tvTitle.text = screenTitle
        }
        // Default params plus one id key, whose name depends on showNews. A null id is sent as an
        // empty string.
        var filterData = AuthConfig.buildDefaultParams()
        if (showNews) {
            filterData.put("news_id", newsId ?: "")
            // Runs in the view model's scope, so the request is not tied to this view. The result
            // reaches the observer registered in onSetup.
            profileViewModel.viewModelScope.launch(Dispatchers.IO) { profileViewModel.getNewsDetails(filterData) }
        } else {
            filterData.put("story_id", newsId ?: "")
            profileViewModel.viewModelScope.launch(Dispatchers.IO) { profileViewModel.getSuccessStoryDetails(filterData) }
        }
        binding!!.vpImageCarousel.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {}
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                // Updates only once a page has fully settled. Positions start at zero, so with
                // five images the third page shows "3/5".
                if (positionOffset == 0f && positionOffsetPixels == 0) {
                    val currentPage = position + 1
                    val totalPages = imageAdapter.count
                    binding!!.tvCount.text = "$currentPage/$totalPages"
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    companion object {
        const val defaultPage = 0
    }
}
