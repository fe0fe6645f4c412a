/*
 * Shows a paged list of outlets for one category, with a banner strip, a row of filter chips and a
 * button that opens a map of the loaded outlets. onCreate asks SharedViewModel for the filter
 * sections. When they arrive in onSetup, items matching the sub_category argument are marked, a
 * filter map is built and, if no outlet page has succeeded yet, page 0 is requested. Each page
 * comes from CategoryViewModel.getOutletList with offset = pageNumber * pageSize, and the
 * outletList observer appends it to outletItems. The scroll listener, swipe refresh and
 * updateFilterState all call loadOutlets. The flags isLoading, hasMoreItems, resetAdapters,
 * filtersChanged, skipNextUpdate and isDataUpdated decide whether a result is appended, replaces
 * the list or is ignored.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import app.common.data.AnalyticsTracker
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.BannerCategoryAdapter
import app.adapters2.OutletAdapter3 as OutletListAdapter
import app.adapters2.OutletsAdapter
import app.auth3.AuthConfig
import app.injection.fragments.GeneratedOutletListFragment
import app.auth3.EnvironmentConfig
import databinding.FragmentOutletListBinding
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.HuaweiViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import app.merchant.FiltersItem
import app.merchant.FiltersSection
import app.merchant.Outlets as Outlet
import app.merchant.OutletListData
import app.ui.util.hasPermissions
import app.ui.util.isHuaweiDevice
import app.ui.util.observeLiveData
import app.ui.util.requestLocationPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import api.ApiResult as NetworkResult
import attachment.AttachmentPicker
import attachment.AttachmentType
import app.prefs.AppPreferences
import app.snackbar.showError
import app.ui.util.navigateBack as goBack
import java.util.Locale

class OutletListFragment : GeneratedOutletListFragment<FragmentOutletListBinding>(FragmentOutletListBinder) {

    // Properties
    lateinit var mAppSharedStorage: AppPreferences
    /**
     * Filled from the navigation arguments in initialize; missing keys leave these four strings
     * empty.
     */
    private var sourceScreen: String? = ""
    /**
     * filterKey and filterValue form the base query entry filterKey → [filterValue] in loadOutlets
     * and are passed on to both map screens.
     */
    private var filterKey: String = ""
    private var filterValue: String = ""
    private var categoryNames: String = ""
    /**
     * Set from the map screen's fragment result. While true, outletList successes are not
     * appended, so the list handed back by the map stays on screen; swipe refresh sets it back to
     * false.
     */
    private var isDataUpdated: Boolean = false
    /**
     * Current filter key → value map. Checkbox keys hold a List<String> and other keys hold a
     * single String. It is replaced whole (clear, then putAll) and passed to every paging and
     * refresh call, so later pages keep the same filters.
     */
    val selectedFiltersMap = HashMap<String, Any>()
    /**
     * Pages accumulate here. The same instance is resubmitted after each page, and it is cleared
     * only when resetAdapters or filtersChanged is set.
     */
    private val outletItems by lazy { ArrayList<Outlet>() }
    private val categoryViewModel by viewModels<CategoryViewModel>()
    private val huaweiViewModel by viewModels<HuaweiViewModel>()
    val sharedViewModel by activityViewModels<SharedViewModel>()

    /**
     * requireContext() runs on first access, so these lazy adapters must first be touched while
     * the fragment is attached.
     */
    private val outletAdapter by lazy {
        OutletListAdapter(requireContext(), OutletListOutletCallback(this))
    }

    private val bannerAdapter by lazy {
        BannerCategoryAdapter(requireContext(), OutletListBannerCallBack(this))
    }
    /**
     * Zero-based page index turned into offset = pageNumber * pageSize, so page 2 asks for offset
     * 60. Refresh sets it to 0, and the scroll listener increments it before each request.
     */
    private var pageNumber: Int = 1
    /**
     * Blocks the scroll listener from starting a second request while one is pending, and keeps
     * the full-screen shimmer off during paging loads.
     */
    private var isLoading: Boolean = false
    /**
     * Set from whether the last page had any outlets; one empty page stops scroll paging until
     * swipe refresh sets it to true again.
     */
    private var hasMoreItems: Boolean = false
    /**
     * Used both as the request limit and as the offset step, and also as the minimum adapter item
     * count before scroll paging starts.
     */
    private val pageSize = 30
    /**
     * Filter ids from the sub_category argument, used to preselect filter items when the sections
     * first arrive.
     */
    private val subCategories = ArrayList<String>()
    /**
     * Set just before navigating to a map screen. The next outletList success then only updates
     * the partner count and clears the flag, so that result is not appended to the list again.
     */
    var skipNextUpdate = false
    private val filterAdapter: OutletsAdapter by lazy {
        OutletsAdapter(requireContext(), OutletListFiltersCallback(this))
    }
    /**
     * Registered in a property initializer, which runs before the fragment is created, as
     * registerForActivityResult requires. The launcher is handed to the GPS or location settings
     * checks. RESULT_OK goes on to the map, RESULT_CANCELED clears the stored location, and any
     * other code is ignored.
     */
    private val resultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    if (isHuaweiDevice()) {
                        openHuaweiMap()
                    } else {
                        openMapView()
                    }
                    permissionRetryCount = 0
                }

                Activity.RESULT_CANCELED -> {
                    dismissProgressDialog()
                    permissionRetryCount = 0
                    mAppSharedStorage.clearLocation() // Clear location when the settings request is canceled
                }
            }
        }
    /**
     * Created in onCreate. Until then every permissionHelper?.let branch does nothing.
     */
    private var permissionHelper: AttachmentPicker? = null


    override fun onSetup() {
        // Besides handling the result below, each emission starts ObserveUiStatesJob on the IO
        // dispatcher in the view's lifecycle scope.
        categoryViewModel.outletList.observe(viewLifecycleOwner) { result ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                ObserveUiStatesJob(this@OutletListFragment).run()
            }
            when (result) {
                is NetworkResult.Loading<*> -> {
                    // Paging requests set isLoading first, so their Loading emissions skip the
                    // full-screen shimmer and only pbPagination is shown.
                    if (!isLoading) {
                        binding!!.shimmerLayout.root.startShimmer()
                        binding!!.shimmerLayout.root.isVisible = result.isLoading
                        binding!!.swipeRefresh.isVisible = !result.isLoading
                        if (result.isLoading) {
                            binding!!.shimmerLayout.root.startShimmer()
                        } else {
                            binding!!.shimmerLayout.root.startShimmer()
                        }
                    }
                }

                is NetworkResult.Failure -> {
                    // Clearing isLoading and stepping back the page that the scroll listener
                    // counted lets it request the same page again on the next scroll.
                    isLoading = false
                    // The clamp keeps a failure on page 0 at 0 instead of -1, which would give a
                    // negative offset on the retry.
                    pageNumber = maxOf(0, pageNumber - 1)
                    binding!!.pbPagination.isVisible = false
                    requireView().showError(result.errorMessage)
                }

                is NetworkResult.Success<*> -> {
                    binding!!.shimmerLayout.root.isVisible = false
                    binding!!.swipeRefresh.isVisible = true

                    // A Success that carries anything other than OutletListData throws
                    // ClassCastException here.
                    val data = result.data as OutletListData
                    binding!!.tvPartnersNumber.isVisible = true
                    // Runs for every success, including the one skipped by skipNextUpdate. When
                    // pagination is null, the formatted argument is the string "null".
                    binding!!.tvPartnersNumber.text = requireContext().getString(
                        R.string.res_partners,
                        data.getPagination()?.getTotalRecords().toString()
                    )
                    if (!skipNextUpdate) {
                        isLoading = false
                        binding!!.pbPagination.isVisible = false
                        dismissProgressDialog()
                        binding!!.shimmerLayout.root.startShimmer()
                        binding!!.rvBanners.isVisible = data.getBanners().isNotEmpty()
                        // An empty page turns paging off even if earlier pages filled the list.
                        hasMoreItems = data.getOutlets().isNotEmpty()
                        // The empty view is decided only for page 0, so an empty later page leaves
                        // the earlier rows visible.
                        if (pageNumber == 0) {
                            binding!!.emptyView.root.isVisible = data.getOutlets().isEmpty()
                            binding!!.rvOutlets.isVisible = data.getOutlets().isNotEmpty()
                        }

                        val outletListFiltered = arrayListOf<Outlet>()
                        // Sets isFavourite on outlets whose id is in sharedViewModel's
                        // unfavourites or favourites lists. These are the same objects appended
                        // below, so the flag reaches the displayed rows.
                        for (item in data.getOutlets()) {
                            var shouldInclude: Boolean
                            if (sharedViewModel.unfavourites.contains(item.outletId)) {
                                shouldInclude = true
                                item.isFavourite = true
                            } else if (sharedViewModel.favourites.contains(item.outletId)) {
                                shouldInclude = true
                                item.isFavourite = false
                            } else {
                                shouldInclude = false
                            }
                            if (shouldInclude) {
                                outletListFiltered.add(item)
                            }
                        }

                        // Set by swipe refresh. Clearing the items and reattaching both adapters
                        // makes the refreshed page 0 replace the old content instead of being
                        // appended.
                        if (resetAdapters) {
                            resetAdapters = false
                            outletItems.clear()
                            binding!!.rvOutlets.adapter = outletAdapter
                            binding!!.rvBanners.adapter = bannerAdapter
                        }
                        // Same reset as above, but driven by the public filtersChanged flag; both
                        // flags are cleared once used.
                        if (filtersChanged) {
                            filtersChanged = false
                            outletItems.clear()
                            binding!!.rvOutlets.adapter = outletAdapter
                            binding!!.rvBanners.adapter = bannerAdapter
                        }
                        if (!isDataUpdated) {
                            // The new page is appended to the accumulated items, and the whole
                            // list is then resubmitted and redrawn.
                            outletItems.addAll(data.getOutlets())
                            outletAdapter.submitList(outletItems as List<Any>)
                            bannerAdapter.updateItems(data.getBanners())
                            outletAdapter.notifyDataSetChanged()
                            if (EnvironmentConfig.isLoggingEnabled) Log.d("Category_data", "$data")
                        }
                    } else {
                        skipNextUpdate = false
                    }
                }
            }
        }
        // Owned by the fragment rather than viewLifecycleOwner, so this observer stays registered
        // until the fragment is destroyed. The data is the filter sections requested by getFilters
        // in onCreate.
        sharedViewModel.profileImageData.observe(this) { result ->
            when (result) {
                is NetworkResult.Loading<*> -> {
                    if (result.isLoading) {
                        binding!!.shimmerLayout.root.startShimmer()
                        binding!!.shimmerLayout.root.isVisible = true
                    }
                }

                is NetworkResult.Failure -> {
                    dismissProgressDialog()
                    requireView().showError(result.errorMessage)
                    sharedViewModel.favourites.removeLastOrNull()
                }

                is NetworkResult.Success<*> -> {
                    binding!!.rvFilters.adapter = filterAdapter
                    val filterMap = hashMapOf<String, Any>()
                    val sections = result.data as List<FiltersSection>
                    // For each section, items whose filterId is in subCategories are counted and
                    // marked selected. Checkbox values accumulate per key: two matches with key k
                    // and values a and b give k → [a, b]. For other section types a later match
                    // with the same key overwrites the earlier value.
                    for (list in sections) {
                        var selectedCount = 0
                        list.filters?.forEach { filterItem ->
                            val matchedCategory = subCategories.firstOrNull { it == filterItem.filterId }
                            if (matchedCategory != null) {
                                selectedCount++
                                filterItem.isSelected = true
                                filterItem.isChecked = false
                                when (list.type) {
                                    "checkbox" -> {
                                        filterItem.filterKey?.let { filterKey ->
                                            val filterValues: Any? = if (filterMap.containsKey(filterKey)) {
                                                filterMap[filterKey]
                                            } else {
                                                arrayListOf<String>()
                                            }
                                            if (filterValues is MutableList<*>) {
                                                (filterValues as MutableList<String>).add(filterItem.filterVal.orEmpty())
                                                filterMap[filterKey] = filterValues.map { it.toString() }
                                            }
                                        }
                                    }

                                    else -> {
                                        filterMap[filterItem.filterKey.orEmpty()] =
                                            filterItem.filterVal.orEmpty()
                                    }
                                }
                            } else {
                                // Unmatched items are cleared, and bar sections also lose their
                                // value.
                                filterItem.isSelected = false
                                filterItem.isChecked = false
                                when (list.type) {
                                    "bar" -> filterItem.filterVal = ""
                                    else -> {}
                                }
                            }
                        }
                        // Finds the section by equality and stores how many of its items were
                        // matched.
                        sections.firstOrNull { it == list }?.filterSelectedCount = selectedCount
                    }
                    // A synthetic ALL_FILTER entry is put at index 0 of a copy, carrying the
                    // shared selectedFiltersCount. The sections held in profileImageData stay
                    // without it, and updateFilterState reads this head entry as the adapter's
                    // first item.
                    val filterSections = sections.toMutableList()
                    filterSections.add(
                        0,
                        FiltersSection(
                            title = getString(R.string.all_filters),
                            type = "ALL_FILTER",
                            filterSelectedCount = sharedViewModel.selectedFiltersCount
                        )
                    )
                    filterAdapter.setItems(filterSections)
                    selectedFiltersMap.apply {
                        clear()
                        putAll(filterMap)
                    }
                    // The first page is requested here only if the outlet list has not already
                    // succeeded, so a repeated filters result does not reload a list that is
                    // already shown.
                    if (categoryViewModel.outletList.value !is NetworkResult.Success<*>) {
                        refreshOutlets(filterMap)
                    }
                }
            }
        }
        // Loading toggles the progress dialog. On failure, the most recently added id is dropped
        // from favourites and the add result is reset; success needs no handling here.
        sharedViewModel.addFavouriteResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Loading<*> -> {
                    if (result.isLoading) {
                        showProgressDialog()
                    } else {
                        dismissProgressDialog()
                    }
                }

                is NetworkResult.Failure -> {
                    requireView().showError(result.errorMessage)
                    sharedViewModel.favourites.removeLastOrNull()
                    sharedViewModel.resetAddFavourite()
                }

                is NetworkResult.Success<*> -> {}
            }
        }
        // Mirrors the add observer, dropping the last id from unfavourites on failure.
        sharedViewModel.removeFavouriteResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Loading<*> -> {
                    if (result.isLoading) {
                        showProgressDialog()
                    } else {
                        dismissProgressDialog()
                    }
                }

                is NetworkResult.Failure -> {
                    requireView().showError(result.errorMessage)
                    sharedViewModel.unfavourites.removeLastOrNull()
                    sharedViewModel.resetRemoveFavourite()
                }

                is NetworkResult.Success<*> -> {}
            }
        }
        categoryViewModel.errorMessage.observeLiveData(viewLifecycleOwner) {
            requireView().showError(it.orEmpty())
        }
        // Every location update calls openHuaweiMap again. It navigates once latitude and
        // longitude are stored, and otherwise requests updates again.
        huaweiViewModel.location.observeLiveData(viewLifecycleOwner) {
            openHuaweiMap()
        }
    }

    /**
     * Reads the navigation arguments; each absent string becomes "". sub_category ids are
     * appended, not replaced.
     */
    override fun initialize() {
        arguments?.let { bundle ->
            sourceScreen = bundle.getString("source_screen", "")
            filterKey = bundle.getString("filter_key", "")
            filterValue = bundle.getString("filter_value", "")
            categoryNames = bundle.getString("category_names", "")
            bundle.getStringArrayList("sub_category")?.let { subCategories.addAll(it) }
        }
    }

    /**
     * Only wires the toolbar buttons to onClick, which tells them apart by view identity.
     */
    override fun setupObservers() {
        binding!!.toolbar.ivBack.setOnClickListener(this)
        binding!!.toolbar.ivLocation.setOnClickListener(this)
        binding!!.toolbar.ivSearch.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding!!.toolbar.ivBack -> {
                goBack()
            }

            binding!!.toolbar.ivLocation -> {
                // On Huawei devices the GPS settings check runs first. Its result is mapped with
                // it != false, so null and true both become true and only false stays false.
                if (isHuaweiDevice()) {
                    if (AttachmentType.HUAWEI_MAP.permissions.hasPermissions(requireContext())) {
                        huaweiViewModel.checkGpsSettings(requireActivity(), resultLauncher) {
                            OutletListLoadingObserver(this)(it != false)
                        }
                    } else {
                        // The counter is incremented before the check, so presses 1 to 4
                        // re-request the permission and later presses do nothing. The counter goes
                        // back to 0 after a grant, a settings result or opening the map.
                        permissionHelper?.let { helper ->
                            if (++permissionRetryCount < 5) {
                                requestLocationPermission(helper)
                            }
                        }
                    }
                } else {
                    if (AttachmentType.LOCATION.permissions.hasPermissions(requireContext())) {
                        categoryViewModel.checkLocationSettings(resultLauncher, onResult = OutletListEmptyObserver(this))
                    } else {
                        permissionHelper?.let { helper ->
                            if (++permissionRetryCount < 5) {
                                requestLocationPermission(helper)
                            }
                        }
                    }
                }
            }

            binding!!.toolbar.ivSearch -> {
                // Locale.ROOT keeps the lowercase event name the same on every device locale, for
                // example Turkish.
                AnalyticsTracker(requireContext()).searchClick("OUTLETS_SCREEN".lowercase(Locale.ROOT))
                findNavController().navigate(
                    R.id.action_outletListFragment_to_searchOutletsFragment,
                    null
                )
            }
        }
    }

    /**
     * Shared by onClick, onDenied, resultLauncher and openMapView to limit repeated permission
     * prompts.
     */
    private var permissionRetryCount = 0
    private var resetAdapters = false
    var filtersChanged = false
    /**
     * Builds the permission helper, listens for the map screen's result and starts the filter
     * request. The first outlet page is then requested when the filters arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionHelper = AttachmentPicker(
            fragment = this,
            onGranted = { permissions ->
                permissionRetryCount = 0
                if (permissions.isNotEmpty()) {
                    if (isHuaweiDevice()) {
                        huaweiViewModel.checkGpsSettings(requireActivity(), resultLauncher) {
                            OutletListRefreshObserver(this)(it != false)
                        }
                    } else {
                        categoryViewModel.checkLocationSettings(resultLauncher, onResult = OutletListErrorObserver(this))
                    }
                }
            },
            onDenied = { _, _ ->
                if (AttachmentType.LOCATION.permissions.hasPermissions(requireContext())) {
                    if (isHuaweiDevice()) {
                        huaweiViewModel.checkGpsSettings(requireActivity(), resultLauncher) {
                            openHuaweiMap()
                        }
                    } else {
                        categoryViewModel.checkLocationSettings(resultLauncher) {
                            openMapView()
                        }
                    }
                } else {
                    permissionHelper?.let { helper ->
                        if (++permissionRetryCount < 5) {
                            requestLocationPermission(helper)
                        } else {
                            openMapView()
                        }
                    }
                }
            }
        )

        setFragmentResultListener("OUTLETS_MAP_VIEW") { _, bundle ->
            isDataUpdated = bundle.getBoolean("is_data_updated")
            if (isDataUpdated) {
                // API 33 and later use the type-safe overload; older versions use the untyped one.
                val outletList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelableArrayList("outlet_list_data", Outlet::class.java)
                } else {
                    bundle.getParcelableArrayList<Outlet>("outlet_list_data")
                }
                outletList?.let {
                    binding!!.rvOutlets.adapter = outletAdapter
                    outletAdapter.submitList(it as List<Any>)
                }
            }
        }
        // Filters are requested for the category named by filterValue, merged into the default
        // params.
        val filterMap = AuthConfig.buildDefaultParams().apply {
            put("category_name", filterValue)
        }
        sharedViewModel.getFilters(filterMap)
        // isLoading starts true, so the scroll listener cannot page until the first result or
        // failure clears it.
        pageNumber = 1
        isLoading = true
    }

    /**
     * SharedViewModel is scoped to the activity, so its values outlive this fragment. The
     * selection count is zeroed, and the filter LiveData is set to Loading(false) when this
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        sharedViewModel.selectedFiltersCount = 0
        sharedViewModel.profileImageMutable.value = NetworkResult.Loading(false)
    }

    override fun initViews() {
        binding!!.emptyView.btnExplore.isVisible = false
        // The location button starts disabled, and swipe refresh disables it again.
        binding!!.toolbar.ivLocation.isEnabled = false

        binding!!.emptyView.tvNoData.text = getString(R.string.nothing_here)
        binding!!.emptyView.ivIcon.setBackgroundResource(R.drawable.ic_coupon)
        binding!!.rvOutlets.adapter = outletAdapter
        binding!!.rvBanners.adapter = bannerAdapter

        // The toolbar is configured only for these three sources; any other value keeps the
        // layout's defaults.
        when (sourceScreen) {
            "OUTSOURCE", "HOME_SCREEN", "CATEGORY_SCREEN" -> {
                binding!!.toolbar.ivBack.isVisible = true
                binding!!.toolbar.tvHeaderTitle.text = categoryNames
                binding!!.toolbar.ivSearch.isVisible = true
                binding!!.toolbar.ivLocation.isVisible = true
                binding!!.toolbar.viewSeparator.isVisible = false
            }
        }

        // Resets all paging state. resetAdapters makes the next success replace the list, and page
        // 0 is reloaded with the current filters.
        binding!!.swipeRefresh.setOnRefreshListener {
            lifecycleScope.launch {
                isDataUpdated = false
                binding!!.swipeRefresh.isRefreshing = false
                pageNumber = 0
                hasMoreItems = true
                filtersChanged = false
                isLoading = false
                binding!!.toolbar.ivLocation.isEnabled = false
                binding!!.swipeRefresh.isRefreshing = false
                resetAdapters = true
                refreshOutlets(selectedFiltersMap, true)
            }
        }

        // Loads the next page only on a downward scroll with no request pending, the last row
        // reached and at least one full page (30 items) in the adapter. For example, with 30
        // items, first visible 22 and 8 visible, 22 + 8 >= 30 holds, so page 0 becomes 1 and
        // offset 30 is requested.
        binding!!.rvOutlets.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    // Any layout manager other than LinearLayoutManager throws ClassCastException
                    // here.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    if (!isLoading && ((visibleItemCount + firstVisibleItem) >= totalItemCount) && outletAdapter.itemCount >= pageSize) {
                        if (hasMoreItems) {
                            binding!!.pbPagination.isVisible = true
                            isLoading = true
                            loadOutlets(selectedFiltersMap, true, ++pageNumber)
                        } else {
                            binding!!.pbPagination.isVisible = false
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds the request in order: the default params, then the base category entry with offset
     * and limit, then the user filters. Later puts win, so a user filter with the same key as
     * filterKey replaces the base entry. Page 2 gives offset 60 and limit 30.
     */
    private fun loadOutlets(
        filtersMap: HashMap<String, Any> = hashMapOf(),
        hasMoreItems: Boolean,
        pageNumber: Int,
    ) {
        val filterList = mutableMapOf<String, Any>().apply {
            put(filterKey, mutableListOf(filterValue))
            put("offset", pageNumber * pageSize)
            put("limit", pageSize)
        }

        val categoryFilters = AuthConfig.buildDefaultParams().apply {
            putAll(filterList)

            if (filtersMap.isNotEmpty()) {
                putAll(filtersMap)
            }
        }
        categoryViewModel.getOutletList(categoryFilters, hasMoreItems)
    }

    /**
     * Always loads from offset 0, where paging starts again; categoryId is not used.
     */
    private fun refreshOutlets(filtersMap: HashMap<String, Any> = hashMapOf(), hasMoreItems: Boolean = false, categoryId: String? = null) {
        // Resetting the field too makes the next scroll load ask for page 1, offset 30.
        this.pageNumber = 0
        loadOutlets(
            filtersMap = filtersMap,
            hasMoreItems = hasMoreItems,
            pageNumber = 0
        )
    }

    /**
     * Hands the category info and the currently shown outlets to the map screen. skipNextUpdate
     * keeps the next outletList success from being appended.
     */
    fun openMapView() {
        permissionRetryCount = 0
        dismissProgressDialog()
        val bundle = Bundle().apply {
            putString("title", categoryNames)
            putString("filter_key", filterKey)
            putString("filter_value", filterValue)
            // The adapter's current list is copied into a new ArrayList for the bundle.
            putParcelableArrayList("outlet_list_data", ArrayList(outletAdapter.currentList as List<Outlet>))
        }
        skipNextUpdate = true
        findNavController().navigate(R.id.action_outletListFragment_to_outletMapViewFragment, bundle)
    }

    /**
     * Navigation needs both stored coordinates to be non-empty. Otherwise a progress dialog is
     * shown, location updates start, and the huaweiViewModel.location observer calls this method
     * again.
     */
    fun openHuaweiMap() {
        if (mAppSharedStorage.getLatitude().isNotEmpty() && mAppSharedStorage.getLongitude()
                .isNotEmpty()
        ) {
            dismissProgressDialog()
            val bundle = Bundle().apply {
                putString("title", categoryNames)
                putString("filter_key", filterKey)
                putString("filter_value", filterValue)
                putParcelableArrayList("outlet_list_data", ArrayList(outletAdapter.currentList as List<Outlet>))
            }
            skipNextUpdate = true
            findNavController().navigate(
                R.id.action_outletListFragment_to_outletHuaweiMapViewFragment, bundle
            )
        } else {
            showProgressDialog()
            huaweiViewModel.startLocationUpdates(requireContext())
        }
    }

    /**
     * Rebuilds the selection from the given items, but only when the filter sections are loaded as
     * a Success. With isDisable true, items are marked but counts, the adapter, selectedFiltersMap
     * and the outlet list are left as they were.
     */
    fun updateFilterState(
        categories: List<FiltersItem>,
        isDisable: Boolean
    ) {
        val filterMap = hashMapOf<String, Any>()
        if (sharedViewModel.profileImageData.value is NetworkResult.Success<*>) {
            if (!isDisable) {
                val firstSection = filterAdapter.items.firstOrNull()
                if (firstSection != null) {
                    // The count of items passed in is stored both on the ALL_FILTER head entry and
                    // in the shared view model, which onSetup reads when it builds that entry.
                    sharedViewModel.selectedFiltersCount = categories.size
                    firstSection.filterSelectedCount = categories.size
                }
            }
            (sharedViewModel.profileImageData.value as NetworkResult.Success<List<FiltersSection>>).data.forEach { list ->
                var selectedCount = 0
                // Same marking and map building as in onSetup, except that bar sections also copy
                // the chosen item's filterVal onto the section item.
                list.filters?.forEach { filterItem ->
                    val matchedCategory = categories.firstOrNull { it.filterId == filterItem.filterId }
                    if (matchedCategory != null) {
                        selectedCount++
                        filterItem.isSelected = true
                        filterItem.isChecked = false
                        when (list.type) {
                            "checkbox" -> {
                                filterItem.filterKey?.let { filterKey ->
                                    val filterValues: Any? = if (filterMap.containsKey(filterKey)) {
                                        filterMap[filterKey]
                                    } else {
                                        arrayListOf<String>()
                                    }
                                    if (filterValues is MutableList<*>) {
                                        (filterValues as MutableList<String>).add(filterItem.filterVal.orEmpty())
                                        filterMap[filterKey] = filterValues.map { it.toString() }
                                    }
                                }
                            }

                            "bar" -> {
                                filterMap[filterItem.filterKey.orEmpty()] =
                                    filterItem.filterVal.orEmpty()
                                val filterValue =
                                    categories.firstOrNull { it.filterId == filterItem.filterId }
                                filterItem.filterVal = filterValue?.filterVal.orEmpty()
                            }

                            else -> {
                                filterMap[filterItem.filterKey.orEmpty()] =
                                    filterItem.filterVal.orEmpty()
                            }
                        }
                    } else {
                        filterItem.isSelected = false
                        filterItem.isChecked = false
                        when (list.type) {
                            "bar" -> filterItem.filterVal = ""
                            else -> {}
                        }
                    }
                }
                if (!isDisable) {
                    filterAdapter.items
                        .firstOrNull { it == list }
                        ?.filterSelectedCount = selectedCount
                }
            }
            if (!isDisable) {
                filterAdapter.notifyDataSetChanged()
                selectedFiltersMap.apply {
                    clear()
                    putAll(filterMap)
                }
                // The list is reloaded from page 0 with the new filters.
                refreshOutlets(filterMap, true)
            }
        }
    }

    companion object {
        /**
         * Entry points that take the fragment explicitly. The List<*> cast is unchecked, so
         * element types are checked only when the items are accessed, and isClose is passed on as
         * isDisable.
         */
        fun requireBinding(fragment: OutletListFragment) = fragment.binding!!

        fun updateFilterState(fragment: OutletListFragment, categories: List<*>, isClose: Boolean) =
            fragment.updateFilterState(categories as List<FiltersItem>, isClose)
    }
}
