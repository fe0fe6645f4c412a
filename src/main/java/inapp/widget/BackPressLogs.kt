/*
 * Lazy message builders for InAppView's back-press and key-listener logging, each prefixed with
 * the view's tag.
 */
package inapp.widget

internal class BackPressedLog(private val inAppView: InAppView) : () -> String {
    override fun invoke() = "${inAppView.tag} handleBackPress() : on back button pressed"
}

internal class KeyListenerErrorLog(private val inAppView: InAppView) : () -> String {
    override fun invoke() = "${inAppView.tag} onKey() : "
}
