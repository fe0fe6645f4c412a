/*
 * Declares the storage contract for in-app campaigns, their stats, and test in-app batches and
 * data points, backed by a named database that close() shuts. Campaign methods read, filter,
 * update, mark deleted and purge rows. Stat methods insert, update, list, count and clear by
 * request id or row id. Batch methods insert, update, list and delete batches, alongside inserting
 * and counting data points. getBatchedDataRequest assembles a requests CampaignState and may throw
 * JSONException or SdkException while doing so.
 */
package inapp.storage

import model.CampaignState as CampaignShowState
import entities.Campaign
import entities.CampaignStateHolder
import entities.Stat
import exceptions.SdkException
import org.json.JSONException
import requests.CampaignState
import sdk.StatsConfig
import testinapp.TestInAppBatchEntity
import testinapp.TestInAppDataPoint

internal interface InAppDao {

    fun getCampaignStateHolder(): CampaignStateHolder

    /**
     * @param campaignId The campaign id
     * @return Campaign if exists in database with the given campaign_id, null otherwise
     */
    fun getCampaignById(campaignId: String): Campaign?

    /**
     * @return List of active campaigns
     */
    fun getAllActiveCampaigns(): MutableList<Campaign>

    fun getAllCampaigns(): MutableList<Campaign>
    fun getEligibleCampaigns(): MutableList<Campaign>

    /**
     * returns list of campaigns whose deletion time is passed
     */
    fun getCampaignsToDelete(): MutableList<Campaign>
    fun getAllCampaignsInDb(): List<Campaign>

    fun updateCampaigns(campaignList: List<Campaign>)

    /**
     * Takes the model CampaignState, imported under the CampaignShowState alias so it does not
     * clash with the requests CampaignState that getBatchedDataRequest returns.
     */
    fun updateCampaignState(campaignShowState: CampaignShowState, campaignId: String): Int

    fun markCampaignDeleted(rowId: Long)

    fun deleteExpiredCampaigns(): Int

    fun deleteExpiredStats(expiryTime: Long)

    fun deleteAllCampaigns()

    fun deleteAllData()

    fun isDataAvailable(): Boolean

    fun updateStats(stat: Stat): Int
    fun insertStats(stat: Stat): Long
    fun getStatsList(): MutableList<Stat>
    fun getStatsCount(): Long

    fun getStatsConfig(): StatsConfig

    fun clearStats(requestId: String)
    fun deleteStatsById(id: Long)

    @Throws(JSONException::class, SdkException::class)
    fun getBatchedDataRequest(): CampaignState

    fun getAllBatches(): MutableList<TestInAppBatchEntity>

    /**
     * deletes Batch by id
     */
    fun deleteBatchById(id: Long)

    fun insertBatch(testInAppBatchEntity: TestInAppBatchEntity): Long

    fun updateBatch(testInAppBatchEntity: TestInAppBatchEntity): Int

    fun insertTestInAppDataPoint(testInAppDataPoint: TestInAppDataPoint): Long
    fun getTestInAppBatches(): MutableList<TestInAppBatchEntity>

    fun insertDataPoints(dataPointList: List<TestInAppDataPoint>): Long

    fun deleteSyncedBatch(id: Long)

    fun getDataPointsCount(): Long

    fun getDatabaseName(): String

    fun getCampaignCount():Long

    /**
     * Close the database
     */
    fun close()
}
