/*
 * Value holders for test in-app sessions. Only TestInAppMeta converts to and from JSON, and its
 * toJson and fromJson use the same four keys, so a stored meta reads back whole.
 */
package testinapp

import org.json.JSONObject

/** A test campaign as a test push names it. */
class TestCampaignInfo(
    val testCampaignId: String,
    val testCampaignCidAttributes: JSONObject,
    val testCampaignPosition: Long,
    val testInAppVersion: String
)

/**
 * The screen name and the set of contexts that an event is tagged with.
 */
class TestCurrentState(val screenName: String, val contexts: Set<String>)

/** An event tracked while a test in-app session runs. */
class TestInAppEvent(
    val eventName: String,
    val eventAttributes: JSONObject,
    val currentState: TestCurrentState,
    val timeStamp: String
)

/** The test campaign a test push starts a session for. */
class TestInAppCampaignData(val campaignId: String, val version: String)

/** A running test in-app session: its campaign, the campaign's attributes, its start (millis) and version. */
class TestInAppMeta(val campaignId: String, val attributes: JSONObject, val startTime: Long, val version: String) {

    /**
     * attributes is put as the same JSONObject, not a copy, so later changes to it show in the
     * output.
     */
    fun toJson(): JSONObject = JSONObject().put("campaign_id", campaignId).put("attributes", attributes)
        .put("start_time", startTime).put("version", version)

    companion object {
        // Throws JSONException if any of the four keys is missing or has the wrong type.
        fun fromJson(json: JSONObject) = TestInAppMeta(
            json.getString("campaign_id"), json.getJSONObject("attributes"), json.getLong("start_time"), json.getString("version")
        )
    }
}

/** A batch of test in-app data points waiting to be sent. */
class TestInAppBatchEntity(val id: Long, val payload: JSONObject, val batchId: String)

/**
 * One stored data point: its id, gtime and details text, tied to campaignId.
 */
class TestInAppDataPoint(val id: Long, val gtime: Long, val details: String, val campaignId: String)
