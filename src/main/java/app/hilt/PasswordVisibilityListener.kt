/*
 * Routes a checkbox change on the password setup screen by actionType. 0 asks the fragment to
 * re-evaluate its password rules; any other value shows inputSecond as plain text when checked and
 * masks it when unchecked.
 */
package app.hilt

import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.PasswordSetupFragment

/**
 * Checkbox listener for the password setup screen: refreshes the password rules
 * or toggles the visibility of the second password field.
 */
class PasswordVisibilityListener(
    private val fragment: PasswordSetupFragment,
    private val actionType: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (actionType) {
            0 -> {
                fragment.refreshPasswordRules()
            }

            else -> {
                if (isChecked) {
                    fragment.binding!!.inputSecond.transformationMethod = null
                } else {
                    fragment.binding!!.inputSecond.transformationMethod = PasswordTransformationMethod()
                }
                // Moves the cursor back to the end after switching the transformation, so typing
                // continues after the last character; empty text is skipped.
                val text = fragment.binding!!.inputSecond.text.toString()
                if (text.isNotEmpty()) fragment.binding!!.inputSecond.setSelection(text.length)
            }
        }
    }
}
