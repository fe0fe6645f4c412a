/*
 * Implements LocalCardRepository over two stores. Card rows live in the cards table of
 * CardsDatabase, keyed by app id and card id. Categories, sync times, sync intervals, flags and
 * the ids waiting for stats sync live in shared preferences under keys ending in the app id. List
 * reads go through query, which keeps only shown, unmarked rows ordered by priority, then update
 * time. Single reads and the id map see every row. Deletion runs in three steps: markCardsDeleted
 * hides rows, getDeletedCardIds reports them, and resetStatsState removes them. Preference writes
 * use commit, so they are written before each call returns.
 */
package cards.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import cards2.CampaignState
import cards2.Visibility
import core.CoreRepository
import device.DeviceInfo
import local.LocalCardRepository
import model.SdkInstance
import models.SyncInterval
import of.CardEntity as Card
import org.json.JSONArray
import org.json.JSONObject
import utils.getSharedPrefsV2

/**
 * The cards of one app id in the SDK's cards database (one row per card), and the module's sync
 * state in the SDK's preferences. Every query takes its values as parameters.
 */
class LocalRepository(val sdkInstance: SdkInstance, private val coreRepository: CoreRepository) : LocalCardRepository {

    /**
     * Read once, at construction. Every row and key is scoped by it, so instances with different
     * app ids share the table without seeing each other's cards.
     */
    private val appId = sdkInstance.initConfig.appId

    private val prefs = coreRepository.context.getSharedPrefsV2()

    /**
     * A getter, so every access asks CardsDatabase.get and picks up a helper that get has
     * replaced.
     */
    private val db: SQLiteDatabase get() = CardsDatabase.get(coreRepository.context).writableDatabase

