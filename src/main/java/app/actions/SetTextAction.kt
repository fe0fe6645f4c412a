/*
 * Action aimed at one widget by integer id, with nullable text content assignable after
 * construction; toString prints both.
 */
package app.actions

import app.action.Action
import messaging.action.ActionType

class SetTextAction(actionType: ActionType, val widgetId: Int) : Action(actionType) {
    var content: String? = null
    override fun toString(): String {
        return ("SetTextAction{" + "actionType=" + super.toString() + ",widgetId=" + widgetId
                + ",content=" + content + "," + "}")
    }
}
