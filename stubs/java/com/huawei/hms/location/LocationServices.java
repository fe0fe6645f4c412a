// Stand-in for HMS Location Kit's LocationServices (com.huawei.hms.location, not on Maven Central).
package com.huawei.hms.location;

import android.content.Context;

public class LocationServices {
    public static SettingsClient getSettingsClient(Context context) { return new SettingsClient(context); }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
