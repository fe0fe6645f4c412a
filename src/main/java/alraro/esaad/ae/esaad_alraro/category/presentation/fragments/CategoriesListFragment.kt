/*
 * Shows the list of categories and the favourite state of their merchants. A location-settings
 * check runs first, and then CategoryViewModel is asked for the list. The check uses the Huawei
 * path or the general path depending on the device. The categoryList LiveData and the shared
 * favourite results are observed, and each successful list is passed to ParentCategoryAdapter.
 * sourceScreen is set in initialize and then read by initViews to decide how the header looks.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import app.adapters2.ParentCategoryAdapter
import app.common.data.AnalyticsTracker
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import api.ApiResult
import app.auth3.AuthConfig
import app.injection.fragments.GeneratedCategoriesListFragment
import app.ui.binding.RefreshListBinding
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.HuaweiViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import app.common.LocationViewModel
import logging.AppLogger
import app.snackbar.SnackbarUtils
import app.prefs.AppPreferences
import app.ui.util.isHuaweiDevice
import app.ui.util.observeLiveData
import app.ui.util.setStatusBarColor

class CategoriesListFragment : GeneratedCategoriesListFragment<RefreshListBinding>(CategoriesListFragmentInflater) {
    /**
     * Must be assigned before any location or launcher callback runs. Reading a lateinit property
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var mAppSharedStorage: AppPreferences
    private val categoryViewModel: CategoryViewModel by viewModels()
    val sharedViewModel: SharedViewModel by activityViewModels()
    private val huaweiViewModel: HuaweiViewModel by viewModels()
    /**
     * Lazy because requireContext only works once the fragment is attached. The adapter is first
     * built when a successful list arrives or when profileImageData emits.
     */
    private val categoriesAdapter: ParentCategoryAdapter by lazy { ParentCategoryAdapter(requireContext(), CategoriesListCallBack(this)) }
    /**
     * Stays "CATEGORY_SCREEN" when there are no arguments. If a Bundle is present without
     * "source_screen", initialize sets it to "", and initViews then leaves the header unchanged.
     */
    private var sourceScreen = "CATEGORY_SCREEN"

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created.
     * Activity result launchers must be registered that early.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            // Any result other than RESULT_OK, including cancelling the settings dialog, wipes the
            // stored location before the list loads.
            mAppSharedStorage.clearLocation()
        }
        categoryViewModel.getCategoryList(AuthConfig.buildRequestMap(), forceRefresh = false)
    }

    override fun setupObservers() {
        binding!!.outletOrdersState.ivSearch.setOnClickListener(this)
    }

    override fun initialize() {
        arguments?.let {
            sourceScreen = it.getString("source_screen", "")
        }
    }

    /**
     * On both branches the category request is made only after the settings check reports back. If
     * location turns out to be off, the stored location is cleared first.
     */
    private fun getCategories(forceRefresh: Boolean = false) {
        if (isHuaweiDevice()) {
            // In the Huawei callback a null flag counts as disabled, because only an exact true
            // keeps the stored location.
            huaweiViewModel.checkGpsSettings(
                requireActivity(), gpsLauncher = activityResultLauncher, callback = { isEanble ->
                    if (isEanble != true) mAppSharedStorage.clearLocation()
                    categoryViewModel.getCategoryList(AuthConfig.buildRequestMap(), forceRefresh = forceRefresh)
                }
            )
        } else {
            // The general path hands the same launcher to CategoryViewModel with false as its
            // second argument.
            categoryViewModel.checkLocationSettings(
                activityResultLauncher, false, onResult = { isEnable ->
                    if (!isEnable) mAppSharedStorage.clearLocation()
                    categoryViewModel.getCategoryList(AuthConfig.buildRequestMap(), forceRefresh = forceRefresh)
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().setStatusBarColor(R.color.color_white_ffffff, true)
        // Loading starts here, before any view exists. LiveData gives the latest value to an
        // observer when it is added, so a result that arrives before onSetup observes categoryList
        // is still delivered.
        getCategories()
    }

    override fun initViews() {
        if (sourceScreen == "CATEGORY_SCREEN") {
            binding!!.outletOrdersState.ivBack.isVisible = false
            binding!!.outletOrdersState.tvTitle.text = getString(R.string.all_categories)
            binding!!.outletOrdersState.ivSearch.isVisible = true
            binding!!.outletOrdersState.viewSeparator.isVisible = true
        }
        // A swipe forces a refresh. The spinner is stopped by the Success and Failure branches in
        // onSetup, not by a Loading result.
        binding!!.refreshLayout.setOnRefreshListener { this.getCategories(forceRefresh = true)}
    }

    override fun onSetup() {
        categoryViewModel.categoryList.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is ApiResult.Failure -> {
                    SnackbarUtils.showError(requireView(), message = resource.errorMessage)
                    binding!!.refreshLayout.isRefreshing = false
                }

                is ApiResult.Loading -> {
                    // A single Loading result with isLoading false is what closes the progress
                    // dialog.
                    if (resource.isLoading) showProgressDialog() else dismissProgressDialog()
                }

                is ApiResult.Success -> {
                    binding!!.refreshLayout.isRefreshing = false
                    // Syncs each merchant's favourite flag with the pending changes held by the shared view model
                    for (category in resource.data) {
                        if (category != null) {
                            val filteredMerchants = category.merchants?.filter {
                                when {
                                    sharedViewModel.unfavourites.contains(it.outletId) -> {
                                        it.isFavourite = true
                                        true
                                    }
                                    !sharedViewModel.favourites.contains(it.outletId) -> false
                                    else -> {
                                        it.isFavourite = false
                                        true
                                    }
                                }
                            }
                        }
                    }
                    // The adapter is attached again on every success, which is harmless because
                    // the same lazy instance is reused.
                    binding!!.list.adapter = categoriesAdapter
                    categoriesAdapter.submitList(resource.data)
                    // The whole list is only written to logcat when AppLogger enables logging.
                    if (AppLogger.isLoggingEnabled) Log.d("Category_data", resource.data.toString())
                }
            }
        }

        sharedViewModel.addFavouriteResult.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is ApiResult.Failure -> {
                    SnackbarUtils.showError(requireView(), message = resource.errorMessage)
                    // On failure the most recent entry of favourites is removed. removeLast throws
                    // if the list is empty.
                    sharedViewModel.favourites.removeLast()
                    sharedViewModel.resetRemoveFavourite()
                }

                is ApiResult.Loading -> {
                    if (resource.isLoading) showProgressDialog() else dismissProgressDialog()
                }

                is ApiResult.Success -> {
                }
            }
        }

        sharedViewModel.removeFavouriteResult.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is ApiResult.Failure -> {
                    SnackbarUtils.showError(requireView(), message = resource.errorMessage)
                    // On failure the most recent entry of unfavourites is removed, mirroring the
                    // add-favourite failure branch.
                    sharedViewModel.unfavourites.removeLast()
                    sharedViewModel.resetAddFavourite()
                }

                is ApiResult.Loading -> {
                    if (resource.isLoading) showProgressDialog() else dismissProgressDialog()
                }

                is ApiResult.Success -> {
                }
            }
        }

        // Every emission of profileImageData redraws every row, because notifyDataSetChanged does
        // not tell the adapter which items changed.
        observeLiveData(sharedViewModel.profileImageData, viewLifecycleOwner) {
            categoriesAdapter.notifyDataSetChanged()
        }
    }

    override fun onClick(view: View) {
        when (view) {
            binding!!.outletOrdersState.ivSearch -> {
                // The analytics label is always "category_screen", whatever sourceScreen holds.
                AnalyticsTracker(requireContext()).searchClick("CATEGORY_SCREEN".lowercase())
                findNavController().navigate(R.id.action_categoriesListFragment_to_searchOutletsFragment)
            }
        }
    }
}
