/*
 * Rebuilds a TextView's text as a SpannableString with one ClickableSpan per matched phrase. It
 * then installs LinkMovementMethod so taps on those ranges reach the spans.
 */
package utils

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Makes phrases of a text view's text clickable links. */
object TextLinkUtils {
    /**
     * Each phrase (the first of each pair) found in the text gets a link in the given colour, which
     * calls the pair's listener when tapped; a phrase the text lacks is skipped.
     */
    fun setClickableSpans(
        textView: TextView,
        spans: List<Pair<String, View.OnClickListener>>,
        @ColorRes color: Int,
        isUnderlineTextRequired: Boolean = false
    ) {
        val text = SpannableString(textView.text)
        val linkColor = ContextCompat.getColor(textView.context, color)
        for ((phrase, listener) in spans) {
            // Only the first occurrence is linked. For example, "Terms" in "Read Terms" starts at
            // 5, so the span covers 5 to 10.
            val start = text.indexOf(phrase)
            if (start < 0) continue
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = listener.onClick(widget)

                // Overriding updateDrawState replaces the default link look, so the colour and
                // underline follow the arguments.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = linkColor
                    ds.isUnderlineText = isUnderlineTextRequired
                }
            }, start, start + phrase.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
        // Without this movement method the TextView does not pass taps to its ClickableSpans.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
