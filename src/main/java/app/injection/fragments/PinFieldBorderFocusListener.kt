/*
 * Sets the background of one PIN field whenever its focus changes, choosing the field by the type
 * given at construction: type 0 uses etPinCode2 and any other value uses etPinCode4. The view and
 * focus flag passed in are not read, so gaining and losing focus give the same result, decided
 * only by whether the field holds text.
 */
package app.injection.fragments

import android.view.View
import app.ui.util.setDrawableBackground
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.RedeemPinOfferFragment

/** Highlights a PIN field with a green border while it holds text. */
class PinFieldBorderFocusListener(
    private val fragment: RedeemPinOfferFragment,
    private val type: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (type) {
            TYPE_FRAGMENT -> {

                // binding!! throws if the fragment's binding is null when the focus callback
                // arrives.
                fragment.apply {
                    binding!!.etPinCode2.run {
                        // Non-empty text gets the stroke drawable; an empty field goes back to the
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

            else -> {
                fragment.apply {
                    binding!!.etPinCode4.run {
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
