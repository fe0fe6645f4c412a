/*
 * Produces the onNotificationReceived log message with the listener's tag, read fresh on every
 * invoke call.
 */
package push.notification2

import com.moengage.pushbase.push.PushMessageListener

/**@see [PushMessageListener.onNotificationReceived]
 */
internal class NotificationReceivedLog(
    private val listener: PushMessageListener,
): () -> String {
    override fun invoke(): String {
        return "${listener.tag} onNotificationReceived() : Callback for notification received."
    }
}
