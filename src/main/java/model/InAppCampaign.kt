/*
 * Holds the in-app module's view of a campaign as plain objects. InAppCampaign pairs the row's
 * status and deletion time with the server's CampaignPayload and the local CampaignState.
 * CampaignPayload nests the display rules, the delivery control with its frequency cap, and the
 * optional trigger filters. The enums and TemplateType name the choices the module and the view
 * engine tell apart. Every stored property here is a val, so recording a new show or click means
 * building a new CampaignState.
 */
package model

import context.CampaignContext
import enums.CampaignSubType
import enums.InAppType
import messaging.action.ButtonPlacement
import org.json.JSONObject

/** A stored in-app campaign as the in-app module works with it: its row's fields, its meta and its show state. */
class InAppCampaign(
    campaignType: String,
    val status: String,
    val deletionTime: Long,
    val campaignMeta: CampaignPayload,
    val campaignState: CampaignState
)

/** The campaign's meta as the SDK's server sends it; times in seconds. */
class CampaignPayload(
    val campaignId: String,
    val name: String,
    val expiry: Long,
    val lastUpdated: Long,
    val displayConfig: DisplayConfig,
    val templateType: String,
    val deliveryControl: DeliveryControl,
    val trigger: TriggerCondition?,
    val campaignContext: CampaignContext?,
    val inAppType: InAppType?,
    val orientations: Set<String>?,
    val campaignSubType: CampaignSubType,
    val position: ButtonPlacement?,
    val isTestCampaign: Boolean
)

/** [delay] in seconds before the campaign shows, -1 for none. */
class DisplayConfig(val rules: ScreenRules, val delay: Long)

/** The screen (activity name) and contexts a campaign is limited to; none limit it when empty. */
class ScreenRules(val screenName: String?, val contexts: Set<String>)

/**
 * The Long priority is kept next to the FrequencyCap that limits the campaign's shows.
 */
class DeliveryControl(val priority: Long, val frequency: FrequencyCap)

/** At most [count] shows (0: no limit), at least [delay] seconds apart. */
class FrequencyCap(val isGlobalFCIgnored: Boolean, val count: Long, val delay: Long)

/** The events that show a smart campaign: any one filter that matches. */
class TriggerCondition(val filters: List<TriggerFilter>)

/** An event name and, when given, the attribute values the event must carry. */
class TriggerFilter(val actionName: String, val attributes: JSONObject?)

/** How often and when a campaign was shown, and whether it was clicked. */
class CampaignState(val showCount: Long, val lastShowTime: Long, val isClicked: Boolean)

/** The template types the view engine and the in-app module tell apart. */
object TemplateType {
    /**
     * These are compile-time constants, so their values are copied into the code that uses them.
     * Comparing a string with them is case-sensitive.
     */
    const val HTML = "HTML"
    const val SELF_HANDLED = "SELF_HANDLED"
    const val NON_INTRUSIVE = "NON_INTRUSIVE"
}

/** What changed a campaign's state. */
enum class UpdateType {
    SHOWN,
    CLICKED
}

/** One tracked event as the SDK's modules see it. */
class Event(val name: String, val attributes: JSONObject)

/** Where the close control sits on its container. */
enum class Position {
    TOP_LEFT,
    TOP_RIGHT
}

/** A text widget's visibility. */
enum class ClickCallback {
    /**
     * Declaration order gives the ordinals 0, 1 and 2, so reordering the constants changes each
     * one's ordinal.
     */
    VISIBLE,
    INVISIBLE,
    GONE
}

/** How a container lays out its widgets. */
enum class CampaignListener {
    ROW,
    COLUMN
}
