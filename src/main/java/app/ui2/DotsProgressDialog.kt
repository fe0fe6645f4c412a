/*
 * Builds its content in code as a default indeterminate ProgressBar. Since it cannot be cancelled,
 * back presses and outside touches leave it open until the caller dismisses it.
 */
package app.ui2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/** The screens' blocking progress dialog: a spinner over a transparent window that cannot be cancelled. */
class DotsProgressDialog(context: Context) : Dialog(context) {
    init {
        setCancelable(false)
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
