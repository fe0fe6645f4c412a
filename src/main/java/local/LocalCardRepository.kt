/*
 * Declares the cards module's local store: it saves, reads, marks and deletes cards, counts their
 * shows and clicks, and keeps the categories, the sync and stats-sync times and intervals, and the
 * enabled flags. The sync-time and expiry methods take seconds; updateCardState alone takes
 * milliseconds.
 */
package local

import cards2.CampaignState
import device.DeviceInfo
import models.SyncInterval
import of.CardEntity as Card
import org.json.JSONArray

/** The cards kept on the device and the cards module's sync state. */
interface LocalCardRepository {
    fun clearData()
    /**
     * A LinkedHashSet keeps the ids in the order they were added.
     */
    fun markCardsDeleted(cardIds: LinkedHashSet<String>)
    /** Every shown card, newest first. */
    fun getAllCardsForCategory(): List<Card>
    fun getCategories(): List<String>
    fun getClickCount(cardId: String): Int
    fun getCardsById(): Map<String, Card>
    fun getLastStatsSyncTime(): Long
    fun getSyncInterval(): SyncInterval
    fun clearCardStats()
    fun saveCategories(categories: JSONArray)
    /**
     * updateTimeMillis is in milliseconds, unlike the second-based sync and expiry times in this
     * interface; passing seconds here would place the update time a factor of 1000 too early.
     */
    fun updateCardState(cardId: String, campaignState: CampaignState, partialUpdate: Boolean, updateTimeMillis: Long): Int
    fun isCardsEnabled(): Boolean
    /** The shown cards of [category], newest first. */
    fun fetchCardsForCategory(category: String): List<Card>
    fun getCardIdsToSync(): Set<String>
    fun resetStatsState()
    fun getAllCardIds(): List<String>
    fun getLastSyncTime(): Long
    /** The pinned shown cards, newest first. */
    fun getAllCards(): List<Card>
    fun getDeletedCards(currentTimeInSeconds: Long): Set<String>
    /** The pinned shown cards of [category], newest first. */
    fun getCardsForCategory(category: String): List<Card>
    fun getDeviceInfo(): DeviceInfo
    fun markCardsForStatsSync(cardIds: LinkedHashSet<String>)
    fun updateLastSyncTime(timeInSeconds: Long)
    fun updateLastStatsSyncTime(timeInSeconds: Long)
    fun updateSyncInterval(syncInterval: SyncInterval)
    fun getDeletedCardIds(): Set<String>
    fun isAccountEnabled(): Boolean
    fun saveCards(newCards: ArrayList<Card>, oldCards: List<Card>)
    fun setDeletionRequired(deletionTask: Boolean)
    fun deleteExpiredCards(currentTimeInSeconds: Long): Int
    fun isEnabled(): Boolean
    fun getCard(cardId: String): Card?
    fun getShowCount(cardId: String): Int
}
