package alraro.esaad.ae.esaad_alraro;

import android.app.Notification;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import alraro.esaad.ae.esaad_alraro.preference.LocalStorage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /** The channel the deal notifications are shown in (Android 8 and later show none without one). */
    private static final String CHANNEL_ID = "deals";

    /*
     * Get the notification from FCM and create the notification object and send through NotificationManager
     * */

    private void sendNotification(RemoteMessage remoteMessage) {
        // add deal type in the storage

        String notificationType = remoteMessage.getData().get("dealType");

        // The dealType value is saved before the notification is built, so it is already in
        // storage when the user opens the app from it.
        LocalStorage mSharedPrefrence = new LocalStorage(getApplicationContext());
        mSharedPrefrence.saveDealType(notificationType);
        // A data-only message carries no notification to show.
        if (remoteMessage.getNotification() == null) return;

        // The log line prints only the sender, not the token or message data.
        Log.d("FCM Service", "From: " + remoteMessage.getFrom());
        Log.d("FCM Service", "Notification Message Body: " + remoteMessage.getNotification().getBody());
        NotificationManagerCompat.from(getApplicationContext()).createNotificationChannel(new NotificationChannelCompat.Builder(
                CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(getString(R.string.notifications)).build());
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
        mBuilder.setContentText((CharSequence) remoteMessage.getNotification().getBody());
        mBuilder.setSmallIcon(R.drawable.app_icon);
        Notification notification = mBuilder.build();
        // The fixed id 123 means each new message replaces the previous notification instead of
        // stacking.
        NotificationManagerCompat.from(getApplicationContext()).notify(123, notification);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        sendNotification(remoteMessage);
    }


}
