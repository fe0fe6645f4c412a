/*
 * Reacts to a checked-state change in one of four ways, chosen by kind. Three kinds show or mask a
 * password field in their fragment, then move the caret to the end of the text. The other kind
 * sends the new email-notification choice to the profile update. Each branch casts target to its
 * fragment and dereferences its binding with !!, so the view must exist.
 */
package app.hilt

import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import app.auth3.AuthConfig
import app.common.BaseFragment
import app.ui3.PasswordMaskTransformation
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.PasswordSetupFragment
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.ChangePasswordFragment
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.PreferencesFragment
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.VerifyIdentityFragment
import ui.listeners.getTrimmedText as readText

// kind selects which fragment's toggle this listener serves
class CheckedChangeDispatcher(
    val  target:  BaseFragment<*>,
    val  kind:    Int
) : CompoundButton.OnCheckedChangeListener {
    /**
     * Kinds 0, 1 and 2 pick their own fragment, and any other value, negatives included, takes the
     * identity-verification branch. A mismatched target makes the cast throw ClassCastException.
     */
    override fun onCheckedChanged(btn: CompoundButton, isChecked: Boolean) { when (kind) {
        0 -> { val f = target as PasswordSetupFragment
            // A null transformation shows the text as typed. This branch masks with the platform
            // PasswordTransformationMethod, while the others use PasswordMaskTransformation.
            f.binding!!.editFirstPassword.transformationMethod = if (isChecked) null else PasswordTransformationMethod()
            val length = f.binding!!.editFirstPassword.readText().length
            // Puts the caret after the last character, so "abc" gets selection 3. Empty text is
            // skipped.
            if (length > 0) f.binding!!.editFirstPassword.setSelection(length) }
        1 -> { val f = target as ChangePasswordFragment
            f.binding!!.editThirdPassword.transformationMethod = if (isChecked) null else PasswordMaskTransformation()
            val length = f.binding!!.editThirdPassword.readText().length
            if (length > 0) f.binding!!.editThirdPassword.setSelection(length) }
        2 -> { val f = target as PreferencesFragment
            // Every toggle sends a request built from the default params plus this one flag, for
            // example enable_email_notifications=false when unchecked.
            f.sharedViewModel.updateProfile(AuthConfig.buildDefaultParams().apply { put("enable_email_notifications", isChecked) }) }
        else -> { val f = target as VerifyIdentityFragment
            f.binding!!.editPassword.transformationMethod = if (isChecked) null else PasswordMaskTransformation()
            val length = f.binding!!.editPassword.readText().length
            if (length > 0) f.binding!!.editPassword.setSelection(length) } } }
}
