/*
 * Switches one of the two password fields between plain and masked display, with the field picked
 * once by mode. A checked state removes the transformation, and an unchecked state installs a new
 * mask instance. The cursor is then moved to the end. Both branches use the same order, because
 * the selection is set only after the transformation has been swapped.
 */
package app.di.fragments

import android.widget.CompoundButton
import app.ui3.PasswordMaskTransformation
import inputs.EditTextUtils
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.ChangePasswordFragment

/**
 * Show/hide toggle for the two password inputs of ChangePasswordFragment
 * (mode 0: second input, otherwise first input). Keeps the cursor at the end
 * of the text after switching.
 */
class PasswordVisibilityListener(
    private val fragment: ChangePasswordFragment,
    private val mode: Int,
) : CompoundButton.OnCheckedChangeListener {
    /**
     * isChecked is the new state of the toggle: true shows the password and false hides it.
     */
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        when (mode) {
            0 -> {
                ChangePasswordFragment.DEFAULT_CODE
                if (isChecked) {
                    // A null transformation means the raw characters are displayed.
                    fragment.binding!!.secondInput.transformationMethod = null
                } else {
                    fragment.binding!!.secondInput.transformationMethod =
                        PasswordMaskTransformation()
                }
                val text = EditTextUtils.getText(fragment.binding!!.secondInput)
                // An empty field is left alone. For a text such as "abc", the selection is set to
                // 3, which places the cursor after the last character.
                if (text.isNotEmpty()) {
                    fragment.binding!!.secondInput.setSelection(text.length)
                }
            }
            else -> {
                ChangePasswordFragment.DEFAULT_CODE
                // Any mode other than 0 applies the same show/hide and cursor steps to firstInput.
                if (isChecked) {
                    fragment.binding!!.firstInput.transformationMethod = null
                } else {
                    fragment.binding!!.firstInput.transformationMethod =
                        PasswordMaskTransformation()
                }
                val text = EditTextUtils.getText(fragment.binding!!.firstInput)
                if (text.isNotEmpty()) {
                    fragment.binding!!.firstInput.setSelection(text.length)
                }
            }
        }
    }
}
