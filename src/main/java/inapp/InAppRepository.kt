/*
 * Reads and writes one instance's in-app data and talks to the server for it. syncCampaigns
 * fetches, stores and prunes campaigns, then rebuilds the shared cache that getCampaignsForEvent
 * and the controller read. fetchPayload asks for one campaign's content, and syncStats uploads
 * stored stats. Campaign requests go through request, which reports an HTTP error to the
 * controller and throws, so each caller's catch decides what a failure returns.
 */
package inapp

import android.content.Context
import core.CampaignReporter
import app.campaign2.CampaignList
import app.campaign2.DeviceRequest
import app.campaign2.PayloadRequest
import app.campaign2.StatRequest
import app.config.DeviceSettings
import app.device.DeviceType
import core.MessageFetcher
import java.util.UUID
import utils.TimeUtils
import entities.Campaign
import inapp.campaign.CampaignMapper
import inapp.campaign.TestCampaignNotFoundLog
import inapp.model.EventInfo
import inapp.model.InAppPayload
import inapp.storage.InAppDaoImpl
import exceptions.NetworkRequestFailedException
import network.HttpError
import network.HttpSuccess
import network.sendToServer
import model.CampaignState
import model.InAppCampaign
import model.SdkInstance
import org.json.JSONObject
import testinapp.TestInAppMeta
import utils.getSharedPrefsV2
import wi.ResponseParser

/**
 * The in-app module's data for one instance: the campaigns stored by [localRepository], the active
 * ones in the instance's cache, the last show time and the test session in the SDK's preferences,
 * the campaign list and payloads from the SDK's server (`v1/sdk/inapp/{appId}/campaigns`), where
 * the stats go too.
 */
class InAppRepository(val context: Context, val sdkInstance: SdkInstance) {

    val tag = "InApp_8.0.0_InAppRepository"

    /**
     * Every stored read and write below goes through this one DAO.
     */
    internal val localRepository = InAppDaoImpl(context, sdkInstance)

    /**
     * Shares the per-app-id cache with the controller; building a repository also sets that
     * cache's reporter over this DAO.
     */
    private val cache = InAppInstanceProvider.getCache(sdkInstance).also { it.reporter = CampaignReporter(localRepository) }

    private val prefs = context.getSharedPrefsV2()

    private val appId = sdkInstance.initConfig.appId

    fun getCampaign(campaignId: String): Campaign? = localRepository.getCampaignById(campaignId)

    fun updateLastShowTime(time: Long) {
        // Keys carry the app id so several instances keep separate values; commit writes
        // synchronously.
        prefs.edit().putLong("inapp_last_show_time_$appId", time).commit()
    }

    fun getLastShowTime(): Long = prefs.getLong("inapp_last_show_time_$appId", 0)

    /** The active stored campaigns become the instance's cached ones. */
    fun updateCache() {
        // Replaces the whole list rather than merging, so campaigns that are no longer active drop
        // out of the cache.
        cache.campaigns = CampaignMapper.parseCampaigns(localRepository.getAllActiveCampaigns())
        cache.isLoaded = true
    }

    /** The cached campaigns whose trigger names [eventName]. */
    fun getCampaignsForEvent(eventName: String): List<InAppCampaign> =
        cache.campaigns.filter { campaign -> campaign.campaignMeta.trigger?.filters?.any { it.actionName == eventName } == true }

    /**
     * Null when no session was saved; a stored string that isn't valid JSON throws.
     */
    fun getTestInAppMeta(): TestInAppMeta? =
        prefs.getString("inapp_test_session_$appId", null)?.let { TestInAppMeta.fromJson(JSONObject(it)) }

    fun saveTestInAppMeta(meta: TestInAppMeta) {
        prefs.edit().putString("inapp_test_session_$appId", meta.toJson().toString()).commit()
    }

    fun markClicked(campaignId: String) {
        // An unknown campaign changes nothing. Otherwise the show count and last show time stay,
        // only the clicked flag is set, and the cache is rebuilt to match.
        val state = getCampaign(campaignId)?.state ?: return
        localRepository.updateCampaignState(CampaignState(state.showCount, state.lastShowTime, true), campaignId)
        updateCache()
    }

