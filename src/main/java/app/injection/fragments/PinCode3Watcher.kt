/*
 * Steers focus for the third PIN box. Text moves focus on to the fourth box, while emptying it
 * moves focus to the second only if the first box is non-empty. Each edit then calls
 * updateProceedButton(true).
 */
package app.injection.fragments

import android.text.Editable
import android.text.TextWatcher
import app.ui.util.focus
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.RedeemPinOfferFragment

class PinCode3Watcher(
    private val fragment: RedeemPinOfferFragment,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s.toString().isEmpty() && fragment.binding!!.etPinCode1.length() > 0) {
            fragment.binding!!.etPinCode2.focus()
        } else if (s.toString().isNotEmpty()) {
            fragment.binding!!.etPinCode4.focus()
        }
        fragment.updateProceedButton(true)
    }
}
