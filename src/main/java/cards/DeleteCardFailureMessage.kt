/*
 * Supplies the log prefix for failures while deleting a card.
 */
package cards

internal class DeleteCardFailureMessage(
    private val helper: CardHelper,
) : () -> String {

    override fun invoke() = "${helper.tag} deleteCard() : "
}
