/*
 * Shows outlets as markers on a Huawei map centred on the stored user location, with a row of
 * filter sections above it that can narrow the outlet list. Outlets arrive in the arguments and
 * are drawn once the map is ready; each successful reload from categoryViewModel.outletList clears
 * the map, replaces the list, redraws it and marks the data as updated. Filter sections come from
 * sharedViewModel.profileImageData with an extra all-filters entry in front, and updateFilters,
 * reached through the adapter's callback, rebuilds the query and requests a new list. On back or
 * menu an updated list is returned under "OUTLETS_MAP_VIEW" before leaving.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.MarkerOptions
import app.adapters2.MapInfoWindowAdapter
import app.adapters2.OutletsAdapter
import app.auth3.AuthConfig
import alraro.esaad.ae.esaad_alraro.R
import api.ApiResult as NetworkResult
import app.merchant.FiltersItem
import app.merchant.FiltersSection
import app.merchant.Outlets
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import alraro.esaad.ae.esaad_alraro.databinding.FragmentOutletHuaweiMapViewBinding
import app.injection.fragments.GeneratedOutletHuaweiMapViewFragment
import logging.AppLogger
import maps.MapUtils
import app.ui.util.navigateBack
import app.prefs.AppPreferences
import app.snackbar.SnackbarUtils
import util.BundleUtils
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class OutletHuaweiMapViewFragment :
    GeneratedOutletHuaweiMapViewFragment<FragmentOutletHuaweiMapViewBinding>(FragmentOutletHuaweiMapViewBinding::inflate),
    OnMapReadyCallback {

    private val sharedViewModel: SharedViewModel by activityViewModels()
    private val categoryViewModel: CategoryViewModel by viewModels()

    @Inject
    lateinit var mAppSharedStorage: AppPreferences

    private var title: String? = null
    /**
     * Set only after a successful reload; onClick sends the outlet list back as a fragment result
     * only when this is true.
     */
    private var dataUpdated = false
    private var outlets: ArrayList<Outlets>? = null
    /**
     * Set when an info window is clicked; while it matches a redrawn marker's outlet, that
     * marker's info window is shown again.
     */
    private var selectedOutletId: String? = null
    private var huaweiMap: HuaweiMap? = null
    /**
     * Passed to mapView.onCreate in initViews; it stays null unless onSaveInstanceState found a
     * bundle under "MapViewBundleKey".
     */
    private var mapViewBundle: Bundle? = null

    /**
     * Read from the arguments, defaulting to empty; updateFilters adds this pair as a one-item
     * list to every outlet query it sends.
     */
    private var filterKey = ""
    private var filterValue = ""

    override fun initialize() {
        arguments?.let { bundle ->
            bundle.getString("source_screen")
            title = bundle.getString("title")
            // From API 33 the list is read through BundleUtils; older versions use the untyped
            // getParcelableArrayList under "outlet_list_data", the same key onClick uses when
            // returning the list.
            outlets =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BundleUtils.getOutletList(bundle)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelableArrayList("outlet_list_data")
                }
            filterKey = bundle.getString("filter_key", "")
            filterValue = bundle.getString("filter_value", "")

        }
    }

    override fun onSetup() {
        // Observed with the fragment itself as owner, while outletList below uses
        // viewLifecycleOwner.
        sharedViewModel.profileImageData.observe(this) { result ->
            when (result) {
                is NetworkResult.Loading -> if (result.isLoading) showProgressDialog() else dismissProgressDialog()

                is NetworkResult.Failure -> {
                    dismissProgressDialog()

                    SnackbarUtils.showError(requireView(), result.errorMessage)
                    // removeLastOrNull leaves an empty favourites list unchanged instead of
                    // throwing.
                    sharedViewModel.favourites.removeLastOrNull()
                }

                is NetworkResult.Success -> {
                    dismissProgressDialog()
                    binding!!.rvFilters.adapter = adapter

                    // A new list is built so inserting the extra section leaves result.data as it
                    // was; three sections from the result become four, with the "ALL_FILTER" entry
                    // at index 0 carrying the saved selected count.
                    val filters =
                        ArrayList(result.data)
                    filters.add(
                        DEFAULT_POSITION,
                        FiltersSection(
                            title = getString(R.string.all_filters),
                            type = "ALL_FILTER",
                            filterSelectedCount = sharedViewModel.selectedFiltersCount
                        )
                    )
                    adapter.setItems(filters)
                }
            }
        }
        categoryViewModel.outletList.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Loading -> if (result.isLoading) showProgressDialog() else dismissProgressDialog()
                is NetworkResult.Failure -> {
                    SnackbarUtils.showError(requireView(), result.errorMessage)
                }

                is NetworkResult.Success -> {
                    dismissProgressDialog()

                    outlets = result.data.getOutlets()
                    // Old markers are removed before the new list is drawn; if the map isn't ready
                    // yet huaweiMap is null, nothing is drawn here, and onMapReady draws the list
                    // held by then.
                    huaweiMap?.clear()
                    dataUpdated = true

                    outlets?.forEach { outlet ->
                        addOutletMarker(outlet)
                    }
                    moveCameraToUser()

                }
            }
        }
    }

    override fun setupObservers() {
        binding!!.ilTopBar.ivBack.setOnClickListener(this)
        binding!!.ilTopBar.ivMenu.setOnClickListener(this)
        binding!!.ivCurrentLocation.setOnClickListener(this)
        binding!!.ilTopBar.ivSearch.setOnClickListener(this)
    }

    @Suppress("DEPRECATION")
    override fun onClick(view: View) {
        // Back and menu both leave the screen the same way.
        if (view == binding!!.ilTopBar.ivBack || view == binding!!.ilTopBar.ivMenu) {
            if (dataUpdated) {
                val returnData = bundleOf(
                    "is_data_updated" to dataUpdated,
                    "outlet_list_data" to outlets,
                )
                setFragmentResult("OUTLETS_MAP_VIEW", returnData)
            }
            navigateBack()
        } else if (view == binding!!.ivCurrentLocation) {
            moveCameraToUser()
        } else if (view == binding!!.ilTopBar.ivSearch) {
            findNavController().navigate(R.id.action_outletHuaweiMapViewFragment_to_searchOutletsFragment, null, null)
        }
    }

    /**
     * Draws whichever list is held when the map arrives: the one from the arguments, or one from a
     * reload that finished earlier.
     */
    override fun onMapReady(map: HuaweiMap) {

        huaweiMap = map
        MapUtils.applyStyle(requireContext(), map)

        outlets?.forEach { outlet ->
            addOutletMarker(outlet)
        }
        moveCameraToUser()

    }

    /**
     * The map view is paused before the fragment and, in onResume, resumed after it.
     */
    override fun onPause() {
        binding!!.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapViewBundle = outState.getBundle("MapViewBundleKey")
    }

    override fun onStart() {
        super.onStart()
        binding!!.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding!!.mapView.onStop()
    }


    override fun initViews() {
        with(binding!!.ilTopBar) {
            tvTitle.text = title

            viewSeparator.visibility = View.GONE
            ivMenu.visibility = View.VISIBLE
        }

        // getMapAsync calls onMapReady later; until then huaweiMap is null and every marker and
        // camera call is skipped by its safe call.
        binding!!.mapView.onCreate(mapViewBundle)
        binding!!.mapView.getMapAsync(this)
    }

    private fun moveCameraToUser() {
        // Centres on the latitude and longitude held in preferences at zoom level 12; nothing
        // happens before the map is ready.
        huaweiMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    mAppSharedStorage.getLatitude().toDouble(), mAppSharedStorage.getLongitude().toDouble()
                ), 12f
            )
        )
    }

    private fun addOutletMarker(outlet: Outlets) {
        // An outlet missing either coordinate gets no marker.
        outlet.lat?.let { latitude ->
            outlet.lng?.let { longitude ->
                val markerOptions = MarkerOptions()
                    .position(
                        LatLng(
                            latitude,
                            longitude
                        )
                    )

                // The outlet is kept as the marker's tag so the info window click and the
                // selection check below can get it back.
                val marker = huaweiMap?.addMarker(markerOptions)?.also { marker ->
                    marker.tag = outlet
                    // The icon is downloaded off the main thread and set on the marker once it has come.
                    lifecycleScope.launch {
                        // The icon is replaced only when loadMarkerIcon returns a descriptor, so a
                        // failed download keeps the default marker; the coroutine runs in the
                        // fragment's lifecycleScope.
                        withContext(Dispatchers.IO) { loadMarkerIcon(outlet.categoryIcon) }?.let(marker::setIcon)
                    }
                }
                // The adapter and click listener are set again for each marker drawn; each call
                // replaces the previous one on the map.
                huaweiMap?.setInfoWindowAdapter(MapInfoWindowAdapter(requireContext()))
                huaweiMap?.setOnInfoWindowClickListener {
                    openOutletDetails(it)
                }

                // The outlet id is compared as a string with the id remembered from the last info
                // window click.
                if ((marker?.tag as? Outlets)?.outletId.toString() == selectedOutletId) {
                    marker?.showInfoWindow()

                } else
                    marker?.hideInfoWindow()
            }
        }

    }

    /** A marker's window opens its outlet's merchant details, as the Google map's window does. */
    private fun openOutletDetails(marker: com.huawei.hms.maps.model.Marker) {
        // Markers whose tag isn't an Outlets are ignored.
        val outlet = marker.tag as? Outlets ?: return
        // Remembered so this marker's info window is shown again when markers are redrawn.
        selectedOutletId = outlet.outletId
        findNavController().navigate(
            R.id.action_global_merchantDetailFragment,
            bundleOf(
                "source_screen" to "OUTLETS_MAP_VIEW",
                "merchant_id" to outlet.merchantId.toString(),
                "outlet_id" to outlet.outletId,
            ),
        )
    }

    // Downloads the icon on the calling thread and scales it to the marker size
    private fun loadMarkerIcon(iconUrl: String?): BitmapDescriptor? {
        if (iconUrl == null) return null
        // Lifts StrictMode checks for the calling thread so the network read below isn't flagged
        // on whichever thread runs it.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        return runCatching {
            val connection = URL(iconUrl).openConnection() as HttpURLConnection
            // A failed connect is only logged; reading inputStream below tries again, and an error
            // there reaches the outer onFailure.
            runCatching { connection.connect() }.exceptionOrNull()?.let { error ->
                val message = "loadMarkerIcon: " + error.message
                if (AppLogger.isEnabled) Log.d("HuaweiMapMarkerIcon", message)
            }
            // Scaled to 100 by 100 pixels without filtering; a stream that doesn't decode ends in
            // an exception that the outer handler turns into null.
            BitmapDescriptorFactory.fromBitmap(
                Bitmap.createScaledBitmap(BitmapFactory.decodeStream(connection.inputStream), 100, 100, false)
            )
        }.onFailure { error ->
            val message = "loadMarkerIcon: " + error.message
            if (AppLogger.isEnabled) Log.d("HuaweiMapMarkerIcon", message)
        }.getOrNull()
    }

    /**
     * Lazy, so requireContext runs only at first use; the callback wraps this fragment so the
     * adapter can reach updateFilters.
     */
    private val adapter: OutletsAdapter by lazy {
        OutletsAdapter(
            context = requireContext(),
            onFiltersClick = OutletHuaweiFiltersCallBack(this)
        )
    }

    companion object {
        /**
         * Index of the all-filters section; updateFilters relies on it when it takes the adapter's
         * first item.
         */
        private const val DEFAULT_POSITION = 0

        // Marks the chosen filters, updates the section counters and reloads the outlets with the built query
        fun updateFilters(
            outletHuaweiMapViewFragment: OutletHuaweiMapViewFragment, selectedFilters: List<FiltersItem>, isClear: Boolean
        ) {
            val params = HashMap<String, Any>()

            // Filters are only applied when the sections have loaded successfully; otherwise the
            // call does nothing.
            val result = outletHuaweiMapViewFragment.sharedViewModel.profileImageData.value

            if (result is NetworkResult.Success) {

                // With isClear set, counts aren't touched and no request is sent, but each
                // filter's selected flag is still rewritten below.
                if (!isClear) {
                    val filtersSection =
                        outletHuaweiMapViewFragment.adapter.items.firstOrNull()
                    if (filtersSection != null) {
                        // The first item is the all-filters section and gets the total; storing it
                        // in the shared view model keeps it when the sections are shown again.
                        outletHuaweiMapViewFragment.sharedViewModel.selectedFiltersCount = selectedFilters.size
                        filtersSection.filterSelectedCount = selectedFilters.size
                    }
                }
                val sectionList =
                    (result).data

                sectionList.forEach { filtersSection ->
                    var selectedCount = 0
                    // A filter counts as chosen when any selected item has the same filterId.
                    filtersSection.filters?.forEach { filter ->
                        val isFilterSelected =
                            selectedFilters.find { it.filterId == filter.filterId }
                        if (isFilterSelected != null) {
                            selectedCount++
                            filter.isSelected = true

                            when (filtersSection.type) {
                                "checkbox" -> {
                                    // Values of chosen checkbox filters that share a key are
                                    // gathered into one list: two chosen filters with key k and
                                    // values a and b give params[k] = [a, b]; a missing value adds
                                    // an empty string.
                                    val parameterKey = filter.filterKey
                                    if (parameterKey != null) {
                                        val selectedValuesList =
                                            if (params.containsKey(parameterKey)) params[parameterKey] else mutableListOf<String>()

                                        if (selectedValuesList is MutableList<*>) {
                                            (selectedValuesList as MutableList<String>).add(filter.filterVal ?: "")
                                            // The list built by map is a mutable ArrayList at
                                            // runtime, so the next chosen filter with the same key
                                            // passes the check above and appends to it.
                                            params[parameterKey] = selectedValuesList.map { it.toString() }
                                        }

                                    }
                                }

                                "bar" -> {
                                    // The query takes the filter's value as it was before this
                                    // call; only afterwards is filterVal replaced by the selected
                                    // item's value.
                                    val parameterKey = filter.filterKey ?: ""
                                    val value = filter.filterVal ?: ""

                                    params[parameterKey] = value

                                    filter.filterVal = selectedFilters.find { selectedFilter -> selectedFilter.filterId == filter.filterId }?.filterVal
                                        ?: ""
                                }

                                else -> {
                                    // Other section types keep one value per key, so a later
                                    // filter with the same key overwrites an earlier one.
                                    params[filter.filterKey.orEmpty()] = filter.filterVal.orEmpty()
                                }
                            }
                        } else {
                            // Unchosen filters are cleared, and bar filters also lose their value.
                            filter.isSelected = false
                            if (filtersSection.type == "bar")
                                filter.filterVal = ""
                        }


                    }
                    if (!isClear) {
                        // The adapter's items are the same section objects as result.data, so find
                        // locates the section just counted.
                        val section = outletHuaweiMapViewFragment.adapter.items.find { it == filtersSection }
                        section?.filterSelectedCount = selectedCount
                    }
                }

                if (!isClear) {
                    outletHuaweiMapViewFragment.adapter.notifyDataSetChanged()
                    // Starts from AuthConfig's default parameters, adds the argument filter pair,
                    // then the chosen filters, which overwrite any key they share with it.
                    val finalParams = AuthConfig.buildDefaultParams()
                    finalParams[outletHuaweiMapViewFragment.filterKey] = listOf(outletHuaweiMapViewFragment.filterValue)

                    if (params.isNotEmpty())
                        finalParams.putAll(params)

                    outletHuaweiMapViewFragment.categoryViewModel.getOutletList(
                        finalParams,
                        true
                    )
                }
            }
        }
    }


}
