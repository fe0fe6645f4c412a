/*
 * Serves three unrelated fields with one focus-listener type. actionType picks the branch, and
 * target must be cast-compatible with it: 0 needs a PasswordSetupFragment, 1 a
 * RangeFilterViewHolder and any other value a ChangePasswordFragment. A mismatched pair throws
 * ClassCastException at the first focus change. Each branch reads its target's binding when the
 * event fires, not at construction.
 */
package app.hilt

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.util.stripPercent
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.PasswordSetupFragment
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.ChangePasswordFragment
import ui.adapters.RangeFilterViewHolder

/**
 * Focus listener for various password and filter fields across the app.
 */
class PasswordFocusListener(
    private val target: Any,
    private val actionType: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (actionType) {
            0 -> {
                val fragment = target as PasswordSetupFragment
                val binding = fragment.binding!!
                // The rules list shows only while the first field has focus. On blur the field
                // turns red only if rulesSatisfied is false; otherwise its background is left as
                // it was.
                binding.rvPasswordRules.isVisible = hasFocus
                if (hasFocus)
                    binding.inputFirst.background =
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.selector_bg_solid_cta_edittext_bg_color)
                else if (!fragment.rulesSatisfied) {
                    binding.inputFirst.background =
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.shape_focused_red_rounded_corner_stroke_4dp)
                }
            }

            1 -> {
                val viewHolder = target as RangeFilterViewHolder
                val binding = viewHolder.binding
                // Clamp the value to 0..100, keep it at most the other field's value and show "%" while unfocused
                val hasValue = binding.minInput.text.toString().isNotEmpty()
                var valueMin = if (hasValue) binding.minInput.text.toString().stripPercent().toInt() else 0
                valueMin = if (valueMin > 100) 100 else if (valueMin < 0) 0 else valueMin
                // The max text is only stripped, so toInt throws NumberFormatException unless what
                // remains is an integer. The min field is guarded only against empty text.
                val valueMax = binding.maxInput.text.toString().stripPercent().toInt()
                // The min value is capped at the max value. For example, min 80 with max
                // 50 becomes 50, and min 150 is clamped to 100 first.
                valueMin = if (valueMin > valueMax) valueMax else valueMin

                // For example, min 150 with max 80 becomes 80 and shows "80%" after blur;
                // refocusing shows "80" for editing.
                if (hasFocus)
                    binding.minInput.setText(valueMin.toString())
                else
                    binding.minInput.setText("$valueMin%")
            }

            else -> {
                val fragment = target as ChangePasswordFragment
                // On focus, firstInput turns red and the mismatch label appears when firstInput is
                // non-empty and differs from thirdInput. Only firstInput is trimmed: first "abc "
                // against third "abc" passes, but first "abc" against third "abc " fails.
                if (hasFocus) {
                    if (fragment.binding!!.firstInput.text.isNotEmpty()
                        && fragment.binding!!.thirdInput.text.toString() != fragment.binding!!.firstInput.text.toString().trim()
                    ) {
                        fragment.binding!!.firstInput.background =
                            ContextCompat.getDrawable(fragment.requireContext(), R.drawable.shape_focused_red_rounded_corner_stroke_4dp)
                        fragment.binding!!.tvPasswordNotMatched.visibility = View.VISIBLE
                    }
                } else {
                    // Losing focus always hides the label and restores the light background,
                    // whatever the two texts hold.
                    fragment.binding!!.tvPasswordNotMatched.visibility = View.GONE
                    fragment.binding!!.firstInput.background =
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.selector_bg_solid_cta_edittext_light_bg)
                }
            }
        }
    }
}
