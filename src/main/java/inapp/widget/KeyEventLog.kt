/*
 * Builds the onKey() message with the raw key code and the event's action code, both printed as
 * integers.
 */
package inapp.widget

import android.view.KeyEvent

internal class KeyEventLog(private val inAppView: InAppView, private val keyCode: Int, private val event: KeyEvent) : () -> String {
    override fun invoke(): String {
        return "${inAppView.tag} inAppView() : onKey() : $keyCode ${event.action}"
    }
}
