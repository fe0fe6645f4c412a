package cards.data

import cards.parser.CardParser
import core.ApiFailure
import core.ApiResult
import core.ApiSuccess
import android.content.Context
import network.HttpError
import network.HttpSuccess
import network.sendToServer
import local.LocalCardRepository
import model.SdkInstance
import models.SyncData
import models.SyncInterval
import org.json.JSONArray
import org.json.JSONObject
import remote.RemoteCardRepository
import requests.CardStatsRequest
import requests.DeleteCardsRequest
import requests.SyncRequest

/**
 * The cards calls to the SDK's server (`v1/sdk/cards/{appId}/sync`, `/stats`, `/delete`), built and
 * sent as the SDK's requests are: JSON posted, JSON answered; anything but 200 is a failure.
 */
class RemoteRepository(val localRepository: LocalCardRepository, val sdkInstance: SdkInstance, private val context: Context) : RemoteCardRepository {

    val tag = "CardsCore_2.0.0_RemoteRepository"

    private fun call(path: String, body: JSONObject, parse: (JSONObject) -> Any): ApiResult = try {
        val response = sendToServer(context, sdkInstance, "v1/sdk/cards/${sdkInstance.initConfig.appId}/$path", body)
        sdkInstance.logger.log { "$tag $path : sent: ${response is HttpSuccess}" }
        when (response) {
            is HttpSuccess -> ApiSuccess(parse(JSONObject(response.body)))
            is HttpError -> ApiFailure(response.code, response.message)
        }
    } catch (e: Exception) {
        sdkInstance.logger.log(1, e) { "$tag $path : " }
        ApiFailure(-1, e.message)
    }

    override fun fetchCardsRemote(request: SyncRequest): ApiResult = call(
        "sync",
        JSONObject().put("unique_id", request.uniqueId).put("app_info", request.appInfo)
            .put("last_sync_time", request.lastSyncTime).put("card_ids", JSONArray(request.cardIds))
    ) { json ->
        val ids = json.optJSONArray("card_ids") ?: JSONArray()
        SyncData(
            cardPayloads = CardParser(sdkInstance.logger).parseCards(json.optJSONArray("cards") ?: JSONArray()),
            syncInterval = json.optJSONObject("sync_intervals")?.let {
                SyncInterval(it.optLong("startup", 0), it.optLong("load", 0), it.optLong("refresh", 0), it.optLong("stats", 3600))
            },
            isDeletionRequired = json.optBoolean("delete_required", false),
            cardIds = (0 until ids.length()).map { ids.getString(it) },
            categories = json.optJSONArray("categories") ?: JSONArray()
        )
    }

    override fun postCardStats(request: CardStatsRequest): ApiResult = call(
        "stats",
        JSONObject().put("unique_id", request.deviceInfo.uniqueId).put("app_info", request.appInfo).put("stats", request.stats)
    ) { it }

    override fun deleteCardsRemote(request: DeleteCardsRequest): ApiResult = call(
        "delete",
        JSONObject().put("unique_id", request.deviceInfo.uniqueId).put("app_info", request.appInfo)
            .put("card_ids", JSONArray(request.cardIds))
    ) { it }
}
