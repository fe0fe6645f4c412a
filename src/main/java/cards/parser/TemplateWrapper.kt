/*
 * Turns a JSON array of containers into Container objects with their styles, widgets and actions.
 * parseContainers reads each container, builds an optional style, and then parses its widgets.
 * Each widget gets a style class chosen by its widget type. Both widgets and containers hand their
 * "actions" arrays to parseActions. That method drops any action that actionFromJson cannot parse,
 * because actionFromJson logs the exception and returns null. A missing required key or an unknown
 * widget type throws out of parseContainers instead, and no partial list is returned.
 */
package cards.parser

import actions.Action
import actions.NavigationAction
import cards2.Container
import cards2.Widget
import core.JsonUtils
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject
import types.ActionType
import types.NavigationType
import types.WidgetType
import ui.style.ButtonStyle
import ui.style.ContainerStyle
import ui.style.ImageStyle
import ui.style.TextStyle
import java.util.ArrayList
import java.util.Locale

class TemplateWrapper(val templateJson: JSONObject, val logger: Logger) {

    /**
     * The error-message classes read this tag to prefix their log text.
     */
    val logTag = "CardsCore_2.0.0_TemplateParser"

    fun parseContainers(containersArray: JSONArray): ArrayList<Container> {
        val containers = arrayListOf<Container>()

        for (i in 0 until containersArray.length()) {
            val containerJson = containersArray.getJSONObject(i)
            // The calls getLong, getString and getJSONArray throw JSONException when a key is
            // missing. The style uses optJSONObject, so a container without "style" gets a null
            // style.
            val containerId = containerJson.getLong("id")
            val containerType = containerJson.getString("type")

            val containerStyleJson = containerJson.optJSONObject("style")
            val containerStyle = containerStyleJson?.let {
                // bgColor defaults to an empty string when the key is absent.
                ContainerStyle(it.optString("bgColor", ""))
            }

            val widgetsArray = containerJson.getJSONArray("widgets")
            val widgets = arrayListOf<Widget>()

            for (j in 0 until widgetsArray.length()) {
                val widgetJson = widgetsArray.getJSONObject(j)
                // The type name is uppercased before valueOf, so "text" maps to TEXT. An unknown
                // name throws IllegalArgumentException, which nothing here catches.
                val widgetType = WidgetType.valueOf(widgetJson.getString("type").uppercase())

                val widget = Widget(
                    id = widgetJson.getInt("id"),
                    widgetType = widgetType,
                    content = widgetJson.getString("content"),
                    style = widgetJson.optJSONObject("style")?.let {
                        // The style class follows the widget type. IMAGE keeps only bgColor, while
                        // TEXT and BUTTON also read fontSize, which defaults to -1 when absent.
                        when (widgetType) {
                            WidgetType.IMAGE -> ImageStyle(
                                it.optString(
                                    "bgColor",
                                    ""
                                )
                            )

                            WidgetType.TEXT -> TextStyle(it.optString("bgColor", ""), it.optInt("fontSize", -1))
                            WidgetType.BUTTON -> ButtonStyle(
                                it.optString("bgColor", ""),
                                it.optInt("fontSize", -1)
                            )
                        }
                    },
                    actionList = parseActions(widgetJson.optJSONArray("actions"))
                )
                widgets.add(widget)
            }

            val container = Container(
                id = containerId,
                type = containerType,
                style = containerStyle,
                widgetList = widgets,
                action = parseActions(containerJson.optJSONArray("actions"))
            )

            containers.add(container)

        }

        return containers
    }

    fun parseActions(actionsArray: JSONArray?): List<Action> {
        // A container or widget without an "actions" array gets an empty list.
        if (actionsArray == null) return emptyList()
        // mapNotNull drops the nulls from failed actions. For example, three actions with one
        // unknown name give a list of two.
        return actionsArray.let {
            (0 until it.length()).mapNotNull { index ->
                it.getJSONObject(index)
                    .run { actionFromJson(this) }
            }
        }
    }

    private fun actionFromJson(actionJson: JSONObject): NavigationAction? {
        val action = try {
            // Locale.ROOT keeps the uppercase mapping independent of the device locale, so
            // "navigate" becomes NAVIGATE.
            val actionType = ActionType.valueOf(actionJson.getString("name").uppercase(Locale.ROOT))
            when (actionType) {
                ActionType.NAVIGATE -> {
                    // "value" and "type" are required, and a missing one throws inside the try.
                    // kvPairs is optional, and toMap copies the converted pairs into a read-only
                    // map.
                    NavigationAction(
                        name = actionType,
                        value = actionJson.getString("value"),
                        type = NavigationType.valueOf(actionJson.getString("type").uppercase()),
                        kvPairs = JsonUtils.jsonToMap(actionJson.optJSONObject("kvPairs")).toMap()
                    )
                }


            }
        } catch (e: Exception) {
            // Any exception in the block is logged at level 1 with a message provider, and the
            // action becomes null.
            logger.log(1, e, ActionParseErrorMessage(this))
            null
        }
        return action
    }
}
