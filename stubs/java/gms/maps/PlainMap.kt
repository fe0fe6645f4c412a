// Stand-in for the map renderer that Google Play services' and HMS Core's map kits load at run time
// (the Play services and HMS Core apps can't be had here), shared by the Google stand-in
// (gms/maps/MapView.kt) and the HMS one (com/huawei/hms/maps): a plain map inside the map view that
// keeps its markers, their info windows and the camera. It draws no tiles: each marker is a small
// view placed by the camera on a Web Mercator projection (its icon, or a plain dot); a tap on a
// marker centres the camera on it and opens its info window (the view the app's window adapter gives, or none), a tap on the
// window goes to the info-window click listener; camera moves are immediate and end with the
// camera-idle listener (which also hears once that the camera is at rest when it is set).
// A marker's tap goes first to the marker-click listener, which may take it; a tap elsewhere on the
// map goes to the map-click listener with the point under it; the projection turns points into
// screen positions and back; the my-location button centres the camera on the device's last fix.
package gms.maps

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.location.LocationManager
import android.os.Looper
import android.view.Gravity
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

/**
 * Draws no map tiles, unlike Google Maps: each marker is a plain image view, shifted over the host
 * by the camera's projection.
 */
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
            setOnClickListener { markerClicked(this@Marker) }
        }
        val isInfoWindowShown: Boolean get() = shown === this
        var title: String? = null
            set(value) {
                field = value
                view.contentDescription = value // a marker is read out by its title
            }
        var snippet: String? = null
    }

    /** The window view of a marker (the app's adapter), the window's tap and the camera's rest. */
    var windowAdapter: ((Marker) -> View?)? = null
    var onInfoWindowClick: ((Marker) -> Unit)? = null
    var onCameraIdle: (() -> Unit)? = null
        set(value) {
            field = value
            cameraIdle() // the camera is at rest when a listener comes, as on a loaded map
        }

    val markers = ArrayList<Marker>()
    var latitude = 0.0
        private set
    var longitude = 0.0
        private set
    var zoom = MIN_ZOOM
        private set
    private var pendingBounds: DoubleArray? = null
    private var shown: Marker? = null
    /**
     * The window is a live view whose children can take their own taps, unlike Google Maps, which
     * draws the info window as a still image and sends its taps only to the info-window listener.
     */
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
        // A map with no size yet keeps the bounds and fits them on the next place() after layout,
        // unlike Google Maps, where moveCamera with bounds and padding throws
        // IllegalStateException before the map is laid out.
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
        // With no adapter, or an adapter that gives null, no window opens here, unlike Google
        // Maps, whose default window then shows the marker's title and snippet.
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

    /** The map's and the markers' taps (a marker-click listener that answers true takes the tap). */
    var onMapClick: ((Double, Double) -> Unit)? = null
    var onMarkerClick: ((Marker) -> Boolean)? = null

    private fun markerClicked(marker: Marker) {
        if (onMarkerClick?.invoke(marker) != true) {
            moveCamera(marker.latitude, marker.longitude, null) // as the map kits do by default: the marker to the centre
            showInfoWindow(marker)
        }
    }

    /** A tap on the map at a point of the view, outside the markers. */
    fun tap(x: Float, y: Float) {
        val at = fromScreen(x.toDouble(), y.toDouble())
        onMapClick?.invoke(at[0], at[1])
    }

    fun setIcon(marker: Marker, icon: Bitmap) {
        marker.view.setImageBitmap(icon)
        place()
    }

    fun setPosition(marker: Marker, latitude: Double, longitude: Double) {
        marker.latitude = latitude
        marker.longitude = longitude
        place()
    }

    fun remove(marker: Marker) {
        if (shown === marker) hideInfoWindow()
        markers.remove(marker)
        host.removeView(marker.view)
    }

    /** Where a point is on the map view, in pixels, as the camera shows it. */
    fun toScreen(latitude: Double, longitude: Double): Point {
        val scale = TILE * Math.pow(2.0, zoom.toDouble())
        return Point(((x(longitude) - x(this.longitude)) * scale + host.width / 2.0).toInt(),
            ((y(latitude) - y(this.latitude)) * scale + host.height / 2.0).toInt())
    }

    /** The point (latitude, longitude) under a pixel of the map view. */
    fun fromScreen(px: Double, py: Double): DoubleArray {
        val scale = TILE * Math.pow(2.0, zoom.toDouble())
        val wx = x(longitude) + (px - host.width / 2.0) / scale
        val wy = (y(latitude) + (py - host.height / 2.0) / scale).coerceIn(0.0, 1.0)
        return doubleArrayOf(latitude(wy), (wx - Math.floor(wx)) * 360 - 180)
    }

    /** The my-location layer: needs a location permission; its button centres the camera on the device's last fix. */
    var myLocationEnabled = false
        set(value) {
            val context = host.context
            if (value && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw SecurityException("my location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION")
            }
            field = value
            showMyLocationButton()
        }
    var myLocationButtonEnabled = true
        set(value) {
            field = value
            showMyLocationButton()
        }
    val myLocationButton: ImageView = ImageView(host.context).apply {
        setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0xFF1976D2.toInt())
            setStroke(dp(3), 0xFFFFFFFF.toInt())
            setSize(dp(36), dp(36))
        })
        contentDescription = "My location"
        // A tap moves only to the last GPS or network fix and does nothing when neither has one,
        // and no dot marks the device, unlike Google Maps, whose my-location layer tracks and
        // draws the device's position.
        setOnClickListener { lastFix()?.let { moveCamera(it.latitude, it.longitude, null) } }
    }

    private fun showMyLocationButton() {
        host.removeView(myLocationButton)
        if (myLocationEnabled && myLocationButtonEnabled) {
            host.addView(myLocationButton, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END).apply { setMargins(dp(12), dp(12), dp(12), dp(12)) })
        }
    }

    @android.annotation.SuppressLint("MissingPermission")
    private fun lastFix() = (host.context.applicationContext.getSystemService(android.content.Context.LOCATION_SERVICE) as LocationManager?)
        ?.let { it.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: it.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) }
}
