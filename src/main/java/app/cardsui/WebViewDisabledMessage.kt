/*
 * Builds the log text used when no WebView is available.
 */
package app.cardsui

class WebViewDisabledMessage(val actionHandler: ActionHandler) : () -> String {
    override fun invoke(): String {
        return "${actionHandler.tag} navigationAction() : WebView disabled."
    }
}
