/*
 * Takes the map once it is ready and sets it up for one of two screens, chosen by kind: 0 for a
 * single merchant location, and any other value for a list of outlets. Both branches store the map
 * on the fragment and apply the shared settings before they add markers or move the camera.
 */
package app.injection.fragments

import androidx.lifecycle.lifecycleScope
import app.common.BaseFragment
import app.ui.util.MarkerClickConsumer
import app.ui.util.toBitmapDescriptor
import app.ui.util.setMapWithAllSettings
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantDirections
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletMapViewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapReadyCallback(
    private val target: BaseFragment<*>,
    private val kind: Int,
) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        // kind must match the target's real class, because a mismatch throws ClassCastException at
        // the cast.
        when (kind) {
            0 -> {
                val f = target as MerchantDirections
                f.googleMap = googleMap
                f.requireContext().setMapWithAllSettings(googleMap)
                val latLng = LatLng(f.latitude, f.longitude)
                // Zoom level 16 centres the map on the merchant's coordinates.
                f.googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
                val markerOptions = MarkerOptions()
                    .position(latLng)
                f.googleMap?.addMarker(markerOptions)?.let { marker ->
                    // The icon is downloaded off the main thread and set on the marker once it has come.
                    f.lifecycleScope.launch {
                        withContext(Dispatchers.IO) { f.categoryIcon?.toBitmapDescriptor() }?.let(marker::setIcon)
                    }
                }
                f.googleMap?.setOnMarkerClickListener(MarkerClickConsumer())
            }

            else -> {
                val f = target as OutletMapViewFragment
                f.googleMap = googleMap
                f.requireContext().setMapWithAllSettings(googleMap)
                // A null outlets list adds no markers, but the camera still moves.
                f.outlets?.forEach(f::addMarker)
                f.moveCamera(false)
                // Each time the camera stops moving, the fragment runs its count check again.
                googleMap.setOnCameraIdleListener { f.checkCameraCount() }
            }
        }
    }
}
