package entities

import model.CampaignState
import org.json.JSONObject

/** One row of the in-app campaigns table; times in seconds, [campaignMeta] the campaign's JSON. */
class Campaign(
    val id: Long,
    val campaignId: String,
    val type: String,
    val status: String,
    val templateType: String,
    val state: CampaignState,
    val priority: Long,
    val lastUpdatedTime: Long,
    val deletionTime: Long,
    val lastReceivedTime: Long,
    val campaignMeta: String
)

/** One row of the in-app stats table: what happened to campaigns, waiting to be sent under [requestId]. */
class Stat(val id: Long, val timestamp: Long, val requestId: String, val statsJson: JSONObject)

/** When any campaign was last shown, and each stored campaign's show state. */
class CampaignStateHolder(val lastShowTime: Long, val states: Map<String, CampaignState>)
