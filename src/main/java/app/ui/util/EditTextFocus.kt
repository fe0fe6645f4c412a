package app.ui.util

import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import runnables.Outlet

object EditTextFocus {
    /**
     * Every failure is swallowed, so a detached or odd EditText leaves focus as it is without
     * throwing.
     */
    fun focusEditText(editText: EditText) {
        try {
            editText.requestFocus()

            // Move cursor to end of text
            try {
                // Cursor goes to the end, e.g. after "abc" at index 3.
                editText.setSelection(editText.text.length)
            } catch (e: Exception) {
            }

            // Check if window has focus
            if (editText.hasWindowFocus()) {
                // Window has focus, post the task right away
                if (editText.isFocused) {
                    // Posting here runs Outlet after the current layout pass, not inside it.
                    editText.post(Outlet(editText,28))
                }
            } else {
                // Window doesn't have focus, set up listener
                editText.getViewTreeObserver()
                    .addOnWindowFocusChangeListener(object :
                        ViewTreeObserver.OnWindowFocusChangeListener {
                        // Runs only once focus arrives. While the window stays unfocused, the
                        // listener stays registered.
                        override fun onWindowFocusChanged(hasFocus: Boolean) {
                            if (hasFocus) {
                                val view: View = editText
                                if (view.isFocused) {
                                    // Only posts if the field still holds focus once the window
                                    // gains focus.
                                    view.post(Outlet(view,28))
                                }

                                // Remove this listener to avoid multiple calls
                                view.getViewTreeObserver()
                                    .removeOnWindowFocusChangeListener(this)
                            }
                        }
                    })
            }
        } catch (e: Exception) {
        }
    }
}
