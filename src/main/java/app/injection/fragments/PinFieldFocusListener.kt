/*
 * Restyles one of the odd-numbered PIN fields when its focus changes: type 0 picks etPinCode1,
 * type 1 picks etPinCode3 and any other value picks etPinCode5, while etPinCode2 and etPinCode4
 * are handled by PinFieldBorderFocusListener. The background depends only on whether the chosen
 * field holds text, not on the view or focus flag passed in, so leaving a filled field keeps its
 * highlight.
 */
package app.injection.fragments

import android.view.View
import app.ui.util.setDrawableBackground
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.RedeemPinOfferFragment

/** Highlights a PIN field with a green border while it holds text. */
class PinFieldFocusListener(
    private val fragment: RedeemPinOfferFragment,
    private val type: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (type) {
            TYPE_FRAGMENT -> {

                // binding!! throws if the fragment's binding is null when the focus callback
                // arrives.
                fragment.apply {
                    binding!!.etPinCode1.run {
                        // For example, after a digit is typed into etPinCode1 the field gets the
                        // stroke drawable; once it is cleared, the next focus change restores the
                        // edittext selector.
                        if (text.isNotEmpty()) {
                            setDrawableBackground(
                                this,
                                R.drawable.shape_focused_green_rounded_corner_stroke_4dp,
                            )
                        } else {
                            setDrawableBackground(
                                this,
                                R.drawable.selector_bg_solid_cta_edittext_light_bg,
                            )
                        }
                    }
                }
            }

            // Type 1 has no named constant, unlike TYPE_FRAGMENT for 0.
            1 -> {
                fragment.apply {
                    binding!!.etPinCode3.run {
                        if (text.isNotEmpty()) {
                            setDrawableBackground(
                                this,
                                R.drawable.shape_focused_green_rounded_corner_stroke_4dp,
                            )
                        } else {
                            setDrawableBackground(
                                this,
                                R.drawable.selector_bg_solid_cta_edittext_light_bg,
                            )
                        }
                    }
                }
            }

            else -> {
                fragment.apply {
                    binding!!.etPinCode5.run {
                        if (text.isNotEmpty()) {
                            setDrawableBackground(
                                this,
                                R.drawable.shape_focused_green_rounded_corner_stroke_4dp,
                            )
                        } else {
                            setDrawableBackground(
                                this,
                                R.drawable.selector_bg_solid_cta_edittext_light_bg,
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        internal const val TYPE_FRAGMENT = 0
    }
}
