/*
 * Mirrors OtpBorderFocusListener for the even-numbered OTP boxes. indexVal 0 selects input2, 1
 * selects input4 and any other value selects input6. On every focus change the chosen box gets the
 * green rounded stroke if it has text, or the default CTA edit-text selector if empty.
 */
package app.hilt

import android.view.View
import app.ui.util.setDrawableBackground
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.OTPValidationFragment

/**
 * Focus listener that highlights OTP input boxes 2, 4 and 6 once they hold a digit.
 */
class OtpDigitFocusListener(
    private val fragment: OTPValidationFragment,
    private val indexVal: Int
) : View.OnFocusChangeListener {

    /**
     * The focused view and the focus direction are ignored; only the chosen box's current text
     * decides its background.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (indexVal) {
            0 -> {
                // Requires a non-null binding, or the !! throws.
                val editText = fragment.binding?.input2!!
                if (editText.text.isNotEmpty())
                    setDrawableBackground(editText, R.drawable.shape_focused_green_rounded_corner_stroke_4dp)
                else
                    setDrawableBackground(editText, R.drawable.selector_bg_solid_cta_edittext_bg_color)
            }

            1 -> {
                val editText = fragment.binding?.input4!!
                if (editText.text.isNotEmpty())
                    setDrawableBackground(editText, R.drawable.shape_focused_green_rounded_corner_stroke_4dp)
                else
                    setDrawableBackground(editText, R.drawable.selector_bg_solid_cta_edittext_bg_color)
            }

            else -> {
                val editText = fragment.binding?.input6!!
                if (editText.text.isNotEmpty())
                    setDrawableBackground(editText, R.drawable.shape_focused_green_rounded_corner_stroke_4dp)
                else
                    setDrawableBackground(editText, R.drawable.selector_bg_solid_cta_edittext_bg_color)
            }
        }
    }
}
