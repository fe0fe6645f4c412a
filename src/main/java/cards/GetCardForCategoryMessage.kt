/*
 * Supplies the log prefix used while reading cards for a category.
 */
package cards

internal class GetCardForCategoryMessage(
    private val helper: CardHelper,
) : () -> String {

    override fun invoke() = "${helper.tag} getCardForCategory() : "
}
