/*
 * Checks that the device location settings satisfy a high-accuracy request, then collects location
 * results from the data source into observable LiveData. checkLocationSettings reports through
 * onResult and hands failures to GpsFailureListener. On success it triggers updateLocation, which
 * saves each successful location through locationListener and posts every result to location. All
 * three constructor dependencies are optional, and a missing one turns its step into a no-op or a
 * false result.
 */
package app.common

import android.location.Location
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiResult
import app.repository.owner.CommonUseCase
import app.prefs.AppPreferences
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger

abstract class LocationViewModel(protected val locationListener: AppPreferences? = null, protected val dataSource: CommonUseCase? = null, protected val settingsClient: SettingsClient? = null) : ViewModel() {
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val locationLiveData = MutableLiveData<ApiResult<Location>>()
    val location: LiveData<ApiResult<Location>> = locationLiveData

    open fun checkLocationSettings(gpsLauncher: ActivityResultLauncher<IntentSenderRequest>, callbackOnFailure: Boolean = true, canResolve: Boolean = true, onResult: (loadUserData: Boolean) -> Unit) {
        // The builder takes a priority and an interval in milliseconds, so this asks for high
        // accuracy every 100 ms.
        val build = LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 100)
            .apply {
                // Updates are also spaced at least 500 meters apart.
                setMinUpdateDistanceMeters(500f)

                setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
                setWaitForAccurateLocation(true)
            }
            .build()

        // Add the LocationRequest to a LocationSettingsRequest
        val locationSettingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(build)
            .build()

        // If settingsClient is null, the whole chain is null and the elvis reports false at once.
        // Otherwise success reports true and then starts fetching the location.
        settingsClient?.checkLocationSettings(locationSettingsRequest)?.addOnSuccessListener {
            // Location settings are satisfied.
            onResult(true)
            updateLocation()
        }?.addOnFailureListener(
            GpsFailureListener(
                callbackOnFailure,
                onResult, canResolve, this, gpsLauncher
            )
        ) ?: onResult(false)
    }

    fun updateLocation() {

        viewModelScope.launch(Dispatchers.IO) {
            // A null dataSource ends the job quietly and leaves location unchanged.
            val flow = dataSource?.getContacts() ?: return@launch
            flow.collect {
                // LiveData value must be set on the main thread, hence the switch for each emitted
                // result.
                withContext(Dispatchers.Main) {
                    if (it is ApiResult.Success) {
                        locationListener?.saveLocation(it.data)
                    } else if (it is ApiResult.Failure) {
                        AppLogger.e("location_result", "updateLocation: ${it.errorMessage}")
                    }
                    // Every result, failures included, is published so observers also see errors.
                    locationLiveData.value = it
                }
            }
        }
    }

    final override fun onCleared() {
        super.onCleared()

    }
}
