package cards.parser

/**
 * In-memory card state of one app id: ids queued for the stats and deletion syncs, the sync flags,
 * and caches of cards, categories and stats.
 */
class CardCache {
    val statsCardIds = LinkedHashSet<String>()
    val deletedCardIds = LinkedHashSet<String>()

    /** When set, a sync runs whatever its type's interval. */
    var isForceSync = false
    var isInitialSyncDone = false

    /** The open inbox's callback, told when a sync it did not start (a card push's) brought cards. */
    var updateCallback: callbacks.UpdateCallback? = null
    val cardCache = LinkedHashMap<String, Any>()
    val categoryCache = LinkedHashMap<String, Any>()
    val statsCache = LinkedHashMap<String, Any>()
}
