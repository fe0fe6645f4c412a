/*
 * Returns a new bold StyleSpan on every call, since one span object marks only one range.
 */
package ui.adapters

import android.graphics.Typeface
import android.text.style.StyleSpan

/** Makes the bold span that OutletViewHolder puts on the part of an outlet's name that was searched. */
class BoldSpanFactory : () -> Any {
    override fun invoke(): Any = StyleSpan(Typeface.BOLD)
}
