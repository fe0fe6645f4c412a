/*
 * Supplies the log prefix used while reading card categories.
 */
package cards

internal class GetCardCategoriesMessage(
    private val helper: CardHelper,
) : () -> String {

    override fun invoke() = "${helper.tag} getCardCategories() : "
}
