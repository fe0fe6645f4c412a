/*
 * Restyles one fixed odd-numbered OTP box on any focus change. indexVal picks the box: 0 maps to
 * input1, 1 to input3 and every other value to input5. The box turns green with a rounded stroke
 * when it holds text, and returns to the default CTA edit-text selector when empty.
 * OtpDigitFocusListener does the same for input2, input4 and input6.
 */
package app.hilt

import android.view.View
import app.ui.util.setDrawableBackground
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.OTPValidationFragment

/**
 * Focus listener that highlights OTP input boxes 1, 3 and 5 once they hold a digit.
 */
class OtpBorderFocusListener(
    private val fragment: OTPValidationFragment,
    private val indexVal: Int
) : View.OnFocusChangeListener {

    /**
     * Neither v nor hasFocus is read, so the restyled box is set at construction, not taken from
     * the view whose focus changed.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (indexVal) {
            0 -> {
                // Requires a non-null binding, or the !! throws.
                val editText = fragment.binding?.input1!!
                if (editText.text.isNotEmpty())
                    setDrawableBackground(editText, R.drawable.shape_focused_green_rounded_corner_stroke_4dp)
                else
                    setDrawableBackground(editText, R.drawable.selector_bg_solid_cta_edittext_bg_color)
            }

            1 -> {
                val editText = fragment.binding?.input3!!
                if (editText.text.isNotEmpty())
                    setDrawableBackground(editText, R.drawable.shape_focused_green_rounded_corner_stroke_4dp)
                else
                    setDrawableBackground(editText, R.drawable.selector_bg_solid_cta_edittext_bg_color)
            }

            else -> {
                val editText = fragment.binding?.input5!!
                if (editText.text.isNotEmpty())
                    setDrawableBackground(editText, R.drawable.shape_focused_green_rounded_corner_stroke_4dp)
                else
                    setDrawableBackground(editText, R.drawable.selector_bg_solid_cta_edittext_bg_color)
            }
        }
    }
}
