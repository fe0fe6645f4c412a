/*
 * A single widget in a container: an integer id, a WidgetType, a content string, an optional style
 * and the actions it triggers.
 */
package cards2

import actions.Action
import ui.style.WidgetStyle
import types.WidgetType

class Widget(
    val id: Int,
    val widgetType: WidgetType,
    val content: String,
    val style: WidgetStyle?,
    val actionList: List<Action>
) {
    override fun toString(): String {
        return "Widget(id=$id, widgetType=$widgetType, content='$content', style=$style, actionList=$actionList)"
    }
}
