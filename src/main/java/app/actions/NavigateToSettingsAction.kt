/*
 * Action subtype carrying only its action type, which toString prints.
 */
package app.actions

import app.action.Action
import messaging.action.ActionType

class NavigateToSettingsAction(action: ActionType) : Action(action) {
    override fun toString(): String {
        return "NavigateToSettingsAction{" + "actionType=" + actionType + '}'
    }
}
