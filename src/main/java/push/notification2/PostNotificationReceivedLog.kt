/*
 * Produces the onPostNotificationReceived log message, prefixed by the listener's tag, which is
 * read whenever the function is invoked.
 */
package push.notification2

import com.moengage.pushbase.push.PushMessageListener

/**@see [PushMessageListener.onPostNotificationReceived]
 */
internal class PostNotificationReceivedLog(
    private val listener: PushMessageListener,
): () -> String {
    override fun invoke(): String {
        return "${listener.tag} onPostNotificationReceived() : Callback after notification shown"
    }
}
