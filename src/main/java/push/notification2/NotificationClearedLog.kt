/*
 * Produces the onNotificationCleared log message with the listener's tag, which is read when
 * invoke runs rather than at construction.
 */
package push.notification2

import com.moengage.pushbase.push.PushMessageListener

/**@see [PushMessageListener.onNotificationCleared]
 */
internal class NotificationClearedLog(
    private val listener: PushMessageListener,
): () -> String {
    override fun invoke(): String {
        return "${listener.tag} onNotificationCleared() : Callback for notification cleared."
    }
}
