/*
 * As a () -> String, the message is built only when the logger prints it.
 */
package ni

/**
 * Logged when a push call arrives before the SDK is initialised.
 */
internal class PushHelperLogMessage(private val helper: PushHelper) : () -> String {
    override fun invoke() = "${helper.tag} : SDK not initialised, cannot process further"
}
