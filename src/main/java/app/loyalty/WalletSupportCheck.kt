/*
 * Asks the wallet card provider whether this device model supports the wallet, passing the
 * provider's own country code, service type and partner id, and returns that answer; any exception
 * thrown while asking becomes false instead of propagating.
 */
package app.loyalty

import android.os.Build
import android.util.Log
import app.di.EnvironmentConfig

class WalletSupportCheck(private val repository: WalletCardProvider) {

    suspend operator fun invoke(): Boolean {
        return try {
            val model = Build.MODEL

            val checkDeviceAvailable = repository.checkAvailable(
                model, repository.countryCode,
                repository.serviceType, repository.partnerId
            )

            // Summary of the query; it is built but not passed on anywhere.
            String.format("query for model(%s), countryCode(%s), serviceType(%s), partnerCode(%s) / wallet supported? (%s)",
                model, repository.countryCode, repository.serviceType,
                repository.partnerId, checkDeviceAvailable)

            checkDeviceAvailable
        } catch(exception: Exception) {
            val message = exception.message
            // The error is logged only when EnvironmentConfig.isEnabled is true; false is returned
            // either way.
            if (EnvironmentConfig.isEnabled) Log.e("SamsungWalletRepository", message, exception)

            false
        }
    }
}
