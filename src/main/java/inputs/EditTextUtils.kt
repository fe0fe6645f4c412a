package inputs

import android.widget.EditText

/** Reads a field's text for a request (SignInFragment). */
object EditTextUtils {
    fun getText(editText: EditText): String = editText.text.toString()

    fun getTrimmedText(editText: EditText): String = getText(editText).trim()
}
