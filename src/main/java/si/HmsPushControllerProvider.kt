/*
 * Wraps the instance's FCM controller so that HMS tokens go through the same posting path, tagged
 * with a different source.
 */
package si

import android.content.Context
import fcm.FcmController
import fcm.FcmControllerRegistry
import model.SdkInstance

/**
 * Huawei push tokens take the same way as FCM tokens, registered by "HMS".
 */
object HmsPushControllerProvider {

    class HmsPushController(private val controller: FcmController) {

        fun notifyUserDevicePushToken(context: Context, token: String) {
            controller.postPushToken(context, token, "HMS")
        }
    }

    /**
     * Returns a new wrapper on each call; it holds no state beyond the controller.
     */
    fun getController(sdkInstance: SdkInstance) =
        HmsPushController(FcmControllerRegistry.getController(sdkInstance))
}
