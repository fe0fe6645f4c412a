/*
 * A Runnable posted to a view that acts according to its kind code. Any kind other than 28 does
 * nothing.
 */
package runnables

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Posted work on a view, by kind (the kinds other callers post wait with their screens): 28 shows
 * the soft keyboard for the focused field (EditTextFocus).
 */
class Outlet(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // SHOW_IMPLICIT marks the keyboard request as implicit rather than forced by the user.
            28 -> (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
