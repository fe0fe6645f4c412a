// Stand-in for HMS Map Kit (com.huawei.hms.maps, not on Maven Central; its maps come from the HMS
// Core app, which can't be had here): the map view, the map, camera updates and the ready
// callback, over the plain map stand-in (gms/maps/PlainMap.kt) that Google's map stand-in uses too.
// Only the members the app calls.
package com.huawei.hms.maps

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.MapStyleOptions
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import gms.maps.PlainMap

class HuaweiMap internal constructor(private val plain: PlainMap) {

    interface InfoWindowAdapter {
        fun getInfoContents(marker: Marker): View?
        fun getInfoWindow(marker: Marker): View?
    }

    fun interface OnInfoWindowClickListener {
        fun onInfoWindowClick(marker: Marker)
    }

    private val markers = HashMap<PlainMap.Marker, Marker>()

    fun addMarker(options: MarkerOptions): Marker =
        marker(plain.addMarker(options.latLng.latitude, options.latLng.longitude, options.descriptor?.bitmap))

    fun clear() {
        plain.clear()
        markers.clear()
    }

    fun animateCamera(update: CameraUpdate) = update.move(plain)

    /** The adapter's window, else its contents. */
    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) {
        plain.windowAdapter = adapter?.let { { m -> it.getInfoWindow(marker(m)) ?: it.getInfoContents(marker(m)) } }
    }

    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) {
        plain.onInfoWindowClick = listener?.let { { m -> it.onInfoWindowClick(marker(m)) } }
    }

    /** Accepted: the plain map draws no style to apply it to. */
    fun setMapStyle(style: MapStyleOptions?): Boolean = true

    private fun marker(m: PlainMap.Marker) = markers.getOrPut(m) { Marker(plain, m) }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        plain.onMarkerClick = listener?.let { { m -> it.onMarkerClick(marker(m)) } }
    }
}

fun interface OnMapReadyCallback {
    fun onMapReady(map: HuaweiMap)
}

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val plain = PlainMap(this)
    private val map by lazy { HuaweiMap(plain) }

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }

    // The lifecycle the app hands on has nothing to load or stop here.
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        plain.place()
    }
}

/** A camera update is the move it makes on the map. */
class CameraUpdate internal constructor(internal val move: (PlainMap) -> Unit)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { it.moveCamera(latLng.latitude, latLng.longitude, zoom) }
}
