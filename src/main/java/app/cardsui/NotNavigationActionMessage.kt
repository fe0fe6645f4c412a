/*
 * Builds the log text for a NAVIGATE action of another class.
 */
package app.cardsui

class NotNavigationActionMessage(val actionHandler: ActionHandler) : () -> String {
    override fun invoke(): String {
        return "${actionHandler.tag} navigationAction() : Action is not of type navigation. Aborting."
    }
}
