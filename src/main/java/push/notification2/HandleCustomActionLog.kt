/*
 * Builds a handleCustomAction log line from the listener's tag and the raw payload string,
 * formatted each time the function is invoked.
 */
package push.notification2

import com.moengage.pushbase.push.PushMessageListener

/**@see [PushMessageListener.handleCustomAction]
 */
internal class HandleCustomActionLog(
    private val listener: PushMessageListener,
    private val payload: String,
) : () -> String {
    override fun invoke(): String {
        return "${listener.tag} handleCustomAction() : Custom action callback. Payload: $payload"
    }
}
