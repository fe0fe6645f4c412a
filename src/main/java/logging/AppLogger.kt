package logging

import android.util.Log
import app.di.EnvironmentConfig

/** The app's logger: writes to the system log while logging is enabled. */
object AppLogger {
    val isEnabled: Boolean get() = EnvironmentConfig.isEnabled

    fun e(tag: String, message: String) {
        if (isEnabled) Log.e(tag, message)
    }
}
