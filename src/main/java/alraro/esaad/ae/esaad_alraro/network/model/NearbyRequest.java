/*
 * Carries a nearby-locations request's coordinates as strings set by callers; it has no getters.
 */
package alraro.esaad.ae.esaad_alraro.network.model;

/** Where the near-by map asks for deal locations (api locations/nearby). */
public class NearbyRequest {

    private String latitude, longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
