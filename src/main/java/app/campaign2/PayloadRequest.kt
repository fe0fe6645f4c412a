/*
 * Adds a JSON payload, query parameters, meta object and request id to the CampaignState built
 * from baseRequest.
 */
package app.campaign2

import requests.CampaignState
import org.json.JSONObject

class PayloadRequest(
    baseRequest: CampaignState,
    val payload: JSONObject,
    val queryParams: JSONObject,
    val meta: JSONObject,
    val requestId: String
) : CampaignState(baseRequest)
