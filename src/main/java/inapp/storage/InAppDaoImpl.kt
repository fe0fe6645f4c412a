/*
 * Wraps one SQLiteOpenHelper per SDK instance and routes reads through two helpers: campaigns(),
 * which queries the campaigns table by descending priority and maps rows through InAppMarshaller,
 * and rows(), which maps any cursor row by row. Writes go straight through db with ContentValues
 * from the marshaller. Several reads and writes catch exceptions, log them and return an empty
 * list or -1; the rest let SQLite errors propagate to the caller.
 */
package inapp.storage

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import core.JsonPayload
import core.RemoteConfig
import entities.Campaign
import entities.CampaignStateHolder
import entities.Stat
import model.CampaignState as CampaignShowState
import model.SdkInstance
import requests.CampaignState
import sdk.StatsConfig
import testinapp.TestInAppBatchEntity
import testinapp.TestInAppDataPoint
import utils.TimeUtils
import utils.getSharedPrefsV2

/**
 * The in-app module's storage for one instance: its own SQLite database (campaigns, stats, test
 * in-app batches and data points) and the last show time in the SDK's preferences. Values go to
 * SQLite as parameters.
 */
internal class InAppDaoImpl(private val context: Context, private val sdkInstance: SdkInstance) : InAppDao {

    val tag = "InApp_8.0.0_LocalRepositoryImpl"

    private val marshaller = InAppMarshaller(context, sdkInstance)

    /**
     * Created with the per-app-id name, so each instance has its own database file.
     */
    private val helper = Helper(context, getDatabaseName())

    /**
     * Each access asks the helper, which opens the database on first use (running onCreate then)
     * and reuses the open one after.
     */
    private val db: SQLiteDatabase get() = helper.writableDatabase

    private val prefs = context.getSharedPrefsV2()

    private fun campaigns(selection: String? = null, args: Array<String>? = null): MutableList<Campaign> =
        db.query(CAMPAIGNS, CAMPAIGN_COLUMNS, selection, args, null, null, "priority DESC").use {
            marshaller.cursorToCampaigns(it).toMutableList()
        }

    /**
     * use closes the cursor even when read throws.
     */
    private fun <T> rows(cursor: Cursor, read: (Cursor) -> T): MutableList<T> = cursor.use {
        val list = ArrayList<T>()
        while (it.moveToNext()) list.add(read(it))
        list
    }

    /**
     * Current time in seconds as text for a bound argument; comparing it with an INTEGER column
     * applies numeric affinity, so the comparison is numeric.
     */
    private fun now() = TimeUtils.currentSeconds().toString()

    /**
     * With no show recorded the last show time is 0; campaign_id is UNIQUE, so each id maps to one
     * state.
     */
    override fun getCampaignStateHolder() = CampaignStateHolder(
        prefs.getLong("inapp_last_show_time_${sdkInstance.initConfig.appId}", 0),
        getAllCampaigns().associate { it.campaignId to it.state }
    )

    override fun getCampaignById(campaignId: String): Campaign? =
        campaigns("campaign_id = ?", arrayOf(campaignId)).firstOrNull()

    override fun getAllActiveCampaigns() = campaigns("status = ?", arrayOf("active"))

    override fun getAllCampaigns() = campaigns()

    /**
     * Active and deletion time still in the future; a row whose deletion time equals now is
     * already excluded.
     */
    override fun getEligibleCampaigns() = campaigns("status = ? AND deletion_time > ?", arrayOf("active", now()))

    override fun getCampaignsToDelete(): MutableList<Campaign> = try {
        // Strict less-than: a row due exactly now waits for a later call.
        campaigns("deletion_time < ?", arrayOf(now()))
    } catch (e: Exception) {
        sdkInstance.logger.log(1, e, CampaignsEligibleLog(this))
        ArrayList()
    }

    override fun getAllCampaignsInDb(): List<Campaign> = getAllCampaigns()

