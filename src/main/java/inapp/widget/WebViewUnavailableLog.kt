/*
 * Builds the createInApp() message logged when a web-view is missing or disabled.
 */
package inapp.widget

internal class WebViewUnavailableLog(private val inAppView: InAppView) : () -> String {
    override fun invoke(): String {
        return "${inAppView.tag} createInApp() : Web-view cannot be used, either does not exist or is disabled."
    }
}
