// Stand-in for HMS Location Kit's FusedLocationProviderClient (com.huawei.hms.location, not on Maven
// Central): updates come from the device's GPS provider through LocationManager.
package com.huawei.hms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.huawei.hmf.tasks.Task;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final Context context;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) { this.context = context; }

    @SuppressLint("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        try {
            // The request is ignored: fixes come from GPS alone, with no minimum time or distance,
            // where the fused provider follows the request and mixes sources.
            locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, looper);
            listeners.put(callback, listener);
            return Task.forResult(null);
        } catch (RuntimeException e) {
            return Task.forFailure(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) locationManager().removeUpdates(listener);
        return Task.forResult(null);
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
