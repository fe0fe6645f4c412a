/*
 * e and d check app.di's EnvironmentConfig.isEnabled on every call, so a change applies at once.
 * isLoggingEnabled reads a different flag, app.auth3's EnvironmentConfig, and does not gate these
 * two methods.
 */
package logging

import android.util.Log
import app.di.EnvironmentConfig

/** The app's logger: writes to the system log while logging is enabled. */
object AppLogger {
    val isEnabled: Boolean get() = EnvironmentConfig.isEnabled
    /** Whether messages that carry user data (tokens, payloads) may be logged: only in debug builds. */
    val isLoggingEnabled: Boolean get() = app.auth3.EnvironmentConfig.isLoggingEnabled
    val isLogEnabled: Boolean get() = isLoggingEnabled

    fun e(tag: String, message: String) {
        if (isEnabled) Log.e(tag, message)
    }

    fun d(tag: String, message: String) {
        if (isEnabled) Log.d(tag, message)
    }
}
