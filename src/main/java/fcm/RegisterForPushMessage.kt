/*
 * Supplies a fixed log prefix for push-token registration attempts.
 */
package fcm

internal object RegisterForPushMessage : () -> String {
    override fun invoke(): String {
        return "FCM_7.0.0_TokenRegistrationHandler registerForPush() : "
    }
}
