// Stand-in for HMS Map Kit's model classes (com.huawei.hms.maps.model, not on Maven Central): a
// marker of the plain map stand-in, its options, a point, an icon and a map style. Only the members
// the app calls.
package com.huawei.hms.maps.model

import android.content.Context
import android.graphics.Bitmap
import gms.maps.PlainMap

class Marker internal constructor(private val plain: PlainMap, private val marker: PlainMap.Marker) {
    var tag: Any?
        get() = marker.tag
        set(value) {
            marker.tag = value
        }

    val isInfoWindowShown: Boolean get() = marker.isInfoWindowShown

    fun showInfoWindow() = plain.showInfoWindow(marker)

    fun setIcon(icon: BitmapDescriptor) = plain.setIcon(marker, icon.bitmap)

    fun hideInfoWindow() {
        if (marker.isInfoWindowShown) plain.hideInfoWindow()
    }
}

class MarkerOptions {
    internal var latLng = LatLng(0.0, 0.0)
    internal var descriptor: BitmapDescriptor? = null

    fun position(latLng: LatLng) = apply { this.latLng = latLng }

    fun icon(icon: BitmapDescriptor?) = apply { descriptor = icon }
}

class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

class BitmapDescriptor internal constructor(internal val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(bitmap: Bitmap) = BitmapDescriptor(bitmap)
}

class MapStyleOptions {
    companion object {
        @JvmStatic
        fun loadRawResourceStyle(context: Context, resourceId: Int) = MapStyleOptions()
    }
}
