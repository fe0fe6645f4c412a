/*
 * Shows a list of image URLs as a swipeable pager above a strip of thumbnails, opening at the
 * index passed in the arguments. initialize reads the "url_List" and "position" arguments.
 * initViews then hands the same list to both adapters and opens the pager at that index. A page
 * listener keeps the counter text and the highlighted thumbnail in step with the pager, and the
 * back icon calls navigateTo.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.fragments

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.common.BaseFragment
import databinding.FragmentGalleryBinding
import decoration.SpacingItemDecoration
import alraro.esaad.ae.esaad_alraro.R
import gallery.GalleryAdapter
import gallery.GalleryPagerAdapter

class GalleryFragment : BaseFragment<FragmentGalleryBinding>(FragmentGalleryBinding::inflate) {

    /**
     * These default to an empty list and index 0, which stay in use when the fragment has no
     * arguments Bundle.
     */
    private var urlList: ArrayList<String> = ArrayList()
    private var position: Int = 0

    override fun initialize() {
        // Fetch arguments from the Bundle
        arguments?.let {
            // A missing "url_List" falls back to an empty list, and getInt gives 0 when "position"
            // is absent.
            urlList = it.getStringArrayList("url_List") ?: ArrayList()
            position = it.getInt("position")
        }
    }

    /**
     * Lazy creation defers requireContext() until first use, and that call throws if the fragment
     * is not attached at that moment.
     */
    val thumbnailAdapter: GalleryAdapter by lazy {
        GalleryAdapter(requireContext(), 0, ThumbnailSelectCallback(this))
    }

    private val pagerAdapter: GalleryPagerAdapter by lazy {
        GalleryPagerAdapter(requireContext(), ThumbnailPageCallback(this))
    }

    override fun setupObservers() {
        binding!!.ivBack.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view) {
            binding!!.ivBack -> { navigateTo() }
        }
    }

    override fun initViews() {
        binding!!.rvThumbnail.apply {
            // Spacing values come from dimension resources; toInt() drops any fractional pixel.
            val itemDecoration = SpacingItemDecoration(
                requireContext().resources.getDimension(R.dimen.d_0).toInt(),
                requireContext().resources.getDimension(R.dimen.d_4).toInt(),
                requireContext().resources.getDimension(R.dimen.d_16).toInt(),
                1, false
            )
            adapter = thumbnailAdapter
            // The decoration is added only when none exists, so spacing does not stack if
            // initViews runs again on the same RecyclerView.
            if (itemDecorationCount == 0) {
                addItemDecoration(itemDecoration)
            }
        }
        // The thumbnail selection and the pager start from the same position, so both views agree
        // on the first image shown.
        thumbnailAdapter.setSelectedPosition(position)
        thumbnailAdapter.setList(urlList)
        pagerAdapter.setItems(urlList)

        binding!!.vpGallery.adapter = pagerAdapter
        binding!!.vpGallery.currentItem = position
        binding!!.vpGallery.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Once the page has settled, sync the counter and the thumbnail selection
                if (positionOffset == 0f && positionOffsetPixels == 0) {
                    // position is zero-based, so resting on the third of five images shows 3/5.
                    // notifyDataSetChanged then rebinds every thumbnail, which clears the old
                    // highlight.
                    binding!!.tvCount.text = "${position.plus(1)}/${pagerAdapter.count}"
                    binding!!.rvThumbnail.scrollToPosition(position)
                    thumbnailAdapter.setSelectedPosition(position)
                    thumbnailAdapter.notifyDataSetChanged()
                }
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * Moves the pager to the given index and marks the matching thumbnail, without calling
     * notifyDataSetChanged itself.
     */
    private fun thumbnailScroll(position: Int){
        binding!!.vpGallery.currentItem = position
        thumbnailAdapter.setSelectedPosition(position)
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

}
