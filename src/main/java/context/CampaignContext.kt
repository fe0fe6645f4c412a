package context

import org.json.JSONObject

/** The campaign's context ("cid" and its attributes) that its tracked events carry. */
class CampaignContext(val cid: String, val payload: JSONObject, val attributes: Map<String, Any>)
