/*
 * Adds one Stat and a constant version to the CampaignState built from request.
 */
package app.campaign2

import requests.CampaignState
import entities.Stat

class StatRequest(
    request: CampaignState,
    val stat: Stat
) : CampaignState(request) {
    val version: String = "8.0.0"
}
