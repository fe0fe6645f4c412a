/*
 * An immutable ClusterItem that holds a map position and title plus the two location ids and the
 * last-marker flag read back by its users.
 */
package alraro.esaad.ae.esaad_alraro.ui.near_by;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A place of the near-by map as the cluster manager keeps it: its position and title, the location
 * whose deals it shows, the marker location it belongs to, and whether it is the answer's last.
 */
public class BranchMarker implements ClusterItem {

    private final LatLng position;
    private final String title;
    /**
     * Boxed Integers, so either id may be null when the source did not supply one.
     */
    private final Integer locationId, markerLocationId;
    private final boolean lastMarker;

    public BranchMarker(double latitude, double longitude, String title, Integer locationId, Integer markerLocationId, boolean lastMarker) {
        // Latitude and longitude are converted to a LatLng once, here, and never recomputed.
        position = new LatLng(latitude, longitude);
        this.title = title;
        this.locationId = locationId;
        this.markerLocationId = markerLocationId;
        this.lastMarker = lastMarker;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        // No snippet is supplied.
        return null;
    }

    @Override
    public Float getZIndex() {
        // No z-index is supplied.
        return null;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public Integer getMarkerLocationId() {
        return markerLocationId;
    }

    public boolean isLastMarker() {
        return lastMarker;
    }
}
