/*
 * Builds the log line for a navigation action, including the action's toString text.
 */
package app.cardsui

import actions.Action

class NavigationActionMessage(val actionHandler: ActionHandler, val action: Action) :
    () -> String {
    override fun invoke(): String {
        return "${actionHandler.tag} navigationAction() : Navigation $action"
    }
}
