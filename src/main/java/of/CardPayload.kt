package of

import cards2.DisplayControl
import org.json.JSONObject

/** One card as the sync answer carries it, with the whole campaign JSON. */
class CardPayload(
    val id: String,
    val userActivity: UserActivity,
    val displayControl: DisplayControl,
    val campaignPayload: JSONObject
)
