/*
 * Tracks device location through the Huawei location services. checkGpsSettings asks the settings
 * client whether high-accuracy location is possible. On success it starts updates and then calls
 * the callback with null; when the failure needs the user to resolve it, it launches the
 * resolution through the given launcher. startLocationUpdates registers the shared
 * locationCallback with a fused provider client kept in updatesClient, and onCleared unregisters
 * it. Each location delivered is saved to app preferences and posted to location as a success.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels

import logging.AppLogger
import android.content.Context
import android.content.IntentSender
import android.location.Location
import android.os.Looper
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.huawei.hms.location.LocationSettingsStatusCodes
import app.repository.owner.CommonInteractor
import app.repository.owner.CommonUseCase
import api.ApiResult
import app.auth3.AuthConfig.appPreferences as appSharedStorage

class HuaweiViewModel(
	configsUseCase: CommonInteractor,
	commonUseCase: CommonUseCase
) : ViewModel() {
	val locationLiveData = MutableLiveData<ApiResult<Location>>()
	val location: MutableLiveData<ApiResult<Location>> = locationLiveData
	/**
	 * Holds the client the callback was last registered with, so the callback can be removed from
	 * that same client. It is null before the first start and after onCleared.
	 */
	private var updatesClient: FusedLocationProviderClient? = null

	/**
	 * A single instance is shared by every registration, which lets removeLocationUpdates find it
	 * and drop it.
	 */
	val locationCallback = object : LocationCallback() {
		override fun onLocationResult(locationResult: LocationResult) {
			super.onLocationResult(locationResult)
			// One result can hold several fixes. Each is saved and posted in order, but postValue
			// keeps only the newest pending value, so observers may see just the last fix of a
			// batch.
			for (location in locationResult.locations) {
				appSharedStorage().saveLocation(location)
				locationLiveData.postValue(ApiResult.Success(location))
				val message = "Location: ${location.latitude}, ${location.longitude}"
				// Coordinates go to the debug log only when AppLogger is enabled.
				if (AppLogger.isEnabled) {
					Log.d("Huawei_Location", message)
				}
			}
		}
	}

	fun checkGpsSettings(
		activity: FragmentActivity?,
		gpsLauncher: ActivityResultLauncher<IntentSenderRequest>,
		callback: ((Any?) -> Unit)?
	) {
		val locationRequest = LocationRequest.create()
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
		val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
		val locationClient = LocationServices.getSettingsClient(activity)
		val task = locationClient.checkLocationSettings(builder.build())
		// On success, updates start before the callback is called, and the callback's argument is
		// always null.
		task.addOnSuccessListener {
			startLocationUpdates(activity)
			callback?.invoke(null)
		}
		// Only a resolvable failure with RESOLUTION_REQUIRED status launches the system prompt.
		// Its outcome comes back through gpsLauncher, and callback is not invoked on this path.
		task.addOnFailureListener { exception ->
			if (exception is ResolvableApiException) {
				val statusCode = exception.statusCode
				if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
					try {
						val intentSenderRequest =
							IntentSenderRequest.Builder(exception.resolution).build()
						gpsLauncher.launch(intentSenderRequest)
					} catch (sendEx: IntentSender.SendIntentException) {

					}
				}
			}
		}
	}

	fun startLocationUpdates(context: Context?) {
		// Each call removes the earlier registration before registering the callback again, and
		// it is removed when the view model is cleared. Results are delivered on the main looper.
		updatesClient?.removeLocationUpdates(locationCallback)
		val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
		// The new client is stored before the request is made, so a later start or onCleared
		// removes the callback from this client.
		updatesClient = fusedLocationProviderClient
		val requestLocation = LocationRequest.create().apply {
			setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
		}
		fusedLocationProviderClient.requestLocationUpdates(
			requestLocation,
			locationCallback,
			Looper.getMainLooper()
		)
	}

	override fun onCleared() {
		// The callback is unregistered before the reference is dropped, so no location reaches a
		// cleared view model.
		updatesClient?.removeLocationUpdates(locationCallback)
		updatesClient = null
		super.onCleared()
	}
}
