/*
 * Returns the getIntentFlags log prefix, reading the listener's tag each time the function is
 * invoked.
 */
package push.notification2

import com.moengage.pushbase.push.PushMessageListener

/**@see [PushMessageListener.getIntentFlags]
 */
internal class IntentFlagsLog(
    private val listener: PushMessageListener,
) : () -> String {
    override fun invoke(): String {
        return "${listener.tag} getIntentFlags() : "
    }
}
