/*
 * Produces the onCreateNotification log prefix, built from the listener's tag, which is read each
 * time the function is invoked.
 */
package push.notification2

import com.moengage.pushbase.push.PushMessageListener

/**@see [PushMessageListener.onCreateNotification]
 */
internal class CreateNotificationLog(
    private val listener: PushMessageListener,
): () -> String {
    override fun invoke(): String {
        return "${listener.tag} onCreateNotification() : "
    }
}
