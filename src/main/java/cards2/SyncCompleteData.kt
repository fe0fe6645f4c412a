/*
 * Account-scoped sync outcome: which SyncType ran and whether it produced updates, with
 * AccountMeta passed to AccountData.
 */
package cards2

import account.AccountData
import account.AccountMeta
import cards.sync.SyncType

class SyncCompleteData(
    accountMeta: AccountMeta,
    val syncType: SyncType,
    val hasUpdates: Boolean
) : AccountData(accountMeta) {
    override fun toString(): String {
        return "SyncCompleteData(accountMeta=$accountMeta, syncType=$syncType, hasUpdates=$hasUpdates)"
    }
}
