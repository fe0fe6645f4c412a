/*
 * showNotification turns the string map into a Bundle and passes it to a PushProcessor of the
 * default SdkInstance. Without a default instance, it logs at verbose level and drops the push.
 */
package ni

import android.content.Context
import androidx.core.os.bundleOf
import core.SdkInstanceManager
import notification.PushProcessor

/**
 * Hands an SDK push payload to the push module of the default instance, which shows its
 * notification and tracks that it was received.
 */
class PushHelper {

    val tag = "PushBase_PushHelper"

    fun showNotification(context: Context, payload: Map<String, String>) {
        val sdkInstance = SdkInstanceManager.defaultInstance
        if (sdkInstance == null) {
            logging.Logger.print(message = PushHelperLogMessage(this))
            return
        }
        PushProcessor(sdkInstance).processPayload(context.applicationContext, bundleOf(*payload.toList().toTypedArray()))
    }

    companion object {

        @Volatile
        private var instance: PushHelper? = null

        /**
         * The volatile field and the second check inside the lock ensure only one helper is made
         * when threads race on first use.
         */
        fun getInstance(): PushHelper = instance ?: synchronized(PushHelper::class.java) {
            instance ?: PushHelper().also { instance = it }
        }
    }
}
