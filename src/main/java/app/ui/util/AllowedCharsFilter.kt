package app.ui.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Rejects the whole inserted chunk if any one character is outside allowedChars; a paste of "a1"
 * with only digits allowed inserts nothing.
 */
class AllowedCharsFilter(private val allowedChars: String) : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Check if any character being added is not in our allowed set
        for (i in start until end) {
            if (!allowedChars.contains(source?.get(i)!!)) {
                return "" // Reject the input
            }
        }
        return null // Accept the input
    }
}
