/*
 * Converts stored campaign rows into in-app campaign models and builds new rows from server JSON.
 * It also parses test-campaign payloads and serializes campaign state. campaignFromJson keeps the
 * whole server object as campaignMeta, and parseCampaign later reparses that same string. So every
 * key parseCampaign reads with get* must exist in what campaignFromJson stored, or a JSONException
 * is thrown. Missing optional sections fall back to defaults instead of failing.
 */
package inapp.campaign

import entities.Campaign as CampaignEntity
import utils.TimeUtils
import model.CampaignPayload
import model.CampaignState
import model.DeliveryControl
import model.DisplayConfig
import model.FrequencyCap
import model.InAppCampaign
import model.ScreenRules
import model.TriggerCondition
import model.TriggerFilter
import enums.CampaignSubType
import enums.InAppType
import util.ContextMapper
import util.parseContexts
import testinapp.TestCampaignInfo
import testinapp.TestCurrentState
import testinapp.TestInAppEvent
import messaging.action.ButtonPlacement
import org.json.JSONObject
import app.exceptions.SimpleException
import context.CampaignContext
import core.OrientationParser
import java.util.Locale

object CampaignMapper {

    /**
     * Keys read with get* are mandatory and throw when absent: delivery with priority and fc_meta,
     * campaign_id, campaign_name, expiry_time, updated_time and template_type. The display,
     * trigger, campaign_context, inapp_type, orientations, position and is_test_campaign keys are
     * optional.
     */
    fun parseCampaign(entity: CampaignEntity): InAppCampaign {

        val campaignJson = JSONObject(entity.campaignMeta)

        // A missing display object, or a display without rules, yields ScreenRules(null,
        // emptySet()); a missing delay defaults to -1.
        val display = campaignJson.optJSONObject("display")?.run {
            val rules = optJSONObject("rules")?.run {
                val screenName = optString("screen_name", null)
                // Contexts are parsed with ignoreIfRegexInvalid set to false, and an absent
                // contexts array reaches parseContexts as null from optJSONArray.
                val contexts = parseContexts(optJSONArray("contexts"), ignoreIfRegexInvalid = false)
                ScreenRules(screenName, contexts)
            } ?: ScreenRules(null, emptySet())
            DisplayConfig(rules, optLong("delay", -1))
        } ?: DisplayConfig(ScreenRules(null, emptySet()), -1)

        // Unlike display, the delivery block is mandatory, and so is its fc_meta; each of
        // ignore_global_delay, count and delay must be present.
        val deliveryJson = campaignJson.getJSONObject("delivery")
        val delivery = DeliveryControl(
            priority = deliveryJson.getLong("priority"),
            frequency = deliveryJson.getJSONObject("fc_meta").run {
                FrequencyCap(
                    isGlobalFCIgnored = getBoolean("ignore_global_delay"),
                    count = getLong("count"),
                    delay = getLong("delay")
                )
            }
        )

        // A trigger is built only when the path primary_condition.included_filters.filters exists;
        // otherwise trigger is null.
        val trigger = campaignJson.optJSONObject("trigger")?.run {

            if (has("primary_condition") && getJSONObject("primary_condition")
                    .has("included_filters") && getJSONObject(
                    "primary_condition"
                ).getJSONObject("included_filters").has("filters")
            ) {
                val filters = getJSONObject("primary_condition").getJSONObject("included_filters")
                    .getJSONArray("filters")
                val list = ArrayList<TriggerFilter>()
                for (filterIndex in 0 until filters.length()) {
                    val triggerJson = filters.getJSONObject(filterIndex)
                    // Filters without an action_name, or with a blank one, are skipped. For
                    // example, [{"action_name":""},{"action_name":"open"}] yields one
                    // TriggerFilter for "open". Missing attributes stay null.
                    if (!triggerJson.has("action_name")) continue
                    if (triggerJson.getString("action_name").isNullOrBlank()) continue
                    list.add(
                        TriggerFilter(
                            triggerJson.getString("action_name"),
                            triggerJson.optJSONObject("attributes")
                        )
                    )
                }

                // If every filter was skipped, the campaign gets no trigger instead of an empty
                // condition.
                if (list.isNotEmpty()) {
                    TriggerCondition(list)
                } else null
            } else null
        }

        val campaignContext = campaignJson.optJSONObject("campaign_context")?.let {
            // When campaign_context is present, cid is mandatory, and the raw object is kept next
            // to the parsed context map.
            val cid = it.getString("cid")
            CampaignContext(cid, it, ContextMapper.parse(it))
        }

        // Expiry and update times are converted from ISO strings to milliseconds, then divided by
        // 1000, so the payload holds seconds. inapp_type is upper-cased with Locale.ROOT, and
        // campaign_sub_type defaults to GENERAL. A name with no matching enum constant makes
        // valueOf throw IllegalArgumentException.
        return InAppCampaign(
            entity.type,
            entity.status,
            entity.deletionTime,
            CampaignPayload(
                campaignId = campaignJson.getString("campaign_id"),
                name = campaignJson.getString("campaign_name"),
                expiry = TimeUtils.isoToMillis(campaignJson.getString("expiry_time")) / 1000,
                lastUpdated = TimeUtils.isoToMillis(campaignJson.getString("updated_time")) / 1000,
                displayConfig = display,
                templateType = campaignJson.getString("template_type"),
                deliveryControl = delivery,
                trigger = trigger,
                campaignContext = campaignContext,
                inAppType = if (campaignJson.has("inapp_type")) InAppType.valueOf(
                    campaignJson.getString("inapp_type").uppercase(Locale.ROOT)
                ) else null,
                orientations = if (campaignJson.has("orientations")) campaignJson.getJSONArray("orientations")
                    .run { OrientationParser.parse(this) } else null,
                campaignSubType = CampaignSubType.valueOf(
                    campaignJson.optString("campaign_sub_type", "GENERAL").uppercase()
                ),
                position = if (campaignJson.has("position")) {
                    // position is trimmed and upper-cased before lookup, so surrounding spaces or
                    // lower case still match a constant.
                    ButtonPlacement.valueOf(
                        campaignJson.getString("position").trim().uppercase()
                    )
                } else null,
                isTestCampaign = campaignJson.optBoolean("is_test_campaign", false)
            ),
            entity.state
        )
    }

