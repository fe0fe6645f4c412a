/*
 * Converts an EditText's current content to a String, optionally trimmed of surrounding
 * whitespace, or returns its character count.
 */
package inputs

import android.widget.EditText

/** Reads a field's text for a request (SignInFragment), or its length (the edit OTP boxes). */
object EditTextUtils {
    fun getText(editText: EditText): String = editText.text.toString()

    fun getTrimmedText(editText: EditText): String = getText(editText).trim()

    fun textLength(editText: EditText): Int = editText.text.length
}
