// Stand-in for HMS Location Kit's LocationSettingsRequest (com.huawei.hms.location, not on Maven Central).
package com.huawei.hms.location;

import java.util.ArrayList;
import java.util.List;

public class LocationSettingsRequest {
    public final List<LocationRequest> requests;

    private LocationSettingsRequest(List<LocationRequest> requests) { this.requests = requests; }

    public static class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        public LocationSettingsRequest build() { return new LocationSettingsRequest(requests); }
    }
}
