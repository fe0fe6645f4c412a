/*
 * Action that groups nested actions; toString prints the parent's string followed by the nested
 * list.
 */
package app.actions

import app.action.Action
import messaging.action.ActionType

class RatingChangeAction(actionType: ActionType, val actions: List<Action>) : Action(actionType) {
    override fun toString(): String {
        return "RatingChangeAction{" + "actionType=" + super.toString() + ",actions=" + actions + '}'
    }
}
