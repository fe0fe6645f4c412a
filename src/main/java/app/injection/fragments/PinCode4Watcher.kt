/*
 * Steers focus for the fourth PIN box. Text moves focus on to the fifth box, and emptying it moves
 * focus back to the third only when the second box holds text. updateProceedButton(true) follows
 * every edit.
 */
package app.injection.fragments

import android.text.Editable
import android.text.TextWatcher
import app.ui.util.focus
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.RedeemPinOfferFragment

class PinCode4Watcher(
    private val fragment: RedeemPinOfferFragment,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s.toString().isEmpty() && fragment.binding!!.etPinCode2.length() > 0) {
            fragment.binding!!.etPinCode3.focus()
        } else if (s.toString().isNotEmpty()) {
            fragment.binding!!.etPinCode5.focus()
        }
        fragment.updateProceedButton(true)
    }
}