    /**
     * Stores the campaigns the server lists (a stored one keeps its show state), drops those
     * whose deletion time passed, and refreshes the cache; false when the server could not be asked.
     */
    fun syncCampaigns(): Boolean = try {
        // The test flag comes from the controller's in-memory session, not the stored one.
        val request = DeviceRequest(baseRequest(), DeviceType.of(context), InAppInstanceProvider.getController(sdkInstance).testSessionMeta != null,
            DeviceSettings())
        val body = JSONObject().put("query_params", request.requestParams.build()).put("device_type", request.deviceType.name)
            .put("in_test_session", request.flag).put("version", request.version)
        val campaigns = JSONObject(request("campaigns", body)).getJSONArray("campaigns")
        // A malformed campaign is logged and skipped instead of failing the whole sync, so five
        // entries with one bad entry store four.
        val entities = (0 until campaigns.length()).mapNotNull { index ->
            try {
                CampaignMapper.campaignFromJson(campaigns.getJSONObject(index))
            } catch (e: Exception) {
                sdkInstance.logger.log(1, e) { "$tag syncCampaigns() : " }
                null
            }
        }
        InAppInstanceProvider.getController(sdkInstance).testSessionMeta?.let { meta ->
            if (entities.none { it.campaignId == meta.campaignId }) sdkInstance.logger.log(message = TestCampaignNotFoundLog(cache))
        }
        val now = TimeUtils.currentSeconds()
        // The sync interval is in milliseconds and the times are in seconds: now at 1000 with
        // 3600000 ms gives validity until 4600.
        val list = CampaignList(entities, now, now + sdkInstance.remoteConfig.intervals.syncInterval / 1000)
        localRepository.updateCampaigns(list.campaigns)
        localRepository.deleteExpiredCampaigns()
        // Rebuilt only after both writes, so the cache never lists a row the prune removed.
        updateCache()
        sdkInstance.logger.log { "$tag syncCampaigns() : ${list.campaigns.size} campaigns, valid until ${list.validUntil}" }
        true
    } catch (e: Exception) {
        // Any failure, including an HTTP error thrown by request, ends here as false.
        sdkInstance.logger.log(1, e) { "$tag syncCampaigns() : " }
        false
    }

    /** The campaign's payload, for the event that triggered it when there is one; null when it can't be had. */
    fun fetchPayload(campaignId: String, eventInfo: EventInfo?): InAppPayload? = try {
        // With no triggering event, an empty object is sent in its place.
        val event = eventInfo?.let { JSONObject().put("name", it.name).put("attributes", it.attributes).put("time", it.time) } ?: JSONObject()
        val base = baseRequest()
        val request = PayloadRequest(base, event, base.requestParams.build(), JSONObject().put("campaign_id", campaignId), UUID.randomUUID().toString())
        val body = JSONObject().put("unique_id", request.uniqueId).put("event", request.payload)
            .put("query_params", request.queryParams).put("meta", request.meta).put("request_id", request.requestId)
        // The path ends in the campaign id, which lets request pass a failure for this campaign to
        // processError.
        ResponseParser.parsePayload(JSONObject(request("campaigns/$campaignId", body)))
    } catch (e: Exception) {
        // Network and parsing failures alike give null, so callers never see an exception.
        sdkInstance.logger.log(1, e) { "$tag fetchPayload() : " }
        null
    }

    /** The stats kept for the campaigns go, each once the server took it. */
    fun syncStats() {
        val base = baseRequest()
        for (stat in localRepository.getStatsList()) {
            val request = StatRequest(base, stat)
            val body = JSONObject().put("query_params", request.requestParams.build()).put("request_id", request.stat.requestId)
                .put("stat", request.stat.statsJson).put("version", request.version)
            // Sent through sendToServer directly, so an error neither throws nor reaches
            // processError. A failed stat stays stored for the next background sync while the loop
            // moves on.
            if (sendToServer(context, sdkInstance, "v1/sdk/inapp/$appId/stats", body) is HttpSuccess) localRepository.deleteStatsById(stat.id)
        }
    }

    private fun baseRequest() = MessageFetcher.createNetworkConfig(context, sdkInstance)

    private fun request(path: String, body: JSONObject?): String =
        when (val response = sendToServer(context, sdkInstance, "v1/sdk/inapp/$appId/$path", body)) {
            is HttpSuccess -> response.body
            is HttpError -> {
                // The campaign id is the part of the path after its first slash: campaigns/abc
                // gives abc, while campaigns alone gives an empty string, which processError
                // ignores.
                InAppInstanceProvider.getController(sdkInstance).processError(context, path.substringAfter('/', ""), response)
                throw NetworkRequestFailedException("${response.code} ${response.message}")
            }
        }
}