    /** A campaign the server sent again keeps its stored show state. */
    override fun updateCampaigns(campaignList: List<Campaign>) {
        // One lookup per campaign decides between insert and update.
        for (campaign in campaignList) {
            val values = marshaller.campaignToContentValues(campaign)
            val stored = getCampaignById(campaign.campaignId)
            if (stored == null) {
                db.insert(CAMPAIGNS, null, values)
            } else {
                // Dropping _id and state keeps the stored row id and its show state; every other
                // column takes the new values.
                values.remove("_id")
                values.remove("state")
                db.update(CAMPAIGNS, values, "campaign_id = ?", arrayOf(campaign.campaignId))
            }
        }
    }

    override fun updateCampaignState(campaignShowState: CampaignShowState, campaignId: String): Int = try {
        val values = ContentValues().apply { put("state", inapp.campaign.CampaignMapper.stateToJson(campaignShowState).toString()) }
        // Returns the rows changed: 0 for an unknown id, -1 after a logged error.
        db.update(CAMPAIGNS, values, "campaign_id = ?", arrayOf(campaignId))
    } catch (e: Exception) {
        sdkInstance.logger.log(1, e, UpdateCampaignStateLog(this))
        -1
    }

    override fun markCampaignDeleted(rowId: Long) {
        // Matches the row id, not campaign_id; the row only changes status and stays until its
        // deletion time passes.
        db.update(CAMPAIGNS, ContentValues().apply { put("status", "deleted") }, "_id = ?", arrayOf(rowId.toString()))
    }

    override fun deleteExpiredCampaigns(): Int = try {
        // Returns how many rows went; -1 after a logged error.
        db.delete(CAMPAIGNS, "deletion_time < ?", arrayOf(now()))
    } catch (e: Exception) {
        sdkInstance.logger.log(1, e, DeleteExpiredCampaignsLog(this))
        -1
    }

    override fun deleteExpiredStats(expiryTime: Long) {
        db.delete(STATS, "timestamp < ?", arrayOf(expiryTime.toString()))
    }

    override fun deleteAllCampaigns() {
        db.delete(CAMPAIGNS, null, null)
    }

    override fun deleteAllData() {
        // All four tables are emptied in turn but keep their schema; the last show time pref is
        // removed with a synchronous commit.
        for (table in listOf(CAMPAIGNS, STATS, BATCHES, DATA_POINTS)) db.delete(table, null, null)
        prefs.edit().remove("inapp_last_show_time_${sdkInstance.initConfig.appId}").commit()
    }

    override fun isDataAvailable() = getCampaignCount() > 0

    override fun updateStats(stat: Stat): Int =
        db.update(STATS, marshaller.statsToContentValues(stat), "_id = ?", arrayOf(stat.id.toString()))

    /**
     * Returns the new row id, or -1 when SQLite rejects the insert.
     */
    override fun insertStats(stat: Stat): Long = db.insert(STATS, null, marshaller.statsToContentValues(stat))

    override fun getStatsList(): MutableList<Stat> = try {
        // Oldest first by timestamp.
        rows(db.query(STATS, arrayOf("_id", "timestamp", "request_id", "payload"), null, null, null, null, "timestamp")) {
            marshaller.statsFromCursor(it)
        }
    } catch (e: Exception) {
        sdkInstance.logger.log(1, e, StatsLog(this))
        ArrayList()
    }

    override fun getStatsCount(): Long = count(STATS)

    /** Stats are kept; an unsent one goes after two days. */
    override fun getStatsConfig() = StatsConfig(true, 2 * 24 * 60 * 60L)

    override fun clearStats(requestId: String) {
        db.delete(STATS, "request_id = ?", arrayOf(requestId))
    }

    override fun deleteStatsById(id: Long) {
        db.delete(STATS, "_id = ?", arrayOf(id.toString()))
    }

    /** The SDK's base request: the instance's app id, the device and its unique id. */
    override fun getBatchedDataRequest(): CampaignState {
        // The one unique id fills both the device JSON and the request.
        val uniqueId = RemoteConfig.getRepository(context, sdkInstance).getUniqueId()
        val device = JsonPayload().apply { json.put("os", "ANDROID").put("unique_id", uniqueId) }
        return CampaignState(sdkInstance.initConfig.appId, device, uniqueId)
    }

