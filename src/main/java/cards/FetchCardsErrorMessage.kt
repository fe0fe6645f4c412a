/*
 * Supplies the log prefix for errors while fetching cards from the server.
 */
package cards

internal class FetchCardsErrorMessage(
    private val controller: CardController,
) : () -> String {

    override fun invoke() = "${controller.tag} fetchCardsFromServer() : "
}
