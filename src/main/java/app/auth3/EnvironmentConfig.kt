/*
 * Gives the build's environment flags, the per-environment addresses and keys read from the native
 * library, and error logging that runs only when logging is on.
 */
package app.auth3

import alraro.esaad.ae.esaad_alraro.utils.ClibController
import android.util.Log
import app.config.AppConfig

/**
 * Environment of the app: the addresses, identifiers and keys come from the native library for the
 * build's environment.
 */
object EnvironmentConfig {
    const val environment = AppConfig.environment
    const val isDebug = AppConfig.isDebug
    /**
     * Equals isDebug, which AppConfig sets to false, so prntErrLog logs nothing in this build.
     */
    const val isLoggingEnabled = AppConfig.isDebug
    val isEnabled = app.di.EnvironmentConfig.isEnabled

    /**
     * Each lazy value calls the native library only on its first read and then keeps the result.
     */
    val baseUrl: String by lazy { ClibController.getBaseUrl(environment) }
    val url: String by lazy { ClibController.getSearchBaseUrl(environment) }
    val configA: String by lazy { ClibController.getCCD(environment) }
    val configJ: String by lazy { ClibController.getAppAuthAppBaseUrl(environment) }
    val appIdentifier: String by lazy { ClibController.getAppAuthAppIdentifier(environment) }
    val tag: String by lazy { ClibController.getSrcLocationKey() }
    val redirectUri: String by lazy { ClibController.getUAEPASSRedirectUrl(environment) }
    val RECAPTCHA_URL: String by lazy { ClibController.getCaptchaUrl(environment) }
    val RECAPTCHA_INTERFACE_NAME: String by lazy { ClibController.getReCaptchaInterface(environment) }

    fun prntErrLog(tag: String, msg: String) {
        if (isLoggingEnabled) Log.e(tag, msg)
    }
}
