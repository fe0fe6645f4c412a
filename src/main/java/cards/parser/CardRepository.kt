/*
 * Keeps cards in step between a local store and a remote API: it fetches card updates, merges
 * server payloads into local cards, uploads per-card stats and deleted ids, and builds validated
 * card lists per category. The sync and listing flows are gated by isModuleEnabled, which combines
 * local account and SDK flags with remote config. Two in-memory id sets in CardModuleRegistry's
 * storage carry work between calls: mergeCardPayloads adds new card ids to statsCardIds and
 * syncCards adds locally deleted ids to deletedCardIds, and syncCardStats and syncDeletedCards
 * hand those sets to local storage and clear them before uploading. The interface overrides only
 * forward to the local or remote repository.
 */
package cards.parser

import cards.CardModuleRegistry
import cards2.CampaignState
import cards2.Visibility
import core.ApiFailure
import core.ApiResult
import core.ApiSuccess
import model.SdkInstance
import device.DeviceInfo
import exceptions.FeatureDisabledException
import java.util.Locale
import local.LocalCardRepository
import of.CardEntity as Card
import of.CardMeta
import of.CardPayload
import models.SyncData
import models.SyncInterval
import org.json.JSONArray
import remote.RemoteCardRepository
import requests.CardStatsRequest
import requests.DeleteCardsRequest
import requests.SyncRequest
import cards.sync.SyncType
import core.JsonPayload
import utils.TimeUtils
import utils.SdkUtils

