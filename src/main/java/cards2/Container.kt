/*
 * One container in a template: an id, a type string, an optional style, its widgets and its
 * attached actions.
 */
package cards2

import actions.Action
import ui.style.ContainerStyle

class Container(
    val id: Long,
    val type: String,
    val style: ContainerStyle?,
    val widgetList: List<Widget>,
    val action: List<Action>
) {
    override fun toString(): String {
        return "Container(id=$id, type='$type', style=$style, widgetList=$widgetList, action=$action)"
    }
}
