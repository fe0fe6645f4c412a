/*
 * Models card actions: every Action carries its ActionType, and NavigationAction adds the target
 * string, how to open it and extra key-value pairs, all of which toString prints.
 */
package actions

import types.ActionType
import types.NavigationType

/** An action of a card or one of its widgets. */
open class Action(val name: ActionType)

/** Opens [value] as a deep link, web page or screen ([type]), with [kvPairs] passed along. */
class NavigationAction(
    name: ActionType,
    val value: String,
    val type: NavigationType,
    val kvPairs: Map<String, Any>
) : Action(name) {
    override fun toString(): String {
        return "NavigationAction(name=$name, value='$value', type=$type, kvPairs=$kvPairs)"
    }
}
