/*
 * Handles Firebase push messages and token refreshes. Every message's data is logged only when
 * logging is enabled. A notification is shown only when the checker recognizes the data as a card
 * message; all other messages are dropped here. A new token is saved in preferences and then
 * passed to the analytics tracker.
 */
package alraro.esaad.ae.esaad_alraro.utils

import logging.AppLogger
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import dk.CardMessageChecker
import app.common.data.AnalyticsTracker
import javax.inject.Inject
import ni.PushHelper as CardNotifier
import app.prefs.AppPreferences
import app.ui3.BaseFirebaseMessagingService

class MyFirebaseMessaging : BaseFirebaseMessagingService() {

    /**
     * Injected before use; reading it while still unset throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var mAppSharedStorage: AppPreferences

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (AppLogger.isLoggingEnabled)
            Log.d("MyFirebaseMessaging", "onMessageReceived: ${remoteMessage.data}")
        if (CardMessageChecker.getInstance().isCardMessage(remoteMessage.data)) {
            CardNotifier.getInstance().showNotification(
                applicationContext,
                remoteMessage.data
            )
        }
    }

    override fun onNewToken(token: String) {
        if (AppLogger.isLoggingEnabled)
            Log.d("FCM_TOKEN", "onNewToken: $token")
        // The token is written first and then read back, so the tracker receives whatever is
        // stored under pushTokenKey.
        mAppSharedStorage.putString(mAppSharedStorage.pushTokenKey, token)
        AnalyticsTracker(applicationContext).registerPassPushToken(
            mAppSharedStorage.getString(mAppSharedStorage.pushTokenKey)
        )
    }

}
