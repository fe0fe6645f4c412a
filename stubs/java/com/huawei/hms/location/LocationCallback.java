// Stand-in for HMS Location Kit's LocationCallback (com.huawei.hms.location, not on Maven Central).
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {}
}
