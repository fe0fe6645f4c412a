/*
 * handle runs the listener's steps in order. A push the listener rejects stops before anything is
 * shown or tracked. Otherwise the channel is made, and the notification is built, customised and
 * posted. A NOTIFICATION_RECEIVED event is then queued on the instance's task handler, and for
 * card pushes so is a card job.
 */
package notification

import alraro.esaad.ae.esaad_alraro.R
import analytics.Properties
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.dispatch.EventTask
import cards.CardTaskRunnable
import com.moengage.pushbase.push.PushMessageListener
import core.async.AsyncJob
import model.SdkInstance

/**
 * Shows the notification an SDK push describes, through the push module's steps
 * ([PushMessageListener]), and tracks that it was received; a push that announces a card also goes to
 * the cards module.
 */
object PushPayloadHandler {

    const val CHANNEL_ID = "sdk_general_channel"

    fun handle(context: Context, sdkInstance: SdkInstance, payload: NotificationPayload) {
        val listener = PushMessageListener()
        if (!listener.isNotificationRequired(context, payload.payload)) return
        listener.onNotificationReceived(context, payload.payload)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From Android O, a notification must name an existing channel, so the channel is created
        // before notify. Creating it again with the same id leaves its importance unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                context.getString(R.string.sdk_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = listener.onCreateNotification(context, payload).build()
        // customizeNotification gets the already built Notification, so it changes that object
        // rather than the builder.
        listener.customizeNotification(notification, context, payload.payload)
        // The id is the campaign id's hashCode, so a second push with the same campaign id
        // replaces the first notification instead of adding one.
        manager.notify(payload.uniqueId.hashCode(), notification)
        listener.onPostNotificationReceived(context, payload.payload)
        val text = payload.text
        sdkInstance.logger.log { "PushBase_PushPayloadHandler handle() : $text" }
        val properties = Properties().addAttribute("gcm_campaign_id", payload.uniqueId).setEnabled(false)
        sdkInstance.taskHandler.submit(AsyncJob("TRACK_EVENT", false,
            EventTask(sdkInstance, context, "NOTIFICATION_RECEIVED", properties, 2)))
        if (payload.isCardCampaign) {
            sdkInstance.taskHandler.submit(AsyncJob("CARD_CAMPAIGN_FROM_PUSH", true,
                CardTaskRunnable(context, sdkInstance, payload.payload, true, 2)))
        }
    }
}
