// Stand-in for Google Play services' location entry point (com.google.android.gms.location.LocationServices):
// its clients hand their work to the Play services app, which can't be had here, so their calls
// fail. These clients answer from the device's own LocationManager instead (the HMS stand-in in
// com/huawei/hms/location does the same for Huawei devices): the settings check passes while the
// GPS provider is on and otherwise fails with the system location-settings screen as its
// resolution; the current location is the GPS provider's latest fix. Only the members the app
// calls are answered.
package gms.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Method
import java.lang.reflect.Proxy

object LocationServices {

    @JvmStatic
    fun getSettingsClient(context: Context): SettingsClient = client(SettingsClient::class.java) { method ->
        when (method.name) {
            "checkLocationSettings" -> checkLocationSettings(context)
            else -> null
        }
    }

    /**
     * getCurrentLocation's priority and cancellation token are ignored and no fresh fix is sought,
     * so with no cached GPS fix the result is null, where the real call waits for a new location.
     */
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        client(FusedLocationProviderClient::class.java) { method ->
            when (method.name) {
                "getCurrentLocation", "getLastLocation" -> Tasks.forResult(lastFix(context))
                else -> null
            }
        }

    /**
     * Success carries a null LocationSettingsResponse here, where the real client gives one
     * holding the settings states.
     */
    private fun checkLocationSettings(context: Context): Task<LocationSettingsResponse> {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) return Tasks.forResult(null)
        val settings = PendingIntent.getActivity(context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            PendingIntent.FLAG_IMMUTABLE)
        return Tasks.forException(ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
            "location is off", settings)))
    }

    @SuppressLint("MissingPermission")
    private fun lastFix(context: Context): Location? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return null
        return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
    }

    /** The client interface answered by [answer]; a member it does not answer fails as unsupported here. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> client(type: Class<T>, answer: (Method) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> "${type.simpleName} (device location stand-in)"
                else -> answer(method) ?: throw UnsupportedOperationException("${type.simpleName}.${method.name}")
            }
        } as T
}
