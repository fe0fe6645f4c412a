package notification

import alraro.esaad.ae.esaad_alraro.R
import analytics.Properties
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.dispatch.EventTask
import cards.CardTaskRunnable
import core.async.AsyncJob
import model.SdkInstance

/**
 * Shows the notification an SDK push describes (launching the app when tapped) and tracks that it
 * was received; a push that announces a card also goes to the cards module.
 */
object PushPayloadHandler {

    const val CHANNEL_ID = "sdk_general_channel"

    fun handle(context: Context, sdkInstance: SdkInstance, payload: NotificationPayload) {
        val text = payload.text
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                context.getString(R.string.sdk_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.sdk_notification_small_icon)
            .setContentTitle(text.title)
            .setContentText(text.message)
            .setAutoCancel(true)
        if (text.summary.isNotBlank()) builder.setSubText(text.summary)
        if (launchIntent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, payload.uniqueId.hashCode(), launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        manager.notify(payload.uniqueId.hashCode(), builder.build())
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
