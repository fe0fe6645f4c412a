/*
 * Builds a customizeNotification log line from the listener's tag and the payload Bundle's string
 * form, both read only when the function is invoked.
 */
package push.notification2

import android.os.Bundle
import com.moengage.pushbase.push.PushMessageListener

/**@see [PushMessageListener.customizeNotification]
 */
internal class CustomizeNotificationLog(
    private val listener: PushMessageListener,
    private val payload: Bundle,
): () -> String {
    override fun invoke(): String {
        return "${listener.tag} customizeNotification() : Payload: $payload"
    }
}
