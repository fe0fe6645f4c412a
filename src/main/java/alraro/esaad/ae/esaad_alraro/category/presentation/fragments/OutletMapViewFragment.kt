/*
 * Shows a list of outlets as markers on an embedded Google Map and lets the user narrow them with
 * filter sections shown in a row above the map. The screen starts from the outlet list, title and
 * base filter key and value passed in its arguments. The filter sections come from the
 * activity-wide SharedViewModel, with an "All filters" entry put in front. applySelectedFilters
 * marks the chosen filters, updates the counts and asks CategoryViewModel for a new list, whose
 * success redraws every marker and refits the camera. Leaving through back or menu hands the
 * refreshed list to the previous screen as a fragment result, and each lifecycle call is passed on
 * to the MapView.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.adapters2.OutletsAdapter
import app.auth3.AuthConfig
import app.injection.fragments.ActivityResultHandler
import app.injection.fragments.GeneratedOutletMapViewFragment
import app.injection.fragments.MapReadyCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import alraro.esaad.ae.esaad_alraro.R
import api.ApiResult as NetworkResult
import app.merchant.FiltersItem
import app.merchant.FiltersSection
import app.merchant.Outlets
import alraro.esaad.ae.esaad_alraro.category.presentation.adapters.CustomInfoWindowAdapter
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import app.ui.binding.FragmentOutletMapViewBinding
import app.ui.util.navigateBack
import attachment.AttachmentType
import app.prefs.AppPreferences
import app.snackbar.SnackbarUtils
import app.ui.util.hasPermissions
import app.ui.util.toBitmapDescriptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class OutletMapViewFragment :
    GeneratedOutletMapViewFragment<FragmentOutletMapViewBinding>(FragmentOutletMapViewBinding::inflate) {
    companion object {

        /**
         * Position at which onSetup inserts the synthetic "All filters" section, so the first
         * adapter item is that section and holds the total selected count.
         */
        const val ALL_FILTER_INDEX = 0

        /**
         * Works on the cached filter sections in place: each filter found in selectedFilters
         * (matched by filterId) is marked selected and its key and value are collected into a
         * request map. When isFromSearch is true, only the isSelected flags and bar values on the
         * sections change; the counts, the adapter and the outlet request are left alone.
         */
        fun applySelectedFilters(
            fragment: OutletMapViewFragment,
            selectedFilters: List<FiltersItem>,
            isFromSearch: Boolean
        ) {
            val filtersHashMap = HashMap<String, Any>()

            // Only a loaded Success state is acted on; Loading, Failure or no value yet leaves
            // everything unchanged.
            when (val response = fragment.sharedViewModel.profileImageData.value) {
                is NetworkResult.Success -> {
                    if (!isFromSearch) {
                        // The first adapter item is the "All filters" section, so its badge shows
                        // the total number of selected filters, e.g. 3.
                        fragment.filtersAdapter.items.firstOrNull()
                            ?.let {
                                fragment.sharedViewModel.selectedFiltersCount = selectedFilters.size
                                it.filterSelectedCount = selectedFilters.size
                            }
                    }
                    // The sections are the same objects the adapter shows, so setting isSelected
                    // and filterVal here also changes what the filter row displays after the
                    // notify below.
                    val updatedItems = response.data as List<FiltersSection>

                    updatedItems.forEach { section ->

                        var selectedResults = 0
                        section.filters?.forEach { filter ->
                            val isSelected = selectedFilters.firstOrNull { it.filterId == filter.filterId }
                            if (isSelected != null) {
                                selectedResults++
                                filter.isSelected = true
                                when (section.type) {
                                    "checkbox" -> {
                                        // A checkbox filter with no filter key is skipped for this
                                        // filter only; the surrounding loop over the section
                                        // carries on.
                                        val filterId = filter.filterKey ?: return@forEach
                                        val values: Any? =
                                            if (filtersHashMap.containsKey(filterId)) filtersHashMap[filterId]
                                            else ArrayList<String>()
                                        // Only an existing (or new) mutable list of values gets extended
                                        if (values is MutableList<*>) {
                                            (values as MutableList<String>).add(filter.filterVal ?: "")
                                            // Rewrites the entry as a fresh list of strings, so
                                            // two selected checkbox filters sharing the key
                                            // "brand" end up as one key holding both values, e.g.
                                            // ["a", "b"].
                                            filtersHashMap[filterId] = values.map { it.toString() }
                                        }
                                    }

                                    "bar" -> {
                                        // A missing filter key collapses to an empty key, so several
                                        // such filters overwrite one another.
                                        filtersHashMap[filter.filterKey ?: ""] =
                                            filter.filterVal ?: ""
                                        // The request map gets the value the section's bar filter
                                        // held before this line; the filter then takes the value
                                        // carried by the selected item.
                                        filter.filterVal = (isSelected.filterVal ?: "")
                                    }

                                    else -> {
                                        filtersHashMap[filter.filterKey ?: ""] =
                                            filter.filterVal ?: ""
                                    }
                                }
                            } else {
                                // Unselected filters are reset, and a bar filter also loses its
                                // value, so a filter dropped from the selection no longer shows as
                                // active.
                                filter.isSelected = false
                                if (section.type == "bar") {
                                    filter.filterVal = ""
                                }
                            }
                        }
                        // Per-section badge: the adapter item equal to this section gets the
                        // number of its filters that were selected, e.g. 2 of 5.
                        if (!isFromSearch) {
                            (fragment.filtersAdapter.items.firstOrNull { it == section })?.filterSelectedCount =
                                selectedResults
                        }
                    }
                    if (!isFromSearch) {
                        fragment.filtersAdapter.notifyDataSetChanged()

                        val paramsHashMap = AuthConfig.buildDefaultParams()
                        // The screen's own base filter from its arguments always goes in, as a
                        // one-item list; putAll runs after it, so a selected filter with the same
                        // key replaces it.
                        paramsHashMap[fragment.filterKey] =
                            arrayListOf(fragment.filterValue)
                        if (filtersHashMap.isNotEmpty()) {
                            paramsHashMap.putAll(filtersHashMap)
                        }
                        // The answer comes back through the outletList observer in onSetup, which
                        // redraws the markers.
                        fragment.categoryViewModel.getOutletList(
                            paramsHashMap,
                            true
                        )
                    }
                }

                else -> {}
            }
        }
    }

    //region variables

    var googleMap: GoogleMap? = null
    /**
     * Becomes true once a new outlet list has loaded; only then does leaving the screen send a
     * fragment result.
     */
    private var isDataUpdated: Boolean = false

    // endregion

    //region variables

    private var title: String? = null
    /**
     * Starts as the list from the arguments and is replaced by each successful fetch; moveCamera
     * reads it and the fragment result sends it back.
     */
    var outlets: ArrayList<Outlets>? = null
    /**
     * The outlet whose marker opens its info window as soon as it is added; every other marker's
     * window is hidden.
     */
    var selectedOutletId: String? = null
    /**
     * Scoped to the activity, so the filter sections and selectedFiltersCount outlive this screen
     * and are shared with other screens of the same activity.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private val categoryViewModel: CategoryViewModel by viewModels()

    @Inject
    lateinit var mAppSharedStorage: AppPreferences

    /**
     * The base filter from the arguments, empty when absent; it goes into every outlet request
     * built by applySelectedFilters.
     */
    private var filterKey: String = ""

    private var filterValue: String = ""

    /**
     * Lazy because requireContext only works once the fragment is attached; it is first built when
     * the filter sections load.
     */
    private val filtersAdapter: OutletsAdapter by lazy {
        OutletsAdapter(requireContext(), OutletMapViewFiltersCallback(this))
    }
    // endregion

    override fun initialize() {
        arguments?.let {
            it.getString("source_screen")
            title = it.getString("title")
            // From Android 13 on, the typed getParcelableArrayList overload is used; older
            // versions use the untyped call.
            outlets =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableArrayList(
                    "outlet_list_data", Outlets::class.java
                ) else it.getParcelableArrayList("outlet_list_data")
            filterKey = it.getString("filter_key", "")
            filterValue = it.getString("filter_value", "")
        }
    }

    /**
     * The progress dialog shown here stays until the map's camera first comes to rest
     * (checkCameraCount) or an outlet response arrives.
     */
    override fun initViews() {
        binding!!.ilTopBar.let {
            it.tvTitle.text = title
            it.viewSeparator.visibility = View.GONE
            it.ivMenu.visibility = View.VISIBLE
            it.ivSearch.visibility = View.VISIBLE
            it.ivMenu.isEnabled = false
            showProgressDialog()
            binding!!.mapView.getMapAsync(MapReadyCallback(this, 1))
        }
    }

    /**
     * All four views share this fragment as their listener, so each tap is routed through onClick.
     */
    override fun setupObservers() {

        binding!!.ilTopBar.let {
            it.ivBack.setOnClickListener(this)
            it.ivMenu.setOnClickListener(this)
            binding!!.ivCurrentLocation.setOnClickListener(this)
            it.ivSearch.setOnClickListener(this)
        }
    }

    override fun onSetup() {
        // Observed with the fragment itself as owner, unlike the outlet list below, which is tied
        // to the view's lifecycle.
        sharedViewModel.profileImageData.observe(this) {
            when (it) {
                is NetworkResult.Loading -> {
                    if (it.isLoading) showProgressDialog()
                }

                is NetworkResult.Failure -> {
                    dismissProgressDialog()
                    SnackbarUtils.showError(requireView(), it.errorMessage)
                    sharedViewModel.favourites.removeLastOrNull()
                }

                is NetworkResult.Success -> {
                    binding!!.rvFilters.adapter = filtersAdapter

                    // Copies the sections and puts the "All filters" entry first, e.g. [Price,
                    // Brand] becomes [All filters, Price, Brand], carrying the stored count in its
                    // badge.
                    val items = it.data.toMutableList()
                    items.add(
                        ALL_FILTER_INDEX,
                        FiltersSection(
                            title = getString(R.string.all_filters),
                            type = "ALL_FILTER",
                            filterSelectedCount = sharedViewModel.selectedFiltersCount
                        )
                    )
                    filtersAdapter.setItems(items)
                }
            }
        }

        categoryViewModel.outletList.observe(viewLifecycleOwner) {
            when (it) {
                is NetworkResult.Loading -> {
                    if (it.isLoading) showProgressDialog() else dismissProgressDialog()
                }

                is NetworkResult.Failure -> SnackbarUtils.showError(
                    requireView(),
                    it.errorMessage
                )

                is NetworkResult.Success -> {
                    dismissProgressDialog()
                    outlets = it.data.getOutlets()
                    // Removes every old marker first, so markers from the previous list do not
                    // stay on the map next to the new ones.
                    googleMap?.clear()
                    isDataUpdated = true
                    outlets?.forEach { outlet -> addMarker(outlet) }
                    moveCamera(false)
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view) {
            // Back and menu both leave the screen; the previous screen receives the refreshed list
            // only when a new list was loaded here.
            binding!!.ilTopBar.ivBack, binding!!.ilTopBar.ivMenu -> {
                if (isDataUpdated) {
                    val bundle = bundleOf(
                        "is_data_updated" to true,
                        "outlet_list_data" to outlets
                    )

                    setFragmentResult("OUTLETS_MAP_VIEW", bundle)
                }
                navigateBack()
            }

            binding!!.ivCurrentLocation -> moveCamera(true)

            binding!!.ilTopBar.ivSearch -> findNavController().navigate(
                R.id.action_outletMapViewFragment_to_searchOutletsFragment,
                null,
                null
            )
        }
    }

    /**
     * MapView must be given each lifecycle call by its host; onDestroy goes before super while the
     * binding still holds the view.
     */
    override fun onDestroyView() {
        binding!!.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding?.mapView?.onLowMemory()
    }

    override fun onResume() {
        binding!!.mapView.onResume()
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        binding!!.mapView.onStart()
    }

    override fun onPause() {
        binding!!.mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        binding!!.mapView.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.mapView?.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The MapView's onCreate must come before its other lifecycle calls, so it runs ahead of
        // the base class setup.
        binding!!.mapView.onCreate(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Goes to the stored user location at zoom 12 only when asked for it and location permission
     * is granted; in every other case, including a tap on the location button without permission,
     * it fits the outlets instead.
     */
    fun moveCamera(isMyLocation: Boolean) {
        val hasPermission =
            AttachmentType.LOCATION.permissions.hasPermissions(requireContext())
        if (hasPermission && isMyLocation) {
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        mAppSharedStorage.getLatitude().toDouble(),
                        mAppSharedStorage.getLongitude().toDouble()
                    ), 12f
                )
            )
        } else {
            // Fit the camera between the first and the last outlet
            outlets?.takeIf { it.isNotEmpty() }?.let { outletList ->

                val start = LatLng(
                    outletList.firstOrNull()?.lat ?: 0.0,
                    outletList.firstOrNull()?.lng ?: 0.0
                )
                // Only the first and last outlets size the box, and a missing coordinate counts as
                // 0.0. For example, first (25.2, 55.3) and last (25.0, 55.1) give a box from
                // (25.0, 55.1) to (25.2, 55.3), shown with 100 pixels of padding; a null or empty
                // list leaves the camera where it is.
                val end = LatLng(
                    outletList.lastOrNull()?.lat ?: 0.0,
                    outletList.lastOrNull()?.lng ?: 0.0
                )

                val builder = LatLngBounds.Builder()
                builder.include(start)
                builder.include(end)
                val bounds: LatLngBounds = builder.build()
                googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        bounds,
                        100
                    )
                )
            }
        }
    }

    /** Each time the camera comes to rest: the map has loaded, so the progress shown in initViews goes. */
    fun checkCameraCount() {
        dismissProgressDialog()
    }

    /**
     * Outlets without both latitude and longitude get no marker and are skipped.
     */
    fun addMarker(outlet: Outlets) {
        val latitude = outlet.lat ?: return
        val longitude = outlet.lng ?: return
        val latLng = LatLng(latitude, longitude)

        val markerOptions = MarkerOptions()
            .position(latLng)

        val marker = googleMap?.addMarker(markerOptions)?.apply {
            tag = outlet // Set the Outlet object as tag
            // The icon is downloaded off the main thread and set on the marker once it has come.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) { outlet.categoryIcon?.toBitmapDescriptor() }?.let { setIcon(it) }
            }
        }

        // Set again on every call; the adapter decides how a marker's info window is drawn, and
        // the listener handles taps on the window.
        googleMap?.setInfoWindowAdapter(CustomInfoWindowAdapter(requireContext()))

        googleMap?.setOnInfoWindowClickListener(ActivityResultHandler(this, 1))

        // A missing marker (googleMap is null) or a tag that is not an Outlets gives a null id.
        // The id is compared as text, so a null id becomes "null" and never
        // matches a real selectedOutletId.
        if ("${(marker?.tag as? Outlets)?.outletId}" == selectedOutletId)
            marker?.showInfoWindow() else marker?.hideInfoWindow()
    }
}
