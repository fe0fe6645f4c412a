/*
 * Builds the JSON body for one batch upload: a viewsInfo array of the points' details beside a
 * meta object.
 */
package reports

import core.MessageFetcher
import model.SdkInstance
import org.json.JSONArray
import org.json.JSONObject
import payload.BatchDetails
import payload.DataBatch

/** Writes a batch of data points as the SDK's server takes it: the points, the batch's meta and the SDK's identifiers. */
internal class ReportSource(private val sdkInstance: SdkInstance) {

    val tag = "Core_ReportSource"

    fun batchJson(batch: DataBatch, details: BatchDetails): JSONObject {
        sdkInstance.logger.log(message = MetaJsonMessage(this))
        // bid, request_time, dev_pref and integrations come from the batch details. event_time
        // comes from the batch's own meta.
        val meta = JSONObject()
            .put("bid", details.batchId)
            .put("request_time", details.requestTime)
            .put("dev_pref", details.devicePreferences.toJson())
            .put("integrations", MessageFetcher.integrationsToJson(details.integrations))
            .put("event_time", batch.batchMeta.timestamp)
        val identifiers = batch.sdkIdentifiers
        meta.put("unique_id", identifiers.sdkUniqueId)
        // app_id is left out entirely when the identifiers carry none, rather than being sent as
        // null.
        if (identifiers.appId != null) meta.put("app_id", identifiers.appId)
        // Each point adds its details value to viewsInfo, in the batch's order.
        return JSONObject().put("viewsInfo", JSONArray(batch.dataPoints.map { it.details })).put("meta", meta)
    }
}
