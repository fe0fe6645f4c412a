/*
 * Calls the two Firebase services directly, created through Robolectric, and reads what they leave
 * in the "local_storage" preferences and the notification manager. No backend or activity is
 * involved, so this class extends no base test.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.FirebaseIDService
import alraro.esaad.ae.esaad_alraro.MyFirebaseMessagingService
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older version's push services: what they keep of a message and of a new token. */
@RunWith(RobolectricTestRunner::class)
class OldPushTest {

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * The preferences are read fresh on each access from the application context, from the same
     * file the services write to.
     */
    private val stored get() = context.getSharedPreferences("local_storage", Context.MODE_PRIVATE)

    @Test
    fun aMessageKeepsItsDealTypeAndShowsItsNotification() {
        val message = RemoteMessage(Bundle().apply {
            putString("dealType", "featured")
            // The gcm.n keys give the message a notification part, which RemoteMessage exposes
            // with this title and body.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New deal")
            putString("gcm.n.body", "A new featured deal is out")
        })
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(message)

        assertEquals("featured", stored.getString("deal_type", null))
        val manager = context.getSystemService(NotificationManager::class.java)
        // The service posts its notification with id 123, on a channel named "Notifications".
        val shown = shadowOf(manager).getNotification(123)
        assertEquals("Notifications", manager.getNotificationChannel(shown.channelId)!!.name)
        assertEquals("New deal", shown.extras.getString("android.title"))
        assertEquals("A new featured deal is out", shown.extras.getString("android.text"))
    }

    @Test
    fun aDataOnlyMessageKeepsItsDealTypeAndShowsNothing() {
        // The message has only a data field and no notification part, so nothing is posted, but
        // the deal type is still stored.
        val message = RemoteMessage(Bundle().apply { putString("dealType", "new") })
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(message)

        assertEquals("new", stored.getString("deal_type", null))
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager::class.java)).size())
    }

    @Test
    fun aNewTokenIsKept() {
        // onNewToken is called directly, and the token is expected under push_token.
        Robolectric.buildService(FirebaseIDService::class.java).create().get().onNewToken("push-token-1")
        assertEquals("push-token-1", stored.getString("push_token", null))
    }
}
