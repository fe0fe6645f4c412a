/*
 * Turns a campaign JSON object into the in-app model tree. The path runs payload, then container,
 * then widgets, then actions, and rating actions recurse. Shared pieces such as sizes, spacing,
 * font, background, border and colour each have one reader, so every widget fills them alike.
 * Required keys use get methods, which throw JSONException when absent; optional keys use opt
 * methods with defaults. Enum names are upper-cased before valueOf, which throws on an unknown
 * name.
 */
package wi

import app.action.Action
import app.action.NavigationAction
import app.actions.NavigateToSettingsAction
import app.actions.RatingChangeAction
import app.actions.SetTextAction
import inapp.model.InAppContainer
import inapp.model.InAppPayload
import inapp.model.SelfHandledPayload
import inapp.model.Widget
import inapp.model.WidgetType
import inapp.style.BaseStyle
import inapp.style.ButtonStyle
import inapp.style.CloseStyle
import inapp.style.ContainerStyle
import inapp.style.ImageStyle
import inapp.style.RatingStyle
import inapp.style.TextStyle
import messaging.action.ActionType
import messaging.action.ButtonPlacement
import messaging.action.LandingType
import model.CampaignListener
import model.Position
import model.TemplateType
import org.json.JSONArray
import org.json.JSONObject
import properties.Animation
import properties.Background
import properties.Border
import properties.Color
import properties.Font
import properties.Spacing

/**
 * Reads a campaign's payload as the SDK's server sends it: the campaign's id, name and template,
 * the payload of a self-handled one, else the primary container with its style and widgets.
 */
object ResponseParser {

    fun parsePayload(json: JSONObject): InAppPayload {
        val campaignId = json.getString("campaign_id")
        val name = json.optString("campaign_name")
        val templateType = json.getString("template_type")
        // A self-handled campaign keeps its raw payload string and skips container parsing.
        if (templateType == TemplateType.SELF_HANDLED) {
            return SelfHandledPayload(campaignId, name, templateType, json.getString("payload"))
        }
        // Position is optional: blank or absent gives null, and otherwise text such as " bottom"
        // is trimmed and upper-cased to "BOTTOM" before lookup.
        val position = json.optString("position").takeIf { it.isNotBlank() }?.let { ButtonPlacement.valueOf(it.trim().uppercase()) }
        return InAppPayload(campaignId, name, templateType, position, container(json.getJSONObject("primary_container")))
    }

    private fun container(json: JSONObject): InAppContainer {
        // A missing style becomes an empty object, so every reader below falls back to its
        // defaults.
        val style = json.optJSONObject("style") ?: JSONObject()
        val animation = style.optJSONObject("animation")
        // Animation values default to -1 when the animation object or key is missing, and the
        // layout defaults to column.
        val containerStyle = ContainerStyle(
            base(style), border(style), background(style),
            Animation(animation?.optInt("entrance", -1) ?: -1, animation?.optInt("exit", -1) ?: -1),
            CampaignListener.valueOf(style.optString("layout", "column").uppercase())
        )
        val widgets = json.optJSONArray("widgets") ?: JSONArray()
        // Widgets keep their array order. A missing array gives none, and each entry must be an
        // object or getJSONObject throws.
        return InAppContainer(json.optInt("id"), containerStyle, (0 until widgets.length()).map { widget(widgets.getJSONObject(it)) })
    }

    private fun widget(json: JSONObject): Widget {
        // The when below has no else and covers every WidgetType, so each widget gets a style.
        val type = WidgetType.valueOf(json.getString("type").uppercase())
        val style = json.optJSONObject("style") ?: JSONObject()
        val widgetStyle: BaseStyle = when (type) {
            WidgetType.TEXT -> TextStyle(base(style), font(style), background(style), border(style))
            WidgetType.BUTTON -> ButtonStyle(base(style), font(style), background(style), border(style), style.optInt("min_height", 48))
            WidgetType.IMAGE -> ImageStyle(base(style), border(style), style.optDouble("real_height", -2.0), style.optDouble("real_width", -2.0))
            WidgetType.CLOSE -> CloseStyle(base(style), Position.valueOf(style.optString("position", "top_right").uppercase()))
            WidgetType.RATING -> RatingStyle(
                base(style), border(style), color(style.optString("color")) ?: Color(0xFFFFC107.toInt()),
                style.optInt("number_of_stars", 5), style.optBoolean("half_step_allowed", false), style.optDouble("real_height", -2.0)
            )
        }
        val actions = json.optJSONArray("actions") ?: JSONArray()
        return Widget(json.optInt("id"), type, json.optString("content"), widgetStyle, (0 until actions.length()).map { action(actions.getJSONObject(it)) })
    }

    /**
     * Only four action types carry more data; any other type becomes a plain Action of that type.
     */
    private fun action(json: JSONObject): Action = when (val type = ActionType.valueOf(json.getString("action_type").uppercase())) {
        ActionType.NAVIGATE ->
            NavigationAction(type, LandingType.valueOf(json.optString("navigation_type", "deep_linking").uppercase()), json.getString("value"))
        ActionType.NAVIGATE_SETTINGS_NOTIFICATIONS -> NavigateToSettingsAction(type)
        // widget_id is required as an int; content is optional and empty when absent.
        ActionType.SET_TEXT -> SetTextAction(type, json.getInt("widget_id")).apply { content = json.optString("content") }
        // Nested actions are parsed by this same function. A missing array makes the range 0 until
        // 0, so nested!! is never reached and the list is empty.
        ActionType.RATING_CHANGE -> json.optJSONArray("actions").let { nested ->
            RatingChangeAction(type, (0 until (nested?.length() ?: 0)).map { action(nested!!.getJSONObject(it)) })
        }
        else -> Action(type)
    }

    private fun base(style: JSONObject) = BaseStyle(
        style.optDouble("height", -2.0), style.optDouble("width", -2.0), spacing(style.optJSONObject("margin")),
        spacing(style.optJSONObject("padding")), style.optString("display").takeIf { it.isNotBlank() }
    )

    /**
     * Each side of margin or padding defaults to 0 when the object or key is missing.
     */
    private fun spacing(json: JSONObject?) = Spacing(
        json?.optDouble("left", 0.0) ?: 0.0, json?.optDouble("right", 0.0) ?: 0.0,
        json?.optDouble("top", 0.0) ?: 0.0, json?.optDouble("bottom", 0.0) ?: 0.0
    )

    private fun font(style: JSONObject): Font {
        val font = style.optJSONObject("font") ?: JSONObject()
        // The size defaults to 14, and a missing colour falls back to the fixed constant.
        return Font(font.optString("name"), font.optInt("size", 14), color(font.optString("color")) ?: Color(0xFF000000.toInt()))
    }

    private fun background(style: JSONObject): Background {
        val background = style.optJSONObject("background")
        return Background(color(background?.optString("color")), background?.optString("content")?.takeIf { it.isNotBlank() })
    }

    private fun border(style: JSONObject): Border {
        val border = style.optJSONObject("border")
        return Border(color(border?.optString("color")), border?.optDouble("radius", 0.0) ?: 0.0, border?.optDouble("width", 0.0) ?: 0.0)
    }

    /**
     * Blank or absent text gives null, so each caller chooses its own default. Text that Android
     * cannot parse makes parseColor throw IllegalArgumentException.
     */
    private fun color(text: String?): Color? =
        text?.takeIf { it.isNotBlank() }?.let { Color(android.graphics.Color.parseColor(it)) }
}
