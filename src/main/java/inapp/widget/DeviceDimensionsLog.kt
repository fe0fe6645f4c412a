/*
 * Builds the createInApp() message reporting the view's device dimensions and status bar height,
 * both read at invoke time.
 */
package inapp.widget

internal class DeviceDimensionsLog(private val inAppView: InAppView) : () -> String {
    override fun invoke(): String {
        return "${inAppView.tag} createInApp() : Device Dimensions: " +
                "${inAppView.deviceDimensions}, status bar height: " +
                "${inAppView.statusBarHeight}"
    }
}
