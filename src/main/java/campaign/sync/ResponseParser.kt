package campaign.sync

import app.campaigns.CampaignList
import model.SdkInstance
import org.json.JSONArray
import org.json.JSONObject

/**
 * Utility class for parsing responses from campaign synchronization API calls.
 */
internal class ResponseParser(
    val sdkInstance: SdkInstance
) {

    private val tag = "PelroTro_5.0.0_ResponseParser"

    /**
     * Parses the response string and extracts campaign data.
     *
     * @param responseBody The response string received from the server.
     * @return A [CampaignList] containing a list of campaign maps.
     */
    fun processSuccessResponse(responseBody: String): CampaignList {
        // Any parse failure of the whole body is logged and turned into an empty list instead of
        // being thrown.
        return try {
            // Blank body means no campaigns, not an error.
            val campaignList: List<Map<String, String>> = if (responseBody.isBlank()) {
                emptyList()
            } else {
                val jsonResponse = JSONObject(responseBody)
                // Read once for the whole response and stamped on every campaign; absent means
                // false.
                val campaignFromAppOpen = jsonResponse.optBoolean("on_app_open", false)
                if (jsonResponse.has("messagesInfo")) {
                    val data: JSONArray = jsonResponse.getJSONArray("messagesInfo")
                    // Sized to the array, though skipped entries can leave fewer items.
                    val campaignMaps = ArrayList<Map<String, String>>(data.length())
                    // Entries that fail to parse are logged and skipped.
                    for (index in 0 until data.length()) {
                        // Per-entry try so one malformed entry does not discard the rest.
                        try {
                            val payload = data.getJSONObject(index)
                            campaignMaps.add(parseDataPayload(payload, campaignFromAppOpen))
                        } catch (e: Exception) {
                            sdkInstance.logger.log(1, e) { "$tag parseSyncResponse() : " }
                        }
                    }
                    campaignMaps
                } else {
                    emptyList()
                }
            }
            CampaignList(campaignList)
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) { "$tag processSuccessResponse() : " }
            CampaignList(emptyList())
        }
    }

    companion object {
        /**
         * Parses and flattens the data payload from a JSON object.
         *
         * @param jsonObject The JSON object containing campaign data.
         * @param isCampaignFromAppOpen Whether the campaigns were fetched on app open.
         * @return Flattened map of key-value pairs.
         */
        fun parseDataPayload(
            jsonObject: JSONObject,
            isCampaignFromAppOpen: Boolean
        ): Map<String, String> {
            // An entry without "data" becomes an empty map but still counts as a campaign in the
            // list.
            if (!jsonObject.has("data")) return emptyMap()
            val dataPayload = jsonObject.getJSONObject("data")
            val myMap = HashMap<String, String>(dataPayload.length())
            for (key in dataPayload.keys()) {
                // getString throws if a key is null, which makes the caller skip the whole entry.
                val value = dataPayload.getString(key)
                myMap[key] = value
            }
            // Written after the payload keys, so these two fixed keys overwrite any same-named
            // keys from the server.
            myMap["moe_push_source"] = "remote_inbox"
            // Stored as "true" or "false" since the map holds only strings.
            myMap["from_appOpen"] = isCampaignFromAppOpen.toString()
            return myMap
        }
    }
}
