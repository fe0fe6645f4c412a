package ni

import alraro.esaad.ae.esaad_alraro.R
import analytics.Properties
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.dispatch.EventTask
import core.SdkInstanceManager
import core.async.AsyncJob
import push.notification.NotificationText

/**
 * Shows the notification an SDK push payload describes and tracks that it was received.
 */
class PushHelper {

    val tag = "PushBase_PushHelper"

    fun showNotification(context: Context, payload: Map<String, String>) {
        val sdkInstance = SdkInstanceManager.defaultInstance
        if (sdkInstance == null) {
            logging.Logger.print(message = PushHelperLogMessage(this))
            return
        }
        val campaignId = payload["gcm_campaign_id"] ?: ""
        val text = NotificationText(payload["gcm_title"] ?: "", payload["gcm_alert"] ?: "", payload["gcm_subtext"] ?: "")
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
            builder.setContentIntent(PendingIntent.getActivity(context, campaignId.hashCode(), launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        manager.notify(campaignId.hashCode(), builder.build())
        sdkInstance.logger.log { "$tag showNotification() : $text" }
        val properties = Properties().addAttribute("gcm_campaign_id", campaignId).setEnabled(false)
        sdkInstance.taskHandler.submit(AsyncJob("TRACK_EVENT", false,
            EventTask(sdkInstance, context, "NOTIFICATION_RECEIVED", properties, 2)))
    }

    companion object {

        const val CHANNEL_ID = "sdk_general_channel"

        @Volatile
        private var instance: PushHelper? = null

        fun getInstance(): PushHelper = instance ?: synchronized(PushHelper::class.java) {
            instance ?: PushHelper().also { instance = it }
        }
    }
}
