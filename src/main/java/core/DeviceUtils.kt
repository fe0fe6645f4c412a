/*
 * Reads the device's Android ID from secure settings. Any failure while reading is logged and
 * yields null. Empty values and a short list of literal values are also turned into null.
 */
package core

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import logging.Logger

internal object DeviceUtils {

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String? {
        val androidId: String? = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (exception: Exception) {
            Logger.print(1, exception, AndroidIdMessage)
            null
        }
        // Null, empty and these three literals all map to null, so callers only ever get a value
        // outside this list.
        return if (androidId.isNullOrEmpty() || androidId == "9774d56d682e549c" || androidId == "unknown" || androidId == "000000000000000") {
            null
        } else {
            androidId
        }
    }
}

object AndroidIdMessage : () -> String {
    override fun invoke(): String {
        return "Core_DeviceUtils getAndroidId()"
    }
}
