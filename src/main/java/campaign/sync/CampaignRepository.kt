/*
 * Contract for fetching campaigns for a timed request as an ApiResult.
 */
package campaign.sync

import app.campaigns.CampaignList
import app.campaigns.TimedRequest
import core.ApiResult

interface CampaignRepository {
    fun fetchCampaigns(request: TimedRequest): ApiResult
}
