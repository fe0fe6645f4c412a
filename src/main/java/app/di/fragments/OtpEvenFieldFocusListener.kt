/*
 * Repaints one of three OTP boxes when its focus changes, with the box chosen by the index fixed
 * at construction. The new background depends only on whether the box holds text, not on hasFocus.
 * As a result, a box that holds a digit keeps the highlighted stroke after losing focus, and an
 * empty box shows the default selector even while focused. The binding must be non-null whenever
 * focus changes.
 */
package app.di.fragments

import android.view.View
import app.ui.util.setDrawableBackground
import inputs.EditTextUtils
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.EditOTPValidationFragment

/**
 * Focus listener for OTP digit fields in EditOTPValidationFragment:
 *
 *   0 → binding.otpTwo
 *   1 → binding.otpFour
 *   otherwise → binding.otpSix
 *
 * A filled field gets the focused background, an empty one the default.
 */
class OtpEvenFieldFocusListener(
    private val fragment: EditOTPValidationFragment,
    private val index: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(
        view: View?,
        hasFocus: Boolean,
    ) {
        // Only 0 and 1 have their own boxes; any other value, for example 2 or -1, repaints
        // otpSix.
        when (index) {
            0 -> run {
                EditOTPValidationFragment.DEFAULT_CODE
                val edit = fragment.binding!!.otpTwo
                // One typed digit gives a length of 1, which selects the green stroke, while a
                // length of 0 restores the default background.
                if (EditTextUtils.textLength(edit) > 0) {
                    edit.setDrawableBackground(R.drawable.shape_focused_green_rounded_corner_stroke_4dp)
                } else {
                    edit.setDrawableBackground(R.drawable.selector_bg_solid_cta_edittext_bg_color)
                }
            }
            1 -> run {
                EditOTPValidationFragment.DEFAULT_CODE
                val edit = fragment.binding!!.otpFour
                if (EditTextUtils.textLength(edit) > 0) {
                    edit.setDrawableBackground(R.drawable.shape_focused_green_rounded_corner_stroke_4dp)
                } else {
                    edit.setDrawableBackground(R.drawable.selector_bg_solid_cta_edittext_bg_color)
                }
            }
            else -> run {
                EditOTPValidationFragment.DEFAULT_CODE
                val edit = fragment.binding!!.otpSix
                if (EditTextUtils.textLength(edit) > 0) {
                    edit.setDrawableBackground(R.drawable.shape_focused_green_rounded_corner_stroke_4dp)
                } else {
                    edit.setDrawableBackground(R.drawable.selector_bg_solid_cta_edittext_bg_color)
                }
            }
        }
    }
}