    override fun getAllBatches(): MutableList<TestInAppBatchEntity> = try {
        rows(db.query(BATCHES, arrayOf("_id", "batch_data", "bid"), null, null, null, null, "_id")) { marshaller.batchFromCursor(it) }
    } catch (e: Exception) {
        sdkInstance.logger.log(1, e, BatchedDataFailureLog(this))
        ArrayList()
    }

    override fun deleteBatchById(id: Long) {
        db.delete(BATCHES, "_id = ?", arrayOf(id.toString()))
    }

    override fun insertBatch(testInAppBatchEntity: TestInAppBatchEntity): Long =
        db.insert(BATCHES, null, marshaller.testInAppBatchToContentValues(testInAppBatchEntity))

    override fun updateBatch(testInAppBatchEntity: TestInAppBatchEntity): Int = db.update(
        BATCHES, marshaller.testInAppBatchToContentValues(testInAppBatchEntity), "_id = ?", arrayOf(testInAppBatchEntity.id.toString())
    )

    override fun insertTestInAppDataPoint(testInAppDataPoint: TestInAppDataPoint): Long =
        db.insert(DATA_POINTS, null, marshaller.testInAppEventToContentValues(testInAppDataPoint))

    override fun getTestInAppBatches(): MutableList<TestInAppBatchEntity> = getAllBatches()

    override fun insertDataPoints(dataPointList: List<TestInAppDataPoint>): Long {
        var last = -1L
        // Rows go in one by one; the result is the last row id, e.g. 9 after inserting ids 7, 8
        // and 9, or -1 for an empty list.
        for (dataPoint in dataPointList) last = insertTestInAppDataPoint(dataPoint)
        return last
    }

    override fun deleteSyncedBatch(id: Long) = deleteBatchById(id)

    override fun getDataPointsCount(): Long = count(DATA_POINTS)

    /**
     * Keyed by app id, so instances with different app ids never share a file.
     */
    override fun getDatabaseName() = "sdk_inapp_${sdkInstance.initConfig.appId}"

    override fun getCampaignCount(): Long = count(CAMPAIGNS)

    override fun close() = helper.close()

    /**
     * COUNT(*) always yields one row, 0 for an empty table; the table name is spliced into the
     * SQL, and every caller here passes one of the table constants.
     */
    private fun count(table: String): Long = db.rawQuery("SELECT COUNT(*) FROM $table", null).use {
        if (it.moveToFirst()) it.getLong(0) else 0
    }

    /**
     * Schema version 1; onCreate builds all four tables the first time the database file is
     * opened.
     */
    private class Helper(context: Context, name: String) : SQLiteOpenHelper(context, name, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // campaign_id UNIQUE makes a second insert of the same id fail, which is why
            // updateCampaigns updates a stored campaign instead.
            db.execSQL(
                "CREATE TABLE $CAMPAIGNS (_id INTEGER PRIMARY KEY AUTOINCREMENT, campaign_id TEXT UNIQUE, type TEXT, status TEXT, " +
                    "state TEXT, priority INTEGER, last_updated_time INTEGER, template_type TEXT, deletion_time INTEGER, " +
                    "last_received_time INTEGER, campaign_meta TEXT)"
            )
            db.execSQL("CREATE TABLE $STATS (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, request_id TEXT, payload TEXT)")
            db.execSQL("CREATE TABLE $BATCHES (_id INTEGER PRIMARY KEY AUTOINCREMENT, batch_data TEXT, bid TEXT)")
            db.execSQL("CREATE TABLE $DATA_POINTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, gtime INTEGER, details TEXT, campaign_id TEXT)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    companion object {
        const val CAMPAIGNS = "INAPP_V3"
        const val STATS = "INAPP_STATS"
        const val BATCHES = "TEST_INAPP_BATCH_DATA"
        const val DATA_POINTS = "TEST_INAPP_DATAPOINTS"
        /**
         * Same order as the campaigns table's columns; the marshaller reads the cursor these
         * produce.
         */
        val CAMPAIGN_COLUMNS = arrayOf(
            "_id", "campaign_id", "type", "status", "state", "priority", "last_updated_time", "template_type",
            "deletion_time", "last_received_time", "campaign_meta"
        )
    }
}
