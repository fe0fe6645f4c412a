/*
 * Shows every item of one home section in a list. The title and section identifier come from the
 * fragment arguments, and the section is requested through HomeViewModel. The first section of the
 * result fills either the list or an empty-state view. Item clicks from the list adapter reach
 * handleAction, which either toggles an outlet's favourite state through the activity-scoped
 * SharedViewModel or routes a deeplink through the activity intent. The loading states of all
 * three observed results drive one progress dialog, and failures are reported through showError.
 */
package alraro.esaad.ae.esaad_alraro.home.presentation.fragments

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import home.adapter.DiffHomeAdapter
import home.adapter.FeatureAdapter
import api.ApiResult
import hilt.HiltHomeShowAllFragment
import app.auth3.AuthConfig
import databinding.HomeShowAllBinding
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import alraro.esaad.ae.esaad_alraro.home.presentation.viewmodels.HomeViewModel
import enums.EnumHomeClickType
import home.sections.SectionItem
import app.snackbar.showError

class HomeShowAllFragment : HiltHomeShowAllFragment<HomeShowAllBinding>(HomeShowAllBinding::inflate) {

    /**
     * Built lazily because requireContext only works once the fragment is attached. Its first
     * access is in the section Success observer, where it becomes the list adapter.
     */
    private val adapter by lazy {
        FeatureAdapter(requireContext(), viewType = 11, onHomeClick = ShowAllClickCallbacksAlt(this@HomeShowAllFragment))
    }

    private val secondaryAdapter by lazy {
        DiffHomeAdapter(requireContext(), ShowAllClickCallbacks(this@HomeShowAllFragment))
    }

    companion object {
        /**
         * Any click type other than the two handled here is ignored, and so is any payload that is
         * not a SectionItem.
         */
        fun HomeShowAllFragment.handleAction(type: EnumHomeClickType, data: Any?) {
            when (type) {
                EnumHomeClickType.TYPE_NAVIGATE_OUTLET -> {
                    if (data is SectionItem) {
                        val outletId = data.outletId
                        // Despite its name, this holds the item's current favourite flag, and that
                        // flag picks the branch below.
                        val outletOpen = data.isFavourite
                        val params = AuthConfig.buildDefaultParams().apply {
                            // A missing outlet id is both sent and marked as an empty string.
                            put("outlet_id", outletId ?: "")
                        }

                        // A true flag calls markFavourite with the id and then sends a remove
                        // request. A false or null flag calls markUnfavourite and then sends an
                        // add request.
                        if (outletOpen == true) {
                            sharedViewModel.markFavourite(outletId ?: "")
                            sharedViewModel.removeFavourite(params)
                        } else {
                            sharedViewModel.markUnfavourite(outletId ?: "")
                            sharedViewModel.addFavourite(params)
                        }
                        // The flag is flipped at once, before any response arrives, with null read
                        // as false. So null becomes true and true becomes false.
                        data.isFavourite = !(data.isFavourite ?: false)
                    }
                }

                EnumHomeClickType.TYPE_NAVIGATE_DEEPLINK -> {
                    if (data is SectionItem) {
                        data.deeplink?.let {
                            // Only a non-null deeplink is parsed into the hosting activity's
                            // intent data, and this happens before handleDeepLink is called.
                            requireActivity().intent.data = Uri.parse(it)
                            handleDeepLink(sourceScreen = "HOME_SHOW_ALL_SCREEN")
                        }
                    }
                }

                else -> {}
            }
        }

        /**
         * Index of the one section used from the section response.
         */
        const val initialPosition = 0
    }

    private val homeViewModel: HomeViewModel by viewModels()
    val sharedViewModel: SharedViewModel by activityViewModels()
    private var title = ""
    private var sectionIdentifier = ""

    /**
     * Missing keys, or no arguments at all, leave title and sectionIdentifier as empty strings.
     */
    override fun initialize() {
        arguments?.let { bundle ->
            title = bundle.getString("title", "")
            sectionIdentifier = bundle.getString("identifier", "")
        }
    }

    override fun initViews() {
        // The back button is the only view handled by onClick, which matches views by identity.
        binding!!.ilHeader.ivBack.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view) {
            binding!!.ilHeader.ivBack -> navigateTo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request carries the default auth params plus sectionIdentifier as it stands at this
        // point, which may be an empty string.
        val param = AuthConfig.buildDefaultParams().apply {
            put("section_identifier", sectionIdentifier)
        }

        homeViewModel.loadSection(param)
    }

    override fun onSetup() {
        // The empty-state view gets its message and icon once here. Its visibility is set for each
        // result in setupObservers.
        binding!!.noDataView.btnExplore.isVisible = false
        binding!!.noDataView.tvMessage.text = getString(R.string.nothing_here)
        binding!!.noDataView.ivIcon.setBackgroundResource(R.drawable.ic_coupon)

        binding!!.ilHeader.ivBack.isVisible = true
        binding!!.ilHeader.tvTitle.text = title
        binding!!.ilHeader.ivSearch.isVisible = false
        binding!!.ilHeader.ivLocation.isVisible = false
        binding!!.ilHeader.viewSeparator.isVisible = true
    }

    override fun setupObservers() {
        with(homeViewModel) {
            settingsResult.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is ApiResult.Loading -> {
                        // Every observed result shares this one progress dialog, which is shown
                        // while isLoading is true and dismissed otherwise.
                        if (state.isLoading) showProgressDialog()
                        else dismissProgressDialog()
                    }

                    is ApiResult.Success -> {
                        // Only the first section of the response is shown here
                        val data = state.data.sections.getOrNull(initialPosition)

                        with(binding!!) {
                            tvOutletCount.isVisible = true
                            // The count is the size of the first section's item list, or "0" when
                            // there is no section. For example, five items fill res_partners with
                            // "5".
                            tvOutletCount.text = requireContext().getString(R.string.res_partners, data?.sectionItems?.size?.toString() ?: "0")

                            // A missing section or an empty item list shows the empty-state view
                            // and hides the list. Only a non-empty list makes the list visible.
                            noDataView.root.isVisible = data?.sectionItems?.isEmpty() ?: true
                            rvOutlets.isVisible = data?.sectionItems?.isNotEmpty() ?: false
                            // The adapter is reattached on every Success, and updateItems runs
                            // only when the section has an item list.
                            rvOutlets.adapter = adapter
                            data?.sectionItems?.let {
                                adapter.updateItems(it)
                            }
                        }
                    }

                    is ApiResult.Failure -> {
                        requireView().showError(state.errorMessage)
                    }
                }
            }
        }

        with(sharedViewModel) {
            addFavouriteResult.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is ApiResult.Loading -> {
                        if (state.isLoading) showProgressDialog()
                        else dismissProgressDialog()
                    }

                    is ApiResult.Success<*> -> {

                    }

                    is ApiResult.Failure -> {
                        requireView().showError(state.errorMessage)
                        // On a failed add, the unfavourites list (where an add marks the outlet) is
                        // reset so it no longer holds the id marked before the request.
                        unfavourites.clear()
                    }
                }
            }
            removeFavouriteResult.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is ApiResult.Loading -> {
                        if (state.isLoading) showProgressDialog()
                        else dismissProgressDialog()
                    }

                    is ApiResult.Success<*> -> {

                    }

                    is ApiResult.Failure -> {
                        requireView().showError(state.errorMessage)
                        // On a failed remove, the favourites list is reset in the same way.
                        favourites.clear()
                    }
                }
            }
        }
    }
}
