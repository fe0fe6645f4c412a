/*
 * Builds the log text for an empty navigation URL, only when invoked.
 */
package app.cardsui

class EmptyUrlMessage(val actionHandler: ActionHandler) : () -> String {
    override fun invoke(): String {
        return "${actionHandler.tag} navigationAction() : url cannot be empty. Aborting"
    }
}
