/*
 * Builds the handleBackPress() log prefix from the in-app view's tag.
 */
package inapp.widget

internal class HandleBackPressLog(private val inAppView: InAppView) : () -> String {
    override fun invoke(): String {
        return "${inAppView.tag} handleBackPress() : "
    }
}
