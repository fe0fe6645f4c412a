// Stand-in for HMS Location Kit's LocationSettingsRequest (com.huawei.hms.location, not on Maven Central).
package com.huawei.hms.location;

public class LocationSettingsRequest {
    public static class Builder {
        /**
         * The request is dropped here, where the real builder keeps it for the settings check.
         */
        public Builder addLocationRequest(LocationRequest request) { return this; }

        public LocationSettingsRequest build() { return new LocationSettingsRequest(); }
    }
}
