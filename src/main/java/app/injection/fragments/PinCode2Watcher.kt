/*
 * Steers focus for the second PIN box. A non-empty box sends focus on to the third box, and an
 * emptied box returns focus to the first only when that box holds text. Each edit ends with
 * updateProceedButton(true).
 */
package app.injection.fragments

import android.text.Editable
import android.text.TextWatcher
import app.ui.util.focus
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.RedeemPinOfferFragment

class PinCode2Watcher(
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
        if (s.toString().isEmpty() && fragment.binding!!.etPinCode1.length() > 0) {
            fragment.binding!!.etPinCode1.focus()
        } else if (s.toString().isNotEmpty()) {
            fragment.binding!!.etPinCode3.focus()
        }
        fragment.updateProceedButton(true)
    }
}
