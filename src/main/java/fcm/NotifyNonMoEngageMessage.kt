/*
 * Supplies a fixed log prefix naming the notify helper's push method.
 */
package fcm

internal object NotifyNonMoEngageMessage : () -> String {

    override fun invoke(): String {
        return "FCM_7.0.0_NotifyHelper notifyNonMoEngagePush() : "
    }
}
