// Stand-in for HMS Location Kit's SettingsClient (com.huawei.hms.location, not on Maven Central):
// checks the device's own location setting; when it is off the failure carries the system
// location-settings screen as its resolution.
package com.huawei.hms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ResolvableApiException;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) { this.context = context; }

    public Task<Void> checkLocationSettings(LocationSettingsRequest request) {
        // The request is not read: only the GPS provider's switch decides, where the real check
        // weighs what the request needs.
        LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) return Task.forResult(null);
        PendingIntent settings = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Task.forFailure(new ResolvableApiException(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                "location is off", settings));
    }
}
