/*
 * Moves focus from the first PIN box to the second once the first holds text, and reports true to
 * updateProceedButton on every edit. Clearing the box leaves focus where it is.
 */
package app.injection.fragments

import android.text.Editable
import android.text.TextWatcher
import app.ui.util.focus
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.RedeemPinOfferFragment

class PinCode1Watcher(
    private val fragment: RedeemPinOfferFragment,
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {}

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {}

    override fun afterTextChanged(s: Editable?) {
        if (s.toString().isNotEmpty()) fragment.binding!!.etPinCode2.focus()
        fragment.updateProceedButton(true)
    }
}
