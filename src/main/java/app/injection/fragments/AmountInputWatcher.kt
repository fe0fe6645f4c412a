/*
 * Checks the amount typed on the redeem screen after each edit and restyles that screen through
 * the fragment's binding, so it must only fire while the binding is set. The currency label is
 * recoloured on every edit. The error text, field border and limit check run only when the
 * fragment's offer data is marked special. The result goes to the fragment's updateProceedButton,
 * which gets true whenever the offer is absent or not special.
 */
package app.injection.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.util.setDrawableBackground
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.RedeemPinOfferFragment

class AmountInputWatcher(
    private val fragment: RedeemPinOfferFragment,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val value = s.toString()

        // A value such as ".5" keeps the gray label even though it parses as a number, while "5."
        // turns the label black.
        if (value.isNotEmpty() && !value.startsWith(".")) {
            with(fragment.binding!!) {
                tvCurrency.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.color_black_000000,
                    ),
                )
            }
        } else {
            with(fragment.binding!!) {
                tvCurrency.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.color_gray_e1e1e1,
                    ),
                )
            }
        }

        // This stays true unless a special offer's limit check fails below.
        var validateState = true
        fragment.offerData?.let {
            if (it.isSpecial == true) {
                // A missing specialDiscount gives a limit of 0.0, so every non-empty input then
                // fails the check.
                val maxLimit = it.specialDiscount?.toDouble() ?: 0.0
                with(fragment.binding!!) {
                    tvError.text =
                        fragment.requireContext().getString(
                            R.string.pin_error,
                            "${fragment.requireContext().getString(R.string.aed)} ${it.specialDiscount}",
                        )
                    tvError.visibility = View.VISIBLE
                    // Input that is not a number (such as a lone ".") counts as invalid
                    val amount = value.toDoubleOrNull()
                    // Empty input passes. With a limit of 50, "60" and "0" fail, while "50" and
                    // "12.5" pass.
                    if (value.isNotEmpty() && (amount == null || amount <= 0.0 || amount > maxLimit)) {
                        clInputAmount.setDrawableBackground(
                            R.drawable.shape_focused_red_rounded_corner_stroke_4dp,
                        )
                        tvError.setTextColor(
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.color_red_cc2727,
                            ),
                        )
                        validateState = false
                    } else {
                        clInputAmount.setDrawableBackground(
                            R.drawable.shape_focused_solid_green_rounded_corner_stroke_4dp,
                        )
                        tvError.setTextColor(
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.color_black_333333,
                            ),
                        )
                    }
                }
            }
        }
        // This runs on every edit, so the latest text decides the state passed on.
        fragment.updateProceedButton(validateState)
    }
}
