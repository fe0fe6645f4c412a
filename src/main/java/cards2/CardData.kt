/*
 * Carries a card list for one account and passes AccountMeta up to AccountData.
 */
package cards2

import account.AccountData
import account.AccountMeta

class CardData(
    accountMeta: AccountMeta,
    val cards: List<Card>
) : AccountData(accountMeta) {
    override fun toString(): String {
        return "CardData(accountMeta=$accountMeta, cards=$cards)"
    }
}
