/*
 * Actions the app runs: a base action carrying its type, and a navigation action that adds a
 * landing type and a target url.
 */
package app.action

import messaging.action.ActionType
import messaging.action.LandingType

/** An in-app action; [actionType] says what it does. */
open class Action(val actionType: ActionType) {
    override fun toString() = "Action(actionType=$actionType)"
}

/** Opens [url]: a deep link, or the activity whose class [url] names. */
class NavigationAction(actionType: ActionType, val navigationType: LandingType, val url: String) : Action(actionType) {
    override fun toString() = "NavigationAction(navigationType=$navigationType, url=$url)"
}
