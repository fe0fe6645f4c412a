// Stand-in for the map renderer that Google Play services' and HMS Core's map kits load at run time
// (the Play services and HMS Core apps can't be had here), shared by the Google stand-in
// (gms/maps/MapView.kt) and the HMS one (com/huawei/hms/maps): a plain map inside the map view that
// keeps its markers, their info windows and the camera. It draws no tiles: each marker is a small
// view placed by the camera on a Web Mercator projection (its icon, or a plain dot); a tap on a
// marker goes to the marker-click listener, which may take it, else opens its info window (the view
// the app's window adapter gives, or none), a tap on the window goes to the info-window click
// listener; camera moves are immediate and end with the
// camera-idle listener (which also hears once that the camera is at rest when it is set).
package gms.maps

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan

class PlainMap(private val host: FrameLayout) {

    inner class Marker(var latitude: Double, var longitude: Double, icon: Bitmap?) {
        var tag: Any? = null
        val view: ImageView = ImageView(host.context).apply {
            if (icon != null) setImageBitmap(icon) else setImageDrawable(GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(0xFFD32F2F.toInt())
                setStroke(dp(2), 0xFFFFFFFF.toInt())
                setSize(dp(20), dp(20))
            })
            setOnClickListener { if (onMarkerClick?.invoke(this@Marker) != true) showInfoWindow(this@Marker) }
        }
        val isInfoWindowShown: Boolean get() = shown === this
    }

    /** The window view of a marker (the app's adapter), the window's tap and the camera's rest. */
    var windowAdapter: ((Marker) -> View?)? = null
    var onInfoWindowClick: ((Marker) -> Unit)? = null
    var onCameraIdle: (() -> Unit)? = null
        set(value) {
            field = value
            cameraIdle() // the camera is at rest when a listener comes, as on a loaded map
        }
    var mapType = 1

    val markers = ArrayList<Marker>()
    var latitude = 0.0
        private set
    var longitude = 0.0
        private set
    var zoom = MIN_ZOOM
        private set
    private var pendingBounds: DoubleArray? = null
    private var shown: Marker? = null
    private val window = FrameLayout(host.context).apply { setOnClickListener { shown?.let { onInfoWindowClick?.invoke(it) } } }
    private val main = Handler(Looper.getMainLooper())

    fun addMarker(latitude: Double, longitude: Double, icon: Bitmap?): Marker =
        Marker(latitude, longitude, icon).also {
            markers.add(it)
            host.addView(it.view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            place()
        }

    fun clear() {
        hideInfoWindow()
        markers.forEach { host.removeView(it.view) }
        markers.clear()
    }

    /** Centres the camera on a point, at a zoom when one is given. */
    fun moveCamera(latitude: Double, longitude: Double, zoom: Float?) {
        pendingBounds = null
        this.latitude = latitude
        this.longitude = longitude
        if (zoom != null) this.zoom = zoom.coerceIn(MIN_ZOOM, MAX_ZOOM)
        place()
        cameraIdle()
    }

    /** Fits the camera to the bounds with padding pixels on each side, once the map has a size. */
    fun fitBounds(south: Double, west: Double, north: Double, east: Double, padding: Int) {
        if (host.width == 0 || host.height == 0) {
            pendingBounds = doubleArrayOf(south, west, north, east, padding.toDouble())
            return
        }
        val spanX = (x(east) - x(west)) * TILE
        val spanY = (y(south) - y(north)) * TILE
        val fitX = if (spanX > 0) log2((host.width - 2 * padding).coerceAtLeast(1) / spanX) else MAX_ZOOM.toDouble()
        val fitY = if (spanY > 0) log2((host.height - 2 * padding).coerceAtLeast(1) / spanY) else MAX_ZOOM.toDouble()
        moveCamera(latitude(((y(south) + y(north)) / 2)), (west + east) / 2, min(fitX, fitY).toFloat())
    }

    fun showInfoWindow(marker: Marker) {
        hideInfoWindow()
        val content = windowAdapter?.invoke(marker) ?: return
        (content.parent as? ViewGroup)?.removeView(content)
        window.addView(content)
        host.addView(window, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        shown = marker
        place()
    }

    fun hideInfoWindow() {
        shown = null
        window.removeAllViews()
        host.removeView(window)
    }

    /** Puts every marker and the open window where the camera shows them; the map view calls it on layout. */
    fun place() {
        pendingBounds?.takeIf { host.width > 0 }?.let { fitBounds(it[0], it[1], it[2], it[3], it[4].toInt()) }
        val scale = TILE * Math.pow(2.0, zoom.toDouble())
        for (marker in markers) {
            val v = marker.view
            v.translationX = ((x(marker.longitude) - x(longitude)) * scale + host.width / 2.0 - v.measuredWidth / 2.0).toFloat()
            v.translationY = ((y(marker.latitude) - y(latitude)) * scale + host.height / 2.0 - v.measuredHeight).toFloat()
        }
        shown?.let {
            window.translationX = it.view.translationX + it.view.measuredWidth / 2f - window.measuredWidth / 2f
            window.translationY = it.view.translationY - window.measuredHeight
        }
    }

    /** Called when the map view goes: no listener is called after it. */
    fun destroy() {
        windowAdapter = null
        onInfoWindowClick = null
        onCameraIdle = null
        main.removeCallbacksAndMessages(null)
    }

    private fun cameraIdle() {
        main.post { onCameraIdle?.invoke() }
    }

    private fun dp(value: Int) = (value * host.resources.displayMetrics.density).toInt()

    private companion object {
        const val MIN_ZOOM = 2f
        const val MAX_ZOOM = 21f
        const val TILE = 256.0

        /** Web Mercator: the world is one unit wide, west edge 0, north edge 0. */
        fun x(longitude: Double) = (longitude + 180) / 360
        fun y(latitude: Double) = (1 - ln(tan(PI / 4 + Math.toRadians(latitude) / 2)) / PI) / 2
        fun latitude(y: Double) = Math.toDegrees(2 * atan(exp((1 - 2 * y) * PI)) - PI / 2)
    }

    /** A marker's tap: true takes it (no info window opens). */
    var onMarkerClick: ((Marker) -> Boolean)? = null
}
