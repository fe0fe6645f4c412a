/*
 * Subclasses CampaignState from a base request, adding a timestamp and an enabled flag.
 */
package app.campaigns

import requests.CampaignState

class TimedRequest(
    baseRequest: CampaignState,
    val timestamp: Long,
    val enabled: Boolean,
    isCompatible: Boolean
) : CampaignState(baseRequest, isCompatible)
