/*
 * Shows the items of one home section, chosen by an identifier from the fragment arguments, in a
 * list under a header that shows only back and title. On creation it adds section_identifier to
 * the default request parameters and runs HomeCoroutine with homeViewModel on the IO dispatcher.
 * It observes homeViewModel.settingsResult to toggle a progress dialog, show errors in a snackbar,
 * or fill the adapter from the first returned section. The back button is routed through onClick
 * to navigateTo.
 */
package alraro.esaad.ae.esaad_alraro.home.presentation.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.auth3.AuthConfig
import hilt.HiltFeaturedBrandFragment
import app.snackbar.SnackbarUtils
import api.ApiResult
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import alraro.esaad.ae.esaad_alraro.databinding.FragmentFeaturedBrandBinding
import alraro.esaad.ae.esaad_alraro.home.presentation.viewmodels.HomeViewModel
import home.adapter.FeatureAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tasks.HomeCoroutine

class FeaturedBrandFragment : HiltFeaturedBrandFragment<FragmentFeaturedBrandBinding>(FragmentFeaturedBrandBinding::inflate) {
    private var title: String = ""
    private var identifier: String = ""
    private val homeViewModel: HomeViewModel by viewModels()
    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Lazy so requireContext is only called on first use, after the fragment is attached; item
     * clicks go to FeaturedBrandCallbacks holding this fragment.
     */
    private val adapter: FeatureAdapter by lazy {
        FeatureAdapter(
            context = requireContext(),
            viewType = 4,
            onHomeClick = FeaturedBrandCallbacks(this)
        )
    }
    override fun initViews() {
        binding!!.ilHeader.ivBack.visibility = View.VISIBLE
        binding!!.ilHeader.tvTitle.text = title
        binding!!.ilHeader.ivSearch.visibility = View.GONE
        binding!!.ilHeader.ivLocation.visibility = View.GONE
        binding!!.ilHeader.viewSeparator.visibility = View.VISIBLE
    }

    override fun setupObservers() {
        binding!!.ilHeader.ivBack.setOnClickListener(this)
    }
    override fun initialize() {
        // With no arguments both fields stay empty strings.
        arguments?.let {
            title = it.getString("title", "")
            identifier = it.getString("identifier", "")
        }
    }

    override fun onClick(v: View) {
        when (v) {
            binding!!.ilHeader.ivBack -> {
                navigateTo()
            }
        }
    }
    override fun onSetup() {

        homeViewModel.settingsResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> {
                    // Loading carries a flag: true shows the progress dialog, false dismisses it.
                    if (result.isLoading) {
                        showProgressDialog()
                    } else {
                        dismissProgressDialog()
                    }
                }
                is ApiResult.Failure -> {
                    SnackbarUtils.showError(requireView(), result.errorMessage)
                }
                is ApiResult.Success -> {
                    val sectionsList = result.data

                    // Only the first section is used; a section with zero items hides the list but
                    // still passes the empty list to the adapter, while no section skips the
                    // update.
                    val section = sectionsList.sections.firstOrNull()
                    binding!!.rvBrands.visibility = if (section?.sectionItems?.isNotEmpty() == true) View.VISIBLE else View.GONE
                    binding!!.rvBrands.adapter = adapter
                    section?.sectionItems?.let { adapter.updateItems(it) }

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val map: HashMap<String, Any> = AuthConfig.buildDefaultParams().apply {
            put("section_identifier", identifier)
        }
        // Launched in the view model's scope, so it is cancelled with homeViewModel rather than
        // with the fragment's view.
        homeViewModel.viewModelScope.launch(Dispatchers.IO) {
            HomeCoroutine(
                viewModel = homeViewModel,
                params = map
            ).run()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
