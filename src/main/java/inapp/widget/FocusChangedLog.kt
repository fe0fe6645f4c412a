/*
 * Builds the onFocusChanged() message with the view id, the focus flag and the focused
 * descendant's id, which prints as null if there is none.
 */
package inapp.widget

import android.view.View

internal class FocusChangedLog(private val inAppView: InAppView, private val view: View, private val hasFocus: Boolean) : () -> String {
    override fun invoke(): String {
        return "${inAppView.tag} onFocusChanged() : ${view.id} : $hasFocus ${view.findFocus()?.id}"

    }

}
