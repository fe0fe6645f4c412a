package cards.data

import cards.parser.CardParser
import core.ApiFailure
import core.ApiResult
import core.ApiSuccess
import java.net.HttpURLConnection
import java.net.URL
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
 * The cards calls to the SDK's server (`v1/sdk/cards/{appId}/sync`, `/stats`, `/delete`): JSON
 * posted, JSON answered; anything but 200 is a failure.
 */
class RemoteRepository(val localRepository: LocalCardRepository, val sdkInstance: SdkInstance) : RemoteCardRepository {

    val tag = "CardsCore_2.0.0_RemoteRepository"

    private fun post(path: String, body: JSONObject): Pair<Int, String> {
        val config = sdkInstance.initConfig
        val connection = URL("${config.serverUrl.trimEnd('/')}/v1/sdk/cards/${config.appId}/$path").openConnection() as HttpURLConnection
        return try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            val code = connection.responseCode
            code to (if (code == 200) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText().orEmpty()
        } finally {
            connection.disconnect()
        }
    }

    private fun call(path: String, body: JSONObject, parse: (JSONObject) -> Any): ApiResult = try {
        val (code, text) = post(path, body)
        sdkInstance.logger.log { "$tag $path : response $code" }
        if (code == 200) ApiSuccess(parse(JSONObject(text))) else ApiFailure(code, text)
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
