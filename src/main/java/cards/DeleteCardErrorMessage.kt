/*
 * Supplies the log prefix for errors while deleting a card.
 */
package cards

internal class DeleteCardErrorMessage(
    private val helper: CardHelper,
) : () -> String {

    override fun invoke() = "${helper.tag} deleteCard() : "
}
