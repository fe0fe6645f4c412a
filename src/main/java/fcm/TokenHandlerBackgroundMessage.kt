/*
 * Returns exactly the same string as TokenHandlerAppBackgroundMessage.
 */
package fcm

internal object TokenHandlerBackgroundMessage : () -> String {

    override fun invoke(): String {
        return "FCM_7.0.0_TokenRegistrationHandler onAppBackground() : "
    }
}
