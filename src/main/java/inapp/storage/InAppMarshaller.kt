/*
 * Converts between database rows and in-app entities: campaigns, stats, test in-app batches and
 * test in-app data points. The *ToContentValues methods build ContentValues for writes, and the
 * *FromCursor methods read the cursor's current row by fixed column index, so the column order of
 * each query must match these indexes. Campaign metadata, stat payloads and batch data go through
 * MessageDecryptor on write and on read, using the Context and SdkInstance given at construction.
 * Data points are stored without encryption.
 */
package inapp.storage

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import model.CampaignState as CampaignShowState
import crypto.MessageDecryptor
import entities.Campaign
import entities.Stat
import inapp.campaign.CampaignMapper
import org.json.JSONObject
import model.SdkInstance
import testinapp.TestInAppBatchEntity
import testinapp.TestInAppDataPoint

internal class InAppMarshaller(val context: Context, val sdkInstance: SdkInstance) {

    /**
     * Prefix put in front of each logger.print message from this class.
     */
    val tag = "InApp_8.0.0_Marshaller"

    /**
     * Builds the row to write for a campaign. _id is left out when entity.id is -1, so the row
     * carries no explicit id; any other id is written as it is. The state is stored as JSON text
     * from CampaignMapper.stateToJson, and campaign_meta is encrypted before it is stored.
     */
    fun campaignToContentValues(entity: Campaign): ContentValues {
        val contentValues = ContentValues()
        if (entity.id != -1L) contentValues.put("_id", entity.id)
        contentValues.put("campaign_id", entity.campaignId)
        contentValues.put("type", entity.type)
        contentValues.put("status", entity.status)
        val campaignState = CampaignMapper.stateToJson(entity.state).toString()
        contentValues.put("state", campaignState)
        contentValues.put("priority", entity.priority)
        contentValues.put("last_updated_time", entity.lastUpdatedTime)
        contentValues.put("template_type", entity.templateType)
        contentValues.put("deletion_time", entity.deletionTime)
        contentValues.put("last_received_time", entity.lastReceivedTime)
        contentValues.put(
            "campaign_meta",
            MessageDecryptor.encrypt(context, sdkInstance, entity.campaignMeta)
        )
        return contentValues
    }

    /**
     * Maps every row to a Campaign. A null or empty cursor gives an empty list. The cursor is
     * never closed here, so the caller still owns it.
     */
    fun cursorToCampaigns(cursor: Cursor?): List<Campaign> {
        if (null == cursor || !cursor.moveToFirst()) {
            return emptyList()
        }
        val campaigns = mutableListOf<Campaign>()
        // moveToFirst has already placed the cursor on the first row, so the do-while reads that
        // row before moving on.
        do {
            val campaign = campaignFromCursor(cursor)
            campaigns.add(campaign)
        } while (cursor.moveToNext())
        return campaigns
    }

    /**
     * Collects the string in column 0 of each row. Duplicates collapse because the result is a
     * set. A null or empty cursor yields an empty set.
     */
    fun cursorToIdSet(cursor: Cursor?): MutableSet<String> {
        val campaignIdSet = mutableSetOf<String>()
        if (null == cursor || !cursor.moveToFirst()) {
            return campaignIdSet
        }

        do {
            val campaignId: String = cursor.getString(0)
            campaignIdSet.add(campaignId)
        } while (cursor.moveToNext())
        return campaignIdSet
    }

