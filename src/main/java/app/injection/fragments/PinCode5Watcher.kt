/*
 * Handles the fifth PIN box, where typing does not move focus forward. Emptying it moves focus
 * back to the fourth box only when the third box holds text. Every edit ends with
 * updateProceedButton(true).
 */
package app.injection.fragments

import android.text.Editable
import android.text.TextWatcher
import app.ui.util.focus
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.RedeemPinOfferFragment

class PinCode5Watcher(
    private val fragment: RedeemPinOfferFragment,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s.toString().isEmpty() && fragment.binding!!.etPinCode3.length() > 0) {
            fragment.binding!!.etPinCode4.focus()
        }
        fragment.updateProceedButton(true)
    }
}
