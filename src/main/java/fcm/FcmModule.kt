/*
 * Reacts to the app going to the background by shutting down the token-registration executor if it
 * exists and is still running. Any Throwable is logged instead of being thrown.
 */
package fcm

import android.content.Context
import logging.Logger
import listeners.ModuleListener

internal object FcmModule : ModuleListener {

    override fun onAppBackground(context: Context) {
        Logger.e { "FCM_7.0.0_FcmModuleManager onAppBackground() : " }
        try {
            Logger.e { "FCM_7.0.0_TokenRegistrationHandler onAppBackground() : " }
            if (TokenRegistrationHandler.executor?.isShutdown == false) {
                TokenRegistrationHandler.executor?.shutdownNow()
            }
        } catch (t: Throwable) {
            Logger.e(1, t) { "FCM_7.0.0_TokenRegistrationHandler onAppBackground() : " }
        }
    }

    val lock = Any()
}