    /**
     * Reads the current row by position, going by the variable each index fills: 0 id, 1 campaign
     * id, 2 type, 3 status, 4 state JSON, 5 priority, 6 last updated, 7 template type, 8 deletion
     * time, 9 last received, 10 encrypted meta.
     */
    fun campaignFromCursor(cursor: Cursor): Campaign {
        val id = cursor.getLong(0)
        val campaignId: String = cursor.getString(1)
        val type: String = cursor.getString(2)
        val status: String = cursor.getString(3)
        // A null template_type becomes an empty string.
        val templateType = cursor.getString(7) ?: ""

        // Missing keys fall back to defaults. For example, {"show_count":3} gives show count 3,
        // last show time 0 and clicked false. Malformed text makes the JSONObject constructor
        // throw JSONException.
        val campaignState = JSONObject(cursor.getString(4))
        val campaignShowState = CampaignShowState(
            campaignState.optLong("show_count", 0),
            campaignState.optLong("last_show_time", 0),
            campaignState.optBoolean("is_clicked", false)
        )

        val priority = cursor.getLong(5)
        val lastUpdatedTime = cursor.getLong(6)
        val deletionTime = cursor.getLong(8)
        val lastReceivedTime = cursor.getLong(9)
        val campaignMeta =
            MessageDecryptor.decrypt(context, sdkInstance, cursor.getString(10))
        return Campaign(
            id, campaignId, type, status, templateType, campaignShowState, priority,
            lastUpdatedTime, deletionTime, lastReceivedTime, campaignMeta
        )
    }

    /**
     * Uses the same -1 id rule as campaigns. The stats JSON is serialized and then encrypted into
     * payload.
     */
    fun statsToContentValues(stat: Stat): ContentValues {
        val contentValues = ContentValues()
        if (stat.id != -1L) contentValues.put("_id", stat.id)
        contentValues.put("timestamp", stat.timestamp)
        contentValues.put("request_id", stat.requestId)
        contentValues.put(
            "payload",
            MessageDecryptor.encrypt(context, sdkInstance, stat.statsJson.toString())
        )
        return contentValues
    }

    /**
     * Columns are 0 id, 1 timestamp, 2 request id and 3 encrypted payload. The decrypted text is
     * parsed back into a JSONObject, which throws if it is not valid JSON.
     */
    fun statsFromCursor(cursor: Cursor): Stat {
        val id = cursor.getLong(0)
        val timestamp = cursor.getLong(1)
        val requestId = cursor.getString(2)
        val payload = MessageDecryptor.decrypt(context, sdkInstance, cursor.getString(3))
        return Stat(id, timestamp, requestId, JSONObject(payload))
    }

    /**
     * Data points being added in the Batch
     * batchData is encrypted before insertion in Db
     */
    fun testInAppBatchToContentValues(batchEntity: TestInAppBatchEntity): ContentValues {
        // No _id is set. The payload is stringified and encrypted into batch_data, and bid holds
        // the batch id.
        sdkInstance.logger.print { "$tag testInAppBatchToContentValues(): $batchEntity" }
        return ContentValues().apply {
            put(
                "batch_data", MessageDecryptor.encrypt(
                    context, sdkInstance, batchEntity.payload.toString()
                )
            )
            put("bid", batchEntity.batchId)
        }
    }

    /**
     * Writes gtime, details and campaign_id as given, with no _id and no encryption.
     */
    fun testInAppEventToContentValues(dataPoint: TestInAppDataPoint): ContentValues {
        sdkInstance.logger.print { "$tag testInAppEventToContentValues(): $dataPoint" }
        return ContentValues().apply {
            put("gtime", dataPoint.gtime)
            put("details", dataPoint.details)
            put("campaign_id", dataPoint.campaignId)
        }
    }

    /**
     * Reads columns 0 to 3 as id, gtime, details and campaign id.
     */
    fun testInAppDataPointFromCursor(cursor: Cursor): TestInAppDataPoint {
        sdkInstance.logger.print { "$tag testInAppDataPointFromCursor():" }
        return TestInAppDataPoint(
            id = cursor.getLong(0),
            gtime = cursor.getLong(1),
            details = cursor.getString(2),
            campaignId = cursor.getString(3)
        )
    }

    /**
     * Column 1 is decrypted and then parsed as JSON, and column 2 gives the batch id.
     */
    fun batchFromCursor(cursor: Cursor): TestInAppBatchEntity {
        sdkInstance.logger.print { "$tag batchDataFromCursor():" }
        return TestInAppBatchEntity(
            id = cursor.getLong(0),
            payload = JSONObject(
                MessageDecryptor.decrypt(
                    context, sdkInstance, cursor.getString(1)
                )
            ),
            batchId = cursor.getString(2)
        )
    }
}