    /** Shown, not deleted cards of this app id, optionally narrowed by [extra]. */
    private fun query(extra: String = "", args: Array<String> = emptyArray()): List<Card> =
        db.query(
            "cards", null, "app_id = ? AND is_deleted = 0 AND status = ?$extra",
            arrayOf(appId, Visibility.SHOW.name, *args), null, null, "priority DESC, updated_time DESC"
        ).use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.toCard() else null }.toList() }

    /**
     * Columns are read by name. A status text that is not a Visibility name throws
     * IllegalArgumentException. A payload or campaign_state that is not JSON, or that lacks one of
     * the five state keys, throws JSONException.
     */
    private fun Cursor.toCard(): Card = Card(
        id = getLong(getColumnIndexOrThrow("_id")),
        cardId = getString(getColumnIndexOrThrow("card_id")),
        status = Visibility.valueOf(getString(getColumnIndexOrThrow("status"))),
        category = getString(getColumnIndexOrThrow("category")),
        updatedTime = getLong(getColumnIndexOrThrow("updated_time")),
        isPinned = getInt(getColumnIndexOrThrow("is_pinned")) == 1,
        campaignPayload = JSONObject(getString(getColumnIndexOrThrow("payload"))),
        campaignState = JSONObject(getString(getColumnIndexOrThrow("campaign_state"))).let {
            // The argument order is local show count, clicked, first received, first seen, total
            // show count, and toJson below writes the same five keys.
            CampaignState(it.getLong("local_show_count"), it.getBoolean("is_clicked"), it.getLong("first_received"),
                it.getLong("first_seen"), it.getLong("total_show_count"))
        },
        deletionTime = getLong(getColumnIndexOrThrow("deletion_time")),
        isNewCard = getInt(getColumnIndexOrThrow("is_new")) == 1,
        isExpired = getInt(getColumnIndexOrThrow("is_expired")) == 1,
        priority = getInt(getColumnIndexOrThrow("priority"))
    )

    /**
     * Must write exactly the keys toCard reads back, or reading the row later throws.
     */
    private fun CampaignState.toJson() = JSONObject().put("local_show_count", localShowCount).put("is_clicked", isClicked)
        .put("first_received", firstReceived).put("first_seen", firstSeen).put("total_show_count", totalShowCount)

    /**
     * Leaves out _id and is_deleted. An update keeps both as stored, and an insert gets a new _id
     * and the column default 0.
     */
    private fun Card.toValues() = ContentValues().apply {
        put("app_id", appId)
        put("card_id", cardId)
        put("category", category)
        put("status", status.name)
        put("is_pinned", if (isPinned) 1 else 0)
        put("updated_time", updatedTime)
        put("deletion_time", deletionTime)
        put("is_new", if (isNewCard) 1 else 0)
        put("is_expired", if (isExpired) 1 else 0)
        put("priority", priority)
        put("payload", campaignPayload.toString())
        put("campaign_state", campaignState.toJson().toString())
    }

    /**
     * Example: name "last_sync" with app id "A1" gives "cards_last_sync_A1". clearData finds keys
     * by this prefix and suffix.
     */
    private fun key(name: String) = "cards_${name}_$appId"

    private fun getIds(name: String): Set<String> {
        // The ids are stored as a JSON array string, and a missing key reads as "[]", giving an
        // empty set. LinkedHashSet keeps the stored order and drops repeats.
        val json = JSONArray(prefs.getString(key(name), "[]"))
        return (0 until json.length()).mapTo(LinkedHashSet()) { json.getString(it) }
    }

    private fun putIds(name: String, ids: Set<String>) {
        prefs.edit().putString(key(name), JSONArray(ids).toString()).commit()
    }

    override fun clearData() {
        // Removes every row of this app id, whether marked deleted or not.
        db.delete("cards", "app_id = ?", arrayOf(appId))
        // The keys are taken from prefs.all before any removal, and all removals go out in the
        // single commit.
        prefs.edit().apply { prefs.all.keys.filter { it.startsWith("cards_") && it.endsWith("_$appId") }.forEach { remove(it) } }.commit()
    }

    /** Deleted cards leave the list at once and are kept, marked, until the server took the deletion. */
    override fun markCardsDeleted(cardIds: LinkedHashSet<String>) {
        // One update per id. An id with no row changes nothing.
        for (cardId in cardIds) {
            db.update("cards", ContentValues().apply { put("is_deleted", 1) }, "app_id = ? AND card_id = ?", arrayOf(appId, cardId))
        }
    }

    /**
     * All shown cards of every category, pinned or not.
     */
    override fun getAllCardsForCategory(): List<Card> = query()

    override fun getCategories(): List<String> {
        // The same storage as getIds, but returned as a list, so order and repeats stay as saved.
        val json = JSONArray(prefs.getString(key("categories"), "[]"))
        return (0 until json.length()).map { json.getString(it) }
    }

    /**
     * Only ever 0 or 1, because the state keeps a clicked flag, not a count. An unknown card gives
     * 0.
     */
    override fun getClickCount(cardId: String): Int = if (getCard(cardId)?.campaignState?.isClicked == true) 1 else 0

    /**
     * Unlike query, this returns every row of this app id, hidden and marked-deleted ones
     * included. No order is requested, so the map follows whatever order the table returns.
     */
    override fun getCardsById(): Map<String, Card> =
        db.query("cards", null, "app_id = ?", arrayOf(appId), null, null, null).use { cursor ->
            val map = LinkedHashMap<String, Card>()
            while (cursor.moveToNext()) cursor.toCard().let { map[it.cardId] = it }
            map
        }

    /**
     * 0 when no stats sync time was ever stored.
     */
    override fun getLastStatsSyncTime(): Long = prefs.getLong(key("last_stats_sync"), 0)

    /** Until the server sends its own, every sync may run at once and stats go once an hour. */
    override fun getSyncInterval(): SyncInterval {
        val json = JSONObject(prefs.getString(key("sync_interval"), "{}"))
        // Each missing field falls back on its own. For example, a stored {"load":60} gives
        // startup 0, load 60, refresh 0 and stats 3600.
        return SyncInterval(json.optLong("startup", 0), json.optLong("load", 0), json.optLong("refresh", 0), json.optLong("stats", 3600))
    }

    /**
     * Only forgets the ids waiting for stats, leaving card rows untouched.
     */
    override fun clearCardStats() = putIds("stats_ids", emptySet())

    override fun saveCategories(categories: JSONArray) {
        prefs.edit().putString(key("categories"), categories.toString()).commit()
    }

    /** A partial update keeps the stored first-seen time when it is already set. */
    override fun updateCardState(cardId: String, campaignState: CampaignState, partialUpdate: Boolean, updateTimeMillis: Long): Int {
        val stored = getCard(cardId) ?: return 0
        // Example: a stored firstSeen of 1700 and a new 0 with partialUpdate true write 1700. With
        // partialUpdate false, the 0 is written. The caller's campaignState object is changed in
        // place.
        if (partialUpdate && stored.campaignState.firstSeen > 0) campaignState.firstSeen = stored.campaignState.firstSeen
        // Returns the rows changed: 0 for an unknown card, since UNIQUE(app_id, card_id) allows at
        // most one row.
        return db.update("cards", ContentValues().apply {
            put("campaign_state", campaignState.toJson().toString())
            // Milliseconds in, seconds stored, by integer division: 1_500_999 ms becomes 1500.
            put("updated_time", updateTimeMillis / 1000)
        }, "app_id = ? AND card_id = ?", arrayOf(appId, cardId))
    }

    /**
     * Counts as enabled while no value was ever stored, as do isAccountEnabled and isEnabled.
     */
    override fun isCardsEnabled(): Boolean = prefs.getBoolean(key("cards_enabled"), true)

    /**
     * Shown cards of one category, pinned or not.
     */
    override fun fetchCardsForCategory(category: String): List<Card> = query(" AND category = ?", arrayOf(category))

    override fun getCardIdsToSync(): Set<String> = getIds("stats_ids")

    /** The deletions the server took are done: their rows go. */
    override fun resetStatsState() {
        db.delete("cards", "app_id = ? AND is_deleted = 1", arrayOf(appId))
    }

    override fun getAllCardIds(): List<String> = getCardsById().keys.toList()

    override fun getLastSyncTime(): Long = prefs.getLong(key("last_sync"), 0)

    /**
     * Only pinned, shown and unmarked cards, across all categories.
     */
    override fun getAllCards(): List<Card> = query(" AND is_pinned = 1")

    /** Cards whose expiry time has passed. */
    override fun getDeletedCards(currentTimeInSeconds: Long): Set<String> =
        db.query("cards", arrayOf("card_id"), "app_id = ? AND deletion_time != -1 AND deletion_time <= ?",
            arrayOf(appId, currentTimeInSeconds.toString()), null, null, null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toCollection(LinkedHashSet())
        }

    /**
     * Pinned, shown and unmarked cards of one category.
     */
    override fun getCardsForCategory(category: String): List<Card> = query(" AND is_pinned = 1 AND category = ?", arrayOf(category))

    override fun getDeviceInfo(): DeviceInfo = DeviceInfo(coreRepository.getUniqueId())

    /**
     * Adds to the ids already waiting, and a set union keeps each id once.
     */
    override fun markCardsForStatsSync(cardIds: LinkedHashSet<String>) = putIds("stats_ids", getIds("stats_ids") + cardIds)

    override fun updateLastSyncTime(timeInSeconds: Long) {
        prefs.edit().putLong(key("last_sync"), timeInSeconds).commit()
    }

    override fun updateLastStatsSyncTime(timeInSeconds: Long) {
        prefs.edit().putLong(key("last_stats_sync"), timeInSeconds).commit()
    }

    override fun updateSyncInterval(syncInterval: SyncInterval) {
        // Written under the same four keys getSyncInterval reads.
        val json = JSONObject().put("startup", syncInterval.startupInterval).put("load", syncInterval.loadInterval)
            .put("refresh", syncInterval.refreshInterval).put("stats", syncInterval.cardStatsSyncInterval)
        prefs.edit().putString(key("sync_interval"), json.toString()).commit()
    }

    /**
     * Every row hidden by markCardsDeleted, until resetStatsState removes them.
     */
    override fun getDeletedCardIds(): Set<String> =
        db.query("cards", arrayOf("card_id"), "app_id = ? AND is_deleted = 1", arrayOf(appId), null, null, null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toCollection(LinkedHashSet())
        }

    override fun isAccountEnabled(): Boolean = prefs.getBoolean(key("account_enabled"), true)

    override fun saveCards(newCards: ArrayList<Card>, oldCards: List<Card>) {
        // If an exception escapes, endTransaction runs without setTransactionSuccessful and every
        // insert and update below is rolled back.
        db.beginTransaction()
        try {
            // CONFLICT_REPLACE: a card id already stored for this app has its row removed and a
            // new one inserted, with a new _id and is_deleted back to 0.
            for (card in newCards) db.insertWithOnConflict("cards", null, card.toValues(), SQLiteDatabase.CONFLICT_REPLACE)
            // Updates only rows that exist, so an old card with no row is not added.
            for (card in oldCards) db.update("cards", card.toValues(), "app_id = ? AND card_id = ?", arrayOf(appId, card.cardId))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun setDeletionRequired(deletionTask: Boolean) {
        prefs.edit().putBoolean(key("deletion_required"), deletionTask).commit()
    }

    /**
     * deletion_time -1 marks a card that never expires. Otherwise a row goes once its time is
     * reached: at 1000, a card with 1000 is deleted and one with 1001 stays. Returns the number of
     * rows deleted.
     */
    override fun deleteExpiredCards(currentTimeInSeconds: Long): Int =
        db.delete("cards", "app_id = ? AND deletion_time != -1 AND deletion_time <= ?", arrayOf(appId, currentTimeInSeconds.toString()))

    override fun isEnabled(): Boolean = prefs.getBoolean(key("module_enabled"), true)

    /**
     * Returns the row whatever its status or deletion mark.
     */
    override fun getCard(cardId: String): Card? =
        db.query("cards", null, "app_id = ? AND card_id = ?", arrayOf(appId, cardId), null, null, null).use { cursor ->
            if (cursor.moveToNext()) cursor.toCard() else null
        }

    /**
     * The stored Long is narrowed to Int, and an unknown card gives 0.
     */
    override fun getShowCount(cardId: String): Int = getCard(cardId)?.campaignState?.localShowCount?.toInt() ?: 0
}

/** The SDK's cards database: one table, a row per card and app id. */
class CardsDatabase private constructor(val context: Context) : SQLiteOpenHelper(context, "sdk_cards", null, 1) {

    /**
     * UNIQUE(app_id, card_id) is what makes the REPLACE in saveCards overwrite a card rather than
     * add a second row. is_deleted starts at 0 for every insert.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE cards (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT NOT NULL, card_id TEXT NOT NULL, " +
                "category TEXT, status TEXT, is_pinned INTEGER, updated_time INTEGER, deletion_time INTEGER, is_new INTEGER, " +
                "is_expired INTEGER, priority INTEGER, payload TEXT, campaign_state TEXT, is_deleted INTEGER DEFAULT 0, " +
                "UNIQUE(app_id, card_id))"
        )
    }

    /**
     * Empty: with version 1 there is no older schema to upgrade from.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        @Volatile
        private var instance: CardsDatabase? = null

        /** One helper per application context (a new one when the process's application changed). */
        fun get(context: Context): CardsDatabase = synchronized(this) {
            // The first call, or one whose application context is a different object, creates a
            // helper on the application context. Any previous helper is closed before the new one
            // is stored.
            instance?.takeIf { it.context === context.applicationContext }
                ?: CardsDatabase(context.applicationContext).also { instance?.close(); instance = it }
        }
    }
}
