/*
 * Supplies the log prefix for errors when the inbox goes to background.
 */
package cards

internal class InboxBackgroundErrorMessage(
    private val helper: CardHelper,
) : () -> String {

    override fun invoke() = "${helper.tag} onInboxGoingToBackground() : "
}
