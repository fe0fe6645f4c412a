/*
 * Returns the onNotificationClick log prefix, built from the listener's tag at the moment the
 * function is invoked.
 */
package push.notification2

import com.moengage.pushbase.push.PushMessageListener

/**@see [PushMessageListener.onNotificationClick]
 */
internal class NotificationClickLog(
    private val listener: PushMessageListener,
): () -> String {
    override fun invoke(): String {
        return "${listener.tag} onNotificationClick() : "
    }
}
