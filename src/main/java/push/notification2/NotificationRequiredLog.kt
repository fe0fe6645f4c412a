/*
 * Returns the isNotificationRequired log prefix, built from the listener's tag each time the
 * function is invoked.
 */
package push.notification2

import com.moengage.pushbase.push.PushMessageListener

/**@see [PushMessageListener.isNotificationRequired]
 */
internal class NotificationRequiredLog(
    private val listener: PushMessageListener,
): () -> String {
    override fun invoke(): String {
        return "${listener.tag} isNotificationRequired() : "
    }
}
