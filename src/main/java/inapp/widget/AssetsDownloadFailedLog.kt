/*
 * Builds the message logged when downloadAssets() fails and the in-app cannot be shown.
 */
package inapp.widget

internal class AssetsDownloadFailedLog(private val inAppView: InAppView) : () -> String {
    override fun invoke(): String {
        return "${inAppView.tag} downloadAssets() : Assets download failed, cannot show inapp."
    }
}
