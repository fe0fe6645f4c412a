/*
 * Debug logs, tagged PayloadUtil, printed only when app.di.EnvironmentConfig enables logging.
 */
package app.logging

import android.util.Log
import app.di.EnvironmentConfig

/** Trace messages of the wallet card's payload, logged where the environment allows logging. */
object PayloadUtil {
    fun logTrace(message: String) {
        if (EnvironmentConfig.isLoggingEnabled) Log.d("PayloadUtil", message)
    }
}
