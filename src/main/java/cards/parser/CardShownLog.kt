/*
 * When invoked, returns an onCardShown log line naming the card, prefixed by dataManager's tag.
 */
package cards.parser

import cards2.Card as CardItem

class CardShownLog(
    val dataManager: DataManager,
    val card: CardItem
) : () -> String {
    override fun invoke() =
        "${dataManager.tag} onCardShown() : Card $card"
}
