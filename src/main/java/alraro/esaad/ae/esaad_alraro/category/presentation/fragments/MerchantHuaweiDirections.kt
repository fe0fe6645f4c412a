/*
 * Shows a merchant's position on a Huawei map, lets the user re-centre on a location read from
 * preferences, and hands a route from that location to the merchant to the Huawei Maps app.
 * initialize copies the title, coordinates and icon URL from the arguments into fields. initViews,
 * onMapReady and onClick then read those fields, so the arguments must be read before these run
 * for the screen to show the right place. getMapAsync leads to onMapReady, which stores the map,
 * centres it at zoom 16 and drops a marker whose icon is swapped in once loadMarkerIcon returns.
 * The lifecycle overrides forward each state change to the MapView.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.binding.FragmentMerchantHuaweiDirectionsBinding
import app.injection.fragments.GeneratedMerchantHuaweiDirectionsFragment
import logging.AppLogger
import app.prefs.AppPreferences
import maps.MapUtils
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.MarkerOptions
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class MerchantHuaweiDirections : GeneratedMerchantHuaweiDirectionsFragment<FragmentMerchantHuaweiDirectionsBinding>(
    MerchantHuaweiDirectionsInflater
),
    OnMapReadyCallback {

    /**
     * Text for the top bar; null when the "title" argument is absent.
     */
    @JvmField
    var title: String? = null

    /**
     * Merchant latitude; Bundle.getDouble returns 0.0 when the key is missing, so a missing
     * argument places the marker at 0.0.
     */
    @JvmField
    var latitude = 0.0

    @JvmField
    var longitude = 0.0

    /**
     * URL of the marker icon. initialize overwrites the "" default with getString, which can be
     * null, and a null value skips the download entirely.
     */
    @JvmField
    var categoryIcon: String? = ""

    @Inject
    lateinit var mAppSharedStorage: AppPreferences

    /**
     * Null until onMapReady runs, so a tap on the current-location button before then does nothing
     * because of the safe calls.
     */
    @JvmField
    var map: HuaweiMap? = null

    override fun initialize() {
        arguments?.let {
            it.getString("source_screen")
            title = it.getString("title")
            latitude = it.getDouble("latitude")
            longitude = it.getDouble("longitude")
            categoryIcon = it.getString("category_icon")
        }
    }

    /**
     * getMapAsync registers this fragment, and the map arrives later through onMapReady rather
     * than being returned here.
     */
    override fun initViews() {
        binding!!.ilTopBar.tvTitle.text = title
        binding!!.mapView.onCreate(null)
        binding!!.mapView.getMapAsync(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding!!.ilTopBar.ivBack -> {
                navigateTo()
            }

            // Zoom 12 shows a wider area than the zoom 16 used for the merchant in onMapReady.
            binding!!.ivCurrentLocation -> {
                // Animate the camera to the stored location
                map?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            mAppSharedStorage.getLatitude().toDouble(),
                            mAppSharedStorage.getLongitude().toDouble()
                        ),
                        12f
                    )
                )
            }

            binding!!.btnGetDirections -> {
                val currentLocation = LatLng(
                    mAppSharedStorage.getLatitude().toDouble(),
                    mAppSharedStorage.getLongitude().toDouble()
                )
                val deliverToLocation = LatLng(latitude, longitude)

                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("mapapp://navigation?saddr=${currentLocation.let { "${it.latitude},${it.longitude}" }}&daddr=${deliverToLocation.let { "${it.latitude},${it.longitude}" }}&language=en")
                )
                // Pinning the package sends the intent only to the Huawei Maps app. If that app is
                // not installed, startActivity throws ActivityNotFoundException, which is logged.
                intent.setPackage("com.huawei.maps.app")
                try {
                    requireContext().startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    AppLogger.d("MerchantHuaweiDirections", "getDirections: ${e.message}")
                }
            }
        }
    }

    /**
     * Each view gets this fragment as its listener, and onClick tells them apart by comparing the
     * clicked view with the binding's views.
     */
    override fun setupObservers() {
        binding!!.ilTopBar.ivBack.setOnClickListener(this)
        binding!!.ivCurrentLocation.setOnClickListener(this)
        binding!!.btnGetDirections.setOnClickListener(this)
    }

    /**
     * Keeps the map for onClick, styles it, then centres it on the merchant before adding the
     * marker at the same point.
     */
    override fun onMapReady(map: HuaweiMap) {
        this.map = map
        MapUtils.applyStyle(requireContext(), map) // Apply map style
        val latLng = LatLng(latitude, longitude)
        this.map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
        this.map?.addMarker(
            MarkerOptions()
                .position(latLng)
        )?.let { marker ->
            // The icon is downloaded off the main thread and set on the marker once it has come.
            lifecycleScope.launch {
                // The IO block yields null when categoryIcon is null or the download fails, and
                // then the marker keeps its default icon. Because lifecycleScope is used, the
                // coroutine is cancelled when the fragment's lifecycle is destroyed.
                withContext(Dispatchers.IO) { categoryIcon?.loadMarkerIcon() }?.let(marker::setIcon)
            }
        }
        // Returning true consumes every marker tap, so the map's default reaction to the tap does
        // not run.
        this.map?.setOnMarkerClickListener { true }
    }

    /**
     * The MapView pauses before the fragment, which mirrors onResume, where it resumes after the
     * fragment.
     */
    override fun onPause() {
        binding!!.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.mapView.onResume()
    }

    override fun onStart() {
        super.onStart()
        binding!!.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding!!.mapView.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Hands the saved state to the MapView before the base class handles the view.
        binding!!.mapView.onCreate(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
    }

    companion object
}

/**
 * Treats the receiver string as an image URL, decodes the response body and scales it to 100 by
 * 100 pixels without filtering. Any exception while opening, reading, decoding or scaling is
 * logged and turned into null.
 */
private fun String.loadMarkerIcon(): BitmapDescriptor? {
    // Permits the blocking download on the calling thread
    StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
    return runCatching {
        val connection = URL(this).openConnection() as HttpURLConnection
        // A connect failure is only logged here. Reading inputStream below then throws in turn,
        // and the outer runCatching catches that.
        runCatching { connection.connect() }.onFailure {
            AppLogger.d("GoogleMapMarkerIcon", "loadMarkerIcon: ${it.message}")
        }
        BitmapDescriptorFactory.fromBitmap(
            Bitmap.createScaledBitmap(BitmapFactory.decodeStream(connection.inputStream), 100, 100, false)
        )
    }.onFailure {
        AppLogger.d("GoogleMapMarkerIcon", "loadMarkerIcon: ${it.message}")
    }.getOrNull()
}
