// Stand-in for HMS Location Kit's LocationRequest (com.huawei.hms.location, not on Maven Central).
package com.huawei.hms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public static LocationRequest create() { return new LocationRequest(); }

    /**
     * The priority is ignored here, unlike the real request, which keeps it.
     */
    public LocationRequest setPriority(int priority) { return this; }
}
