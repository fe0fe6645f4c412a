/*
 * Supplies the log prefix logged when the inbox is opened.
 */
package cards

internal class InboxOpenMessage(
    private val helper: CardHelper,
) : () -> String {

    override fun invoke() = "${helper.tag} onInboxOpen() : "
}
