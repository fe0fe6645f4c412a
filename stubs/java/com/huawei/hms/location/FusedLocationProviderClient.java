// Stand-in for HMS Location Kit's FusedLocationProviderClient (com.huawei.hms.location, not on Maven
// Central): updates come from the device's GPS provider through LocationManager.
package com.huawei.hms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import com.huawei.hmf.tasks.Task;
import java.util.Collections;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) { this.context = context; }

    @SuppressLint("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f,
                    location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location))), looper);
            return Task.forResult(null);
        } catch (RuntimeException e) {
            return Task.forFailure(e);
        }
    }
}
