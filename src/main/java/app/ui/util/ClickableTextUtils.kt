/*
 * Adds link spans through TextLinkUtils and, optionally, bold spans over the same phrases.
 */
package app.ui.util

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import utils.TextLinkUtils

/** Makes phrases of a text view's text clickable links (ConsentSheet's terms of use). */
object ClickableTextUtils {
    /** As TextLinkUtils.setClickableSpans; with isBold the phrases are also set in bold. */
    fun setClickableText(
        textView: TextView,
        parts: List<Pair<String, View.OnClickListener>>,
        @ColorRes color: Int,
        isBold: Boolean,
        isUnderlineTextRequired: Boolean
    ) {
        // The cast below requires this call to leave the text as a SpannableString.
        TextLinkUtils.setClickableSpans(textView, parts, color, isUnderlineTextRequired)
        if (!isBold) return
        val text = textView.text as SpannableString
        for ((phrase, _) in parts) {
            // indexOf finds only the first occurrence; a phrase that is not found gives -1 and is
            // skipped. For "Read the Terms" and "Terms", start is 9 and the bold span covers 9 to
            // 14.
            val start = text.indexOf(phrase)
            if (start >= 0) text.setSpan(StyleSpan(Typeface.BOLD), start, start + phrase.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
