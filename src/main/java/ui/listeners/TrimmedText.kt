package ui.listeners

import android.widget.EditText
import inputs.EditTextUtils

/** A field's text without its outer spaces (the delete reasons' OTHER words). */
fun EditText.getTrimmedText(): String = EditTextUtils.getTrimmedText(this)
