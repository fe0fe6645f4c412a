/*
 * Supplies the fixed message logged before attempting token registration.
 */
package fcm

internal object TokenRunMessage : () -> String {

    override fun invoke(): String {
        return "FCM_7.0.0_TokenRegistrationHandler run() : Will attempt to register for token"
    }
}
