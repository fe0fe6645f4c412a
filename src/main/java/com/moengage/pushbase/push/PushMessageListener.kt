package com.moengage.pushbase.push

import alraro.esaad.ae.esaad_alraro.R
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import logging.Logger
import notification.NotificationPayload
import notification.PushPayloadHandler
import push.notification2.CreateNotificationLog
import push.notification2.CustomizeNotificationLog
import push.notification2.IntentFlagsLog
import push.notification2.NotificationReceivedLog
import push.notification2.NotificationRequiredLog
import push.notification2.PostNotificationReceivedLog

/**
 * The push module's steps for a push it shows: whether it needs a notification, the notification
 * (tapping it opens the app), its last changes, and the callbacks before and after it shows.
 */
open class PushMessageListener {

    val tag = "PushBase_8.0.0_PushMessageListener"

    open fun isNotificationRequired(context: Context, payload: Bundle): Boolean {
        Logger.print(message = NotificationRequiredLog(this))
        return true
    }

    open fun onNotificationReceived(context: Context, payload: Bundle) {
        Logger.print(message = NotificationReceivedLog(this))
    }

    open fun onCreateNotification(context: Context, payload: NotificationPayload): NotificationCompat.Builder {
        Logger.print(message = CreateNotificationLog(this))
        val text = payload.text
        val builder = NotificationCompat.Builder(context, PushPayloadHandler.CHANNEL_ID)
            .setSmallIcon(R.drawable.sdk_notification_small_icon)
            .setContentTitle(text.title)
            .setContentText(text.message)
            .setAutoCancel(true)
        if (text.summary.isNotBlank()) builder.setSubText(text.summary)
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { launchIntent ->
            launchIntent.addFlags(getIntentFlags(payload.payload))
            builder.setContentIntent(PendingIntent.getActivity(context, payload.uniqueId.hashCode(), launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        return builder
    }

    open fun customizeNotification(notification: Notification, context: Context, payload: Bundle) {
        Logger.print(message = CustomizeNotificationLog(this, payload))
    }

    open fun onPostNotificationReceived(context: Context, payload: Bundle) {
        Logger.print(message = PostNotificationReceivedLog(this))
    }

    open fun getIntentFlags(payload: Bundle): Int {
        Logger.print(message = IntentFlagsLog(this))
        return Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
}
