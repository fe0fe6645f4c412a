// Stand-in for HMS Location Kit's LocationSettingsStatusCodes (com.huawei.hms.location, not on Maven Central).
package com.huawei.hms.location;

public class LocationSettingsStatusCodes {
    public static final int RESOLUTION_REQUIRED = 6;
}
