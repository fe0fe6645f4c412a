/*
 * Pairs a token string with its PushService, and toString shows both.
 */
package push.notification

class PushToken(
    val pushToken: String,
    val service: PushService
) {

    override fun toString(): String {
        return "Token(pushToken='$pushToken', service=$service)"
    }
}