    /**
     * Only show count, last show time and the click flag are written; put returns the same object,
     * so the calls chain on it.
     */
    fun stateToJson(state: CampaignState) = JSONObject().apply {
        put("show_count", state.showCount)
            .put("last_show_time", state.lastShowTime)
            .put("is_clicked", state.isClicked)
    }

    /**
     * Any entity that fails to parse throws out of the loop, so one bad row aborts the whole list.
     */
    fun parseCampaigns(entities: List<CampaignEntity>): ArrayList<InAppCampaign> {
        return ArrayList<InAppCampaign>().apply {
            for (entity in entities) add(parseCampaign(entity))
        }
    }

    fun campaignFromJson(obj: JSONObject): CampaignEntity {
        // Non-intrusive templates without a position are rejected here, because position is what
        // parseCampaign turns into the ButtonPlacement.
        if (obj.getString("template_type") == "NON_INTRUSIVE" && !obj.has(
                "position"
            )
        ) {
            throw SimpleException("position is a mandatory param for non-intrusive nudges")
        }

        // type is "smart" when a trigger object exists and "general" otherwise. The state starts
        // with zero shows, a zero last show time and not clicked.
        return CampaignEntity(
            id = -1,
            campaignId = obj.getString("campaign_id"),
            type = if (obj.optJSONObject("trigger") == null) "general" else "smart",
            status = obj.getString("status"),
            templateType = obj.getString("template_type"),
            state = CampaignState(0, 0, false),
            priority = obj.getJSONObject("delivery").getLong("priority"),
            lastUpdatedTime = TimeUtils.isoToMillis(obj.getString("updated_time")) / 1000,
            deletionTime = run {
                // keep the campaign for at least 60 days (in seconds) from now
                val defaultTime = TimeUtils.currentSeconds() + 5184000L
                val expiry = TimeUtils.isoToMillis(obj.getString("expiry_time")) / 1000
                // deletionTime is the later of expiry and the default. With now = 1,000,000 s the
                // default is 6,184,000. An expiry of 2,000,000 gives 6,184,000, while an expiry of
                // 9,000,000 gives 9,000,000.
                if (defaultTime < expiry) expiry else defaultTime
            },
            lastReceivedTime = TimeUtils.currentSeconds(),
            campaignMeta = obj.toString(),
        )
    }

    /**
     * All keys here are required. The context array under currentState uses the key "context", and
     * screenName and timestamp are camelCase, unlike the snake_case campaign JSON.
     */
    fun parseTestInAppEvent(json: JSONObject): TestInAppEvent {
        return TestInAppEvent(
            eventName = json.getString("name"),
            eventAttributes = json.getJSONObject("attributes"),
            currentState = with(json.getJSONObject("currentState")) {
                TestCurrentState(
                    screenName = getString("screenName"),
                    contexts = parseContexts(
                        array = getJSONArray("context"),
                        ignoreIfRegexInvalid = false
                    )
                )
            },
            timeStamp = json.getString("timestamp")
        )
    }

    /**
     * session_start_time defaults to -1 and is stored as the position field; the other three keys
     * are required.
     */
    fun parseTestCampaignInfo(meta: JSONObject): TestCampaignInfo {
        return TestCampaignInfo(
            testCampaignId = meta.getString("campaignId"),
            testCampaignCidAttributes = meta.getJSONObject("moe_cid_attr"),
            testCampaignPosition = meta.optLong("session_start_time", -1),
            testInAppVersion = meta.getString("test_inapp_version")
        )
    }
}
