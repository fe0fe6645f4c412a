/*
 * Supplies the log prefix logged when the inbox goes to background.
 */
package cards

internal class InboxBackgroundMessage(
    private val helper: CardHelper,
) : () -> String {

    override fun invoke() = "${helper.tag} onInboxGoingToBackground() : "
}
