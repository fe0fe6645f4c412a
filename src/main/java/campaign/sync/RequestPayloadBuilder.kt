package campaign.sync

import android.os.Build
import app.campaigns.TimedRequest
import org.json.JSONObject

/**
 * Utility class for building the request payload for campaign synchronization.
 */
internal class RequestPayloadBuilder {

    /**
     * Builds the request body as a JSONObject for the campaign synchronization API call.
     *
     * @param request The [TimedRequest] containing request parameters.
     * @return [JSONObject] representing the request body.
     */
    fun buildRequestJson(request: TimedRequest): JSONObject {
        // Adds to the request's own params builder, so these keys join whatever the caller already
        // put there.
        val requestParams = request.requestParams
        requestParams.add("on_app_open", request.enabled)
        requestParams.add("model", Build.MODEL)
        // Sent as a string, not a number, because the timestamp goes through toString first.
        requestParams.add("last_updated", request.timestamp.toString())

        // Every parameter is nested under "query_params" rather than placed at the top level of
        // the body.
        return JSONObject().put("query_params", requestParams.build())
    }
}
