// Stand-in for HMS Location Kit's LocationRequest (com.huawei.hms.location, not on Maven Central).
package com.huawei.hms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = PRIORITY_HIGH_ACCURACY;

    public static LocationRequest create() { return new LocationRequest(); }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() { return priority; }
}
