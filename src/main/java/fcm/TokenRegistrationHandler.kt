/*
 * Requests the device's push token from Firebase Messaging and hands each token to every SDK
 * instance's push controller, tagged as an FCM token. A throw while requesting schedules another
 * attempt on one shared single-thread scheduler, and each later attempt waits longer than the one
 * before.
 */
package fcm

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import core.SdkInstanceManager
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import logging.Logger

/**
 * The SDK's own request for the device's push token, for apps where Firebase is set up: the token goes
 * to every instance; a failed request is tried again a little later, at most three times.
 */
internal object TokenRegistrationHandler {

    /**
     * Created by the first retry and reused by later ones until it is shut down.
     */
    @Volatile
    var executor: ScheduledExecutorService? = null

    private var attempts = 0

    /** At the SDK's start, when the app has a Firebase app (this one has no Firebase configuration). */
    fun registerForPushIfPossible(context: Context) {
        if (FirebaseApp.getApps(context).isNotEmpty()) registerForPush(context)
    }

    fun registerForPush(context: Context) {
        Logger.print(message = TokenRunMessage)
        try {
            // Only a throw while starting the request is caught here. The token's result goes to
            // the listener, which is built on the application context so it keeps no activity.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenTaskListener(context.applicationContext))
        } catch (t: Throwable) {
            Logger.print(1, t, RegisterForPushMessage)
            retryRegistration(context)
        }
    }

    @Synchronized
    fun retryRegistration(context: Context) {
        // The count rises before the check. Retries one, two and three wait 20, 40 and 60 seconds.
        // A fourth call schedules nothing until registerToken puts the count back to 0.
        if (++attempts > 3) return
        val scheduler = executor?.takeUnless { it.isShutdown } ?: Executors.newSingleThreadScheduledExecutor().also { executor = it }
        scheduler.schedule({ registerForPush(context) }, 20L * attempts, TimeUnit.SECONDS)
    }

    fun registerToken(context: Context, token: String) {
        attempts = 0
        for (sdkInstance in SdkInstanceManager.allInstances()) {
            FcmControllerRegistry.getController(sdkInstance).postPushToken(context, token, "FCM")
        }
    }
}
