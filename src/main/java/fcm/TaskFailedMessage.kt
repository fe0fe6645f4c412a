/*
 * Supplies the fixed message logged when a token request task fails.
 */
package fcm

internal object TaskFailedMessage : () -> String {

    override fun invoke(): String {
        return "FCM_7.0.0_TokenRegistrationHandler processTokenRegistrationResult() : Task<InstanceIdResult> failed. "
    }
}