class CardRepository(
    val remoteRepository: RemoteCardRepository,
    val localRepository: LocalCardRepository,
    val sdkInstance: SdkInstance
) : RemoteCardRepository, LocalCardRepository {
    /**
     * Prefix for every log message written by this class.
     */
    val tag = "CardsCore_2.0.0_CardRepository"

    /**
     * True only when all four checks pass, evaluated left to right and stopping at the first false
     * one: the local account flag, the global remote-config flag, the cards section of remote
     * config, and the local isEnabled flag.
     */
    internal fun isModuleEnabled(): Boolean {
        val isModuleEnabled =
            isAccountEnabled() && sdkInstance.remoteConfig.isEnabledRemotely && sdkInstance.remoteConfig.cardsConfig.isEnabled && isEnabled()
        sdkInstance.logger.log { "$tag isModuleEnabled() : isEnabled? $isModuleEnabled" }
        return isModuleEnabled
    }

    internal fun syncCardStats() {
        // Pending stats ids collected in memory are persisted first and the in-memory set is then
        // cleared, so they are kept even if the module turns out to be disabled below.
        CardModuleRegistry.getStorage(sdkInstance).statsCardIds.let {
            if (it.isNotEmpty()) {
                markCardsForStatsSync(it)
            }
        }
        CardModuleRegistry.getStorage(sdkInstance).statsCardIds.clear()
        val logger = sdkInstance.logger
        logger.log { "$tag syncCardStats() : Will sync stats now" }
        if (isModuleEnabled()) {
            // Ids come from local storage, so they include both the ids just persisted and any
            // left over from earlier failed uploads.
            val cardIds = getCardIdsToSync()
            logger.log { "$tag syncCardStats() : Will sync stats for ids: $cardIds" }
            if (cardIds.isNotEmpty()) {
                val stats = JSONArray()
                for (id in cardIds) {
                    // Ids whose card is no longer stored locally are skipped and add nothing to
                    // the payload.
                    val card = getCard(id) ?: continue
                    val json = JsonPayload().json
                    json.put("card_id", card.cardId)
                    card.campaignState.run {
                        // Only positive or true values are sent; for example, a card with show
                        // count 0, clicked, first delivered at 5 and never seen yields just
                        // card_id, is_clicked true and first_delivered 5.
                        if (localShowCount > 0) json.put("show_count", localShowCount)
                        if (isClicked) json.put("is_clicked", true)
                        if (firstReceived > 0) json.put("first_delivered", firstReceived)
                        if (firstSeen > 0) json.put("first_seen", firstSeen)
                    }
                    stats.put(json)
                }
                // Reached when every id was skipped above, so no request is sent.
                if (stats.length() == 0) {
                    logger.log { "$tag syncCardStats() : Not stats to sync" }
                    return
                }
                val deviceInfo = getDeviceInfo()
                val appInfo = SdkUtils.getAppInfo()
                val request = CardStatsRequest(deviceInfo, appInfo, stats)
                // Local stats are cleared and the stats sync time updated only on success; on
                // failure nothing is reset, so the same stats are sent again on the next call.
                if (remoteRepository.postCardStats(request) is ApiSuccess<*>) {
                    clearCardStats()
                    updateLastStatsSyncTime(TimeUtils.currentSeconds())
                }
            }
        }
    }

    internal fun syncDeletedCards() {
        val deletedCards = CardModuleRegistry.getStorage(sdkInstance).deletedCardIds
        val logger = sdkInstance.logger
        // The in-memory deleted ids are written to local storage outside the try block, so an
        // exception here propagates to the caller, and the set is cleared even when the module is
        // disabled.
        markCardsDeleted(deletedCards)
        CardModuleRegistry.getStorage(sdkInstance).deletedCardIds.clear()
        try {
            logger.log { "$tag syncDeletedCards() : Will sync deleted cards." }
            if (isModuleEnabled()) {
                val deletedCardIds = getDeletedCardIds()
                if (deletedCardIds.isEmpty()) {
                    logger.log { "$tag syncDeletedCards() : No cards to delete." }
                } else {
                    logger.log { "$tag syncDeletedCards() : Deleting cards: $deletedCardIds" }
                    val request = DeleteCardsRequest(getDeviceInfo(), deletedCardIds, SdkUtils.getAppInfo())
                    // After a successful remote delete the local stats state is reset; on failure
                    // the deleted ids stay in local storage for the next call.
                    if (remoteRepository.deleteCardsRemote(request) is ApiSuccess<*>) {
                        resetStatsState()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the enabled check or the request is logged and swallowed.
            logger.log(1, e) { "$tag syncDeletedCards() : " }
        }
    }

    internal fun cardsByCategory(category: String): List<CardMeta> {
        val emptyList = emptyList<CardMeta>()
        val logger = sdkInstance.logger
        return try {
            logger.log { "$tag cardsByCategory() : Fetching for category: $category" }
            // A disabled module yields an empty list, the same result as any exception below.
            if (!isModuleEnabled()) return emptyList
            val output = mutableListOf<CardMeta>()
            // A valid pinned card of the category is placed at the top of the list.
            val pinnedCard = getPinnedCardForCategory(category)
            if (pinnedCard != null) {
                output.add(pinnedCard)
            }
            // The category name "All" is special: it reads every card instead of filtering by
            // category.
            val cards = if (category == "All") localRepository.getAllCardsForCategory() else localRepository.fetchCardsForCategory(
                category
            )
            logger.log {
                "$tag cardsByCategory() : Cards for category $cards"
            }
            // The pinned card is removed from the regular list by card id so it appears only once,
            // at the top.
            val filteredCards = cards.filter {
                it.cardId != pinnedCard?.cardId
            }
            logger.log { "$tag cardsByCategory() : Filtered Cards: $filteredCards" }
            // Stored cards are parsed into CardMeta and then kept only if the validator accepts
            // them at a single shared timestamp, so all cards are judged against the same moment.
            val cardMetas = CardParser(logger).toCardEntities(filteredCards)
            val cardValidator = CardValidator(logger)
            val currentTimeMillis = System.currentTimeMillis()
            val finalCards = cardMetas.filter {
                cardValidator.isValid(it, currentTimeMillis)
            }
            output.addAll(finalCards)
            output
        } catch (e: Exception) {
            logger.log(1, e) { "$tag cardsByCategory() : " }
            emptyList
        }
    }

    internal fun getPinnedCardForCategory(category: String): CardMeta? {
        val logger = sdkInstance.logger
        return try {
            // An empty local list returns null straight from the function, before any parsing
            // happens.
            val cards = (if (category == "All") localRepository.getAllCards() else localRepository.getCardsForCategory(
                category
            )).ifEmpty { return null }
            val cardMetas = CardParser(logger).toCardEntities(cards)
            val currentTimeMillis = System.currentTimeMillis()
            val cardValidator = CardValidator(logger)
            // The first entry, in the order the local repository returns, that parses and passes
            // validation is the pinned card; an exception gives null instead of failing the
            // caller.
            cardMetas.firstOrNull {
                cardValidator.isValid(it, currentTimeMillis)
            }
        } catch (e: Exception) {
            logger.log(1, e) { "$tag getPinnedCardForCategory() : " }
            null
        }
    }

    /**
     * serverCardsMapCopy maps card id to the local card and is changed in place: matched entries
     * are removed as they are merged. New cards are saved separately from merged existing ones in
     * a single saveCards call.
     */
    internal fun mergeCardPayloads(
        serverCardsMapCopy: LinkedHashMap<String, Card>,
        sortedPayloads: List<CardPayload>,
        sentSyncRequest: SyncRequest
    ) {
        val logger = sdkInstance.logger
        val parser = CardParser(logger)
        val uniqueId = sentSyncRequest.uniqueId
        if (serverCardsMapCopy.isEmpty()) {
            // No local cards yet, so every payload is stored as a new card.
            val mutableCardList = ArrayList<Card>()
            sortedPayloads.forEach { cP ->
                parser.toCardEntity(cP, uniqueId)?.let { mutableCardList.add(it) }
            }
            saveCards(mutableCardList, emptyList())
        } else {
            val newCards = ArrayList<Card>()
            val existCards = ArrayList<Card>()
            sortedPayloads.forEach { remoteCard ->
                val c = serverCardsMapCopy[remoteCard.id]
                if (c != null) {
                    // Known card: merge the local campaign state with the server's user activity.
                    val totalShowCount = with(parser) { remoteCard.sumShowCountsExcept(uniqueId) }
                    // A click recorded on either side keeps the card clicked.
                    val localIsClicked = remoteCard.userActivity.isClicked || c.campaignState.isClicked
                    // The earliest time is kept; an unset value (zero or less) on one side is
                    // ignored, so the time recorded on the other side is retained.
                    val localFirstDelivered =
                        c.campaignState.firstReceived.let { l ->
                            remoteCard.userActivity.firstDelivered.let { r -> if (l > 0 && r > 0) minOf(l, r) else maxOf(l, r) }
                        }
                    // Same rule as first delivery, for example: local 0 and server 5 gives 5,
                    // while local 3 and server 5 gives 3.
                    val localFirstSeen = c.campaignState.firstSeen.let { l ->
                        remoteCard.userActivity.firstSeen.let { r -> if (l > 0 && r > 0) minOf(l, r) else maxOf(l, r) }
                    }
                    val campaignState =
                        CampaignState(
                            localShowCount = c.campaignState.localShowCount,
                            totalShowCount = totalShowCount,
                            isClicked = localIsClicked,
                            firstReceived = localFirstDelivered,
                            firstSeen = localFirstSeen
                        )
                    val data = remoteCard.campaignPayload
                    // The local row id, isNewCard and isExpired are kept from the stored card,
                    // while status, category, update time and priority come from the server
                    // payload. A missing or unknown status or a missing category or updated_at
                    // throws out of this method, and nothing catches it here.
                    val editedCard = Card(
                        id = c.id,
                        cardId = remoteCard.id,
                        status = Visibility.valueOf(data.getString("status").uppercase(Locale.ROOT)),
                        category = data.getString("category"),
                        updatedTime = data.getLong("updated_at"),
                        campaignPayload = remoteCard.campaignPayload,
                        isPinned = if (campaignState.isClicked) false else remoteCard.displayControl.isPinned,
                        campaignState = campaignState,
                        deletionTime = with(parser) { remoteCard.displayControl.computeExpireAt(remoteCard.userActivity, campaignState) },
                        isNewCard = c.isNewCard,
                        isExpired = c.isExpired,
                        priority = data.optInt("priority", 0)
                    )
                    serverCardsMapCopy.remove(remoteCard.id)
                    existCards.add(editedCard)
                } else {
                    // New card flow
                    parser.toCardEntity(remoteCard, uniqueId)?.let { newCards.add(it) }
                }
            }
            // New card ids are queued in memory so the next syncCardStats uploads their first
            // stats.
            newCards.forEach {
                CardModuleRegistry.getStorage(sdkInstance).statsCardIds.add(it.cardId)
            }
            saveCards(newCards, existCards)
        }
    }

    internal fun syncCards(type: SyncType): Boolean {
        // The lock is the class object, so sync runs one at a time across all CardRepository
        // instances, not just this one.
        synchronized(CardRepository::class.java) {
            if (!isModuleEnabled()) {
                // Unlike the other flows, a disabled module throws instead of returning false.
                throw FeatureDisabledException("Account/SDK disabled.")
            }
            val logger = sdkInstance.logger
            logger.log { "$tag syncCards() : Will try to sync cards, type: $type" }
            var isSyncedCards = false
            val currentTimeInSeconds = TimeUtils.currentSeconds()
            logger.log { "$tag syncCards() : Last Sync Time: ${getLastSyncTime()}" }
            logger.log { "$tag syncCards() : Sync Interval: ${getSyncInterval()}" }
            CardValidator(logger)
            val isForceSync = CardModuleRegistry.getStorage(sdkInstance).isForceSync
            val syncInterval = getSyncInterval()
            // INBOX_OPEN reuses the load interval.
            val interval = when (type) {
                SyncType.STARTUP -> syncInterval.startupInterval
                SyncType.LOAD -> syncInterval.loadInterval
                SyncType.REFRESH -> syncInterval.refreshInterval
                SyncType.INBOX_OPEN -> syncInterval.loadInterval
            }
            // Unless the flag is set, cards are only synced once the interval of this sync type has elapsed.
            if (!isForceSync && getLastSyncTime() + interval > currentTimeInSeconds) {
                logger.log { "$tag syncCards() : Sync not required." }
                return false
            }
            logger.log { "$tag syncCards() : Syncing Cards." }
            // The request carries the previous sync time and every locally stored card id.
            val request = SyncRequest(
                localRepository.getDeviceInfo(),
                SdkUtils.getAppInfo(),
                getLastSyncTime(),
                localRepository.getAllCardIds()
            )
            val apiResponse = remoteRepository.fetchCardsRemote(request)
            if (apiResponse is ApiFailure) {
                return false
            }
            // A successful response is cast to SyncData without a check, so any other value type
            // throws ClassCastException.
            val result = (apiResponse as ApiSuccess<*>).value as SyncData
            // The time captured before the request is stored as the last sync time as soon as the
            // call succeeds, before any local changes are made.
            updateLastSyncTime(currentTimeInSeconds)
            result.syncInterval?.let {
                updateSyncInterval(it)
            }
            setDeletionRequired(result.isDeletionRequired)
            // Server-listed card ids alone mark the sync as having changed something, even when no
            // payloads follow.
            if (result.cardIds.isNotEmpty()) {
                for (id in result.cardIds) {
                    getShowCount(id)
                }
                isSyncedCards = true
            }
            saveCategories(result.categories)
            // Fetch Deleted Cards from local
            getDeletedCards(currentTimeInSeconds).let {
                if (it.isNotEmpty()) {
                    CardModuleRegistry.getStorage(sdkInstance).deletedCardIds.addAll(it)
                }
            }
            // Delete Expired cards immediately
            deleteExpiredCards(currentTimeInSeconds)

            // toMutableMap builds a new LinkedHashMap, so the cast holds and the merge can remove
            // entries without touching the repository's own map.
            val cardsMap =
                localRepository.getCardsById().toMutableMap() as LinkedHashMap<String, Card>
            if (result.cardPayloads.isEmpty()) {
                // Without payloads the result depends only on whether the server listed any card
                // ids.
                return isSyncedCards
            }
            mergeCardPayloads(cardsMap, result.cardPayloads, request)
            return true
        }
    }

    /**
     * Every override below forwards its call unchanged; only postCardStats, deleteCardsRemote and
     * fetchCardsRemote go to remoteRepository, and all others go to localRepository.
     */
    override fun clearData() {
        localRepository.clearData()
    }

    override fun markCardsDeleted(cardIds: LinkedHashSet<String>) {
        localRepository.markCardsDeleted(cardIds)
    }

    override fun getAllCardsForCategory(): List<Card> {
        return localRepository.getAllCardsForCategory()
    }

    override fun getCategories(): List<String> {
        return localRepository.getCategories()
    }

    override fun getClickCount(cardId: String): Int {
        return localRepository.getClickCount(cardId)
    }

    override fun getCardsById(): Map<String, Card> {
        return localRepository.getCardsById()
    }

    override fun getLastStatsSyncTime(): Long {
        return localRepository.getLastStatsSyncTime()
    }

    override fun getSyncInterval(): SyncInterval {
        return localRepository.getSyncInterval()
    }

    override fun clearCardStats() {
        localRepository.clearCardStats()
    }

    override fun saveCategories(categories: JSONArray) {
        localRepository.saveCategories(categories)
    }

    override fun updateCardState(
        cardId: String,
        campaignState: CampaignState,
        partialUpdate: Boolean,
        updateTimeMillis: Long
    ): Int {
        return localRepository.updateCardState(cardId, campaignState, partialUpdate, updateTimeMillis)
    }

    override fun isCardsEnabled(): Boolean {
        return localRepository.isCardsEnabled()
    }

    override fun fetchCardsForCategory(category: String): List<Card> {
        return localRepository.fetchCardsForCategory(category)
    }

    /**
     * Source of the ids that syncCardStats reports on.
     */
    override fun getCardIdsToSync(): Set<String> {
        return localRepository.getCardIdsToSync()
    }

    override fun resetStatsState() {
        localRepository.resetStatsState()
    }

    override fun getAllCardIds(): List<String> {
        return localRepository.getAllCardIds()
    }

    override fun getLastSyncTime(): Long {
        return localRepository.getLastSyncTime()
    }

    override fun getAllCards(): List<Card> {
        return localRepository.getAllCards()
    }

    override fun getDeletedCards(currentTimeInSeconds: Long): Set<String> {
        return localRepository.getDeletedCards(currentTimeInSeconds)
    }

    override fun getCardsForCategory(category: String): List<Card> {
        return localRepository.getCardsForCategory(category)
    }

    override fun getDeviceInfo(): DeviceInfo {
        return localRepository.getDeviceInfo()
    }

    override fun markCardsForStatsSync(cardIds: LinkedHashSet<String>) {
        localRepository.markCardsForStatsSync(cardIds)
    }

    override fun updateLastSyncTime(timeInSeconds: Long) {
        localRepository.updateLastSyncTime(timeInSeconds)
    }

    override fun updateLastStatsSyncTime(timeInSeconds: Long) {
        localRepository.updateLastStatsSyncTime(timeInSeconds)
    }

    override fun updateSyncInterval(syncInterval: SyncInterval) {
        localRepository.updateSyncInterval(syncInterval)
    }

    /**
     * Source of the ids that syncDeletedCards sends to the server.
     */
    override fun getDeletedCardIds(): Set<String> {
        return localRepository.getDeletedCardIds()
    }

    /**
     * One of the four checks combined by isModuleEnabled.
     */
    override fun isAccountEnabled(): Boolean {
        return localRepository.isAccountEnabled()
    }

    /**
     * The first list holds cards new to local storage and the second holds merged existing cards,
     * as built by mergeCardPayloads.
     */
    override fun saveCards(newCards: ArrayList<Card>, oldCards: List<Card>) {
        localRepository.saveCards(newCards, oldCards)
    }

    override fun setDeletionRequired(deletionTask: Boolean) {
        localRepository.setDeletionRequired(deletionTask)
    }

    override fun postCardStats(request: CardStatsRequest): ApiResult {
        return remoteRepository.postCardStats(request)
    }

    override fun deleteCardsRemote(request: DeleteCardsRequest): ApiResult {
        return remoteRepository.deleteCardsRemote(request)
    }

    /**
     * syncCards ignores the returned count.
     */
    override fun deleteExpiredCards(currentTimeInSeconds: Long): Int {
        return localRepository.deleteExpiredCards(currentTimeInSeconds)
    }

    /**
     * The last of the four checks combined by isModuleEnabled.
     */
    override fun isEnabled(): Boolean {
        return localRepository.isEnabled()
    }

    override fun fetchCardsRemote(request: SyncRequest): ApiResult {
        return remoteRepository.fetchCardsRemote(request)
    }

    override fun getCard(cardId: String): Card? {
        return localRepository.getCard(cardId)
    }

    /**
     * syncCards calls this for each server-listed id and ignores the result.
     */
    override fun getShowCount(cardId: String): Int {
        return localRepository.getShowCount(cardId)
    }
}
