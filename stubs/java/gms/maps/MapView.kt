// Stand-in for the part of Google Maps (com.google.android.gms:play-services-maps) that the Play
// services app supplies at run time and that can't be had here: the library's MapView would load
// the map from that app and never call back. This MapView (used by the map layouts in its place)
// hands out the library's own GoogleMap, Marker, CameraUpdate and BitmapDescriptor, backed by
// PlainMap instead of the app's delegates, and initialises the library's CameraUpdateFactory and
// BitmapDescriptorFactory the same way. Only the members the app calls are answered; another
// fails as unsupported here.
package gms.maps

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzaj
import com.google.android.gms.internal.maps.zzk
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzad
import com.google.android.gms.maps.internal.zzan
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.internal.zzi
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Proxy

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.google.android.gms.maps.MapView(context, attrs) {

    private val plain = PlainMap(this)
    private val markers = HashMap<PlainMap.Marker, zzaj>()
    private val map: GoogleMap by lazy { GoogleMap(delegate()) }

    init {
        CameraUpdateFactory.zza(cameraUpdates)
        BitmapDescriptorFactory.zza(bitmaps)
    }

    override fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }

    // The lifecycle the app hands on has nothing to load or stop here.
    override fun onCreate(savedInstanceState: Bundle?) {}
    override fun onStart() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onStop() {}
    override fun onLowMemory() {}
    /**
     * Nothing is written to the bundle, so the camera and markers are not brought back after
     * recreation, unlike the library's MapView, which saves its map state.
     */
    override fun onSaveInstanceState(outState: Bundle) {}
    override fun onDestroy() = plain.destroy()

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        plain.place()
    }

    /**
     * setMapType is accepted and dropped, so the map never shows the satellite, terrain or hybrid
     * tiles the library's would, and getCameraPosition always reports zero tilt and bearing.
     */
    private fun delegate(): IGoogleMapDelegate = answer(IGoogleMapDelegate::class.java) { name, args ->
        when (name) {
            "addMarker" -> (args[0] as MarkerOptions).let { options ->
                val icon = options.icon?.let { ObjectWrapper.unwrap(it.zza()) as Bitmap }
                // Only position, icon, title, snippet, z-index and visibility reach the plain
                // marker; anchor, alpha, rotation, flat and draggable are dropped, where the
                // library applies them all.
                marker(plain.addMarker(options.position.latitude, options.position.longitude, icon).also { m -> marked(m, options) })
            }
            "clear" -> plain.clear().also { markers.clear() }
            "moveCamera", "animateCamera" ->
                (ObjectWrapper.unwrap(args[0] as IObjectWrapper) as (PlainMap) -> Unit)(plain)
            "setInfoWindowAdapter" -> run {
                // getInfoWindow (zzc), else getInfoContents (zzb)
                plain.windowAdapter = (args[0] as zzi?)?.let { adapter ->
                    { m -> windowView(adapter.zzc(marker(m))) ?: windowView(adapter.zzb(marker(m))) }
                }
            }
            "setOnInfoWindowClickListener" -> run { plain.onInfoWindowClick = (args[0] as zzad?)?.let { listener -> { m -> listener.zzb(marker(m)) } } }
            "setOnCameraIdleListener" -> run { plain.onCameraIdle = (args[0] as zzp?)?.let { listener -> { listener.zzb() } } }
            "getCameraPosition" -> CameraPosition(LatLng(plain.latitude, plain.longitude), plain.zoom, 0f, 0f)
            "setMapType" -> Unit
            "setMapStyle" -> true // the plain map draws no style to apply it to
            "setOnMapClickListener" -> run { plain.onMapClick = (args[0] as zzan?)?.let { listener -> { lat, lng -> listener.zzb(LatLng(lat, lng)) } } }
            "setOnMarkerClickListener" -> run { plain.onMarkerClick = (args[0] as zzav?)?.let { listener -> { m -> listener.zzb(marker(m)) } } }
            "setOnMarkerDragListener", "setOnInfoWindowLongClickListener" -> Unit // the plain map's markers are not dragged or long-pressed
            "setMyLocationEnabled" -> run { plain.myLocationEnabled = args[0] as Boolean }
            "getUiSettings" -> uiSettings
            "getProjection" -> projection
            else -> null
        }
    }

    /** The library's marker delegate for one of the plain map's markers (always the same one). */
    private fun marker(m: PlainMap.Marker): zzaj = markers.getOrPut(m) {
        // A marker member not handled below, such as alpha, anchor or rotation, throws
        // UnsupportedOperationException here, where the library's marker carries it out.
        answer(zzaj::class.java) { name, args ->
            when (name) {
                "zzi" -> wrapNullable.invoke(null, m.tag) // getTag (the library's wrap takes null, though marked non-null)
                "zzz" -> run { m.tag = ObjectWrapper.unwrap(args[0] as IObjectWrapper) } // setTag
                "zzD" -> plain.showInfoWindow(m) // showInfoWindow
                "zzn" -> run { if (m.isInfoWindowShown) plain.hideInfoWindow() } // hideInfoWindow
                "zzH" -> m.isInfoWindowShown // isInfoWindowShown
                // getPosition, setPosition, setIcon, get/setTitle, get/setSnippet (Unit answers a null), setVisible, setZIndex, remove, equals, hashCode
                "zzj" -> LatLng(m.latitude, m.longitude)
                "zzw" -> (args[0] as LatLng).let { plain.setPosition(m, it.latitude, it.longitude) }
                "zzt" -> plain.setIcon(m, ObjectWrapper.unwrap(args[0] as IObjectWrapper) as Bitmap)
                "zzm" -> m.title ?: Unit
                "zzA" -> run { m.title = args[0] as String? }
                "zzl" -> m.snippet ?: Unit
                "zzy" -> run { m.snippet = args[0] as String? }
                "zzB" -> run { m.view.visibility = if (args[0] as Boolean) View.VISIBLE else View.INVISIBLE }
                "zzC" -> run { m.view.z = args[0] as Float }
                "zzo" -> plain.remove(m).also { markers.remove(m) }
                "zzE" -> args[0] === markers[m]
                "zzg" -> System.identityHashCode(m)
                else -> null
            }
        }
    }

    /**
     * Only newLatLngZoom, newCameraPosition (its tilt and bearing dropped) and newLatLngBounds are
     * answered; newLatLng, zoomIn, scrollBy and the rest throw UnsupportedOperationException, as
     * do bitmap descriptors other than fromBitmap, such as defaultMarker, where the library makes
     * them all.
     */
    private companion object {
        /** Camera updates are the move they make on a plain map. */
        val cameraUpdates: ICameraUpdateFactoryDelegate = answer(ICameraUpdateFactoryDelegate::class.java) { name, args ->
            val move: ((PlainMap) -> Unit)? = when (name) {
                "newLatLngZoom" -> (args[0] as LatLng).let { at -> { map -> map.moveCamera(at.latitude, at.longitude, args[1] as Float) } }
                "newCameraPosition" -> (args[0] as CameraPosition).let { at -> { map -> map.moveCamera(at.target.latitude, at.target.longitude, at.zoom) } }
                "newLatLngBounds" -> (args[0] as LatLngBounds).let { b ->
                    { map -> map.fitBounds(b.southwest.latitude, b.southwest.longitude, b.northeast.latitude, b.northeast.longitude, args[1] as Int) }
                }
                else -> null
            }
            move?.let { ObjectWrapper.wrap(it) }
        }

        val wrapNullable: java.lang.reflect.Method = ObjectWrapper::class.java.getMethod("wrap", Any::class.java)

        /** A bitmap descriptor is its bitmap. */
        val bitmaps: zzk = answer(zzk::class.java) { name, args ->
            if (name == "zzg") ObjectWrapper.wrap(args[0] as Bitmap) else null // fromBitmap
        }

        /** The interface answered by [answer]: Unit for a member that returns nothing, null for one it does not answer. */
        @Suppress("UNCHECKED_CAST")
        fun <T> answer(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
                when (method.name) {
                    "equals" -> proxy === args?.get(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    "toString" -> "${type.simpleName} (plain map stand-in)"
                    else -> when (val result = answer(method.name, args ?: emptyArray())) {
                        null -> throw UnsupportedOperationException("${type.simpleName}.${method.name}")
                        Unit -> null
                        else -> result
                    }
                }
            } as T
    }

    /** A marker's title, snippet, stacking and visibility as its options give them. */
    private fun marked(m: PlainMap.Marker, options: MarkerOptions) {
        m.title = options.title
        m.snippet = options.snippet
        m.view.z = options.zIndex
        m.view.visibility = if (options.isVisible) View.VISIBLE else View.INVISIBLE
    }

    /** The my-location button is the only UI setting the plain map has. */
    private val uiSettings: IUiSettingsDelegate by lazy {
        // Any other UI setting, such as zoom controls, the compass or gesture switches, throws
        // UnsupportedOperationException here, where the library applies it.
        answer(IUiSettingsDelegate::class.java) { name, args ->
            if (name == "setMyLocationButtonEnabled") plain.myLocationButtonEnabled = args[0] as Boolean else null
        }
    }

    /** The camera's projection between the map view's pixels and points, and the part of the world it shows. */
    private val projection: IProjectionDelegate by lazy {
        answer(IProjectionDelegate::class.java) { name, args ->
            when (name) {
                "toScreenLocation" -> (args[0] as LatLng).let { ObjectWrapper.wrap(plain.toScreen(it.latitude, it.longitude)) }
                "fromScreenLocation" -> (ObjectWrapper.unwrap(args[0] as IObjectWrapper) as android.graphics.Point).let { at(it.x.toDouble(), it.y.toDouble()) }
                "getVisibleRegion" -> {
                    val w = width.toDouble()
                    val h = height.toDouble()
                    val nearLeft = at(0.0, h)
                    val farRight = at(w, 0.0)
                    VisibleRegion(nearLeft, at(w, h), at(0.0, 0.0), farRight, LatLngBounds(nearLeft, farRight))
                }
                else -> null
            }
        }
    }

    /** An info window's view, or null when the adapter gives none (the library's unwrap is marked non-null). */
    private fun windowView(wrapped: IObjectWrapper?) =
        ObjectWrapper::class.java.getMethod("unwrap", IObjectWrapper::class.java).invoke(null, wrapped) as View?

    private fun at(x: Double, y: Double) = plain.fromScreen(x, y).let { LatLng(it[0], it[1]) }

    /** A tap on the map outside its markers (a drag is no tap). */
    private val taps by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent) = true
            override fun onSingleTapUp(e: MotionEvent) = true.also { plain.tap(e.x, e.y) }
        })
    }

    @android.annotation.SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent) = taps.onTouchEvent(event)
}
