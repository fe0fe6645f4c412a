/*
 * Exposes one map location's values through getters only. Boxed Double and Integer fields read
 * back as null when never set, while lastMarker is false by default.
 */
package alraro.esaad.ae.esaad_alraro.network.model;

/**
 * A place on the near-by map: its position and title, the location whose deals it shows, the marker
 * location it belongs to, and whether it is the last marker of the answer.
 */
public class BranchLocation {

    /**
     * Boxed coordinates must be checked for null before unboxing.
     */
    private Double latitude, longitude;
    private String title;
    private Integer locationId, markerLocationId;
    private boolean lastMarker;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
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
