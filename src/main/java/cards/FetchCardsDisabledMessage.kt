/*
 * Supplies the log text for skipping a server fetch when disabled.
 */
package cards

internal class FetchCardsDisabledMessage(
    private val controller: CardController,
) : () -> String {

    override fun invoke() = "${controller.tag} fetchCardsFromServer() : Account or SDK Disabled."
}
