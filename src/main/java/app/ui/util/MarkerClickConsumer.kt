package app.ui.util

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Always consumes marker clicks, so the map's default camera move and info window never happen.
 */
class MarkerClickConsumer: GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(p0: Marker): Boolean {
        // return true to consume the click
        return true
    }
}
