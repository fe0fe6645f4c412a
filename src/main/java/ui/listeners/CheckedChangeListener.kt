package ui.listeners

import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import app.consent.ConsentSheet
import app.ui.binding.DetailFormBinding
import app.ui.binding.SheetConsentBinding
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.SignInFragment
import inputs.EditTextUtils
/* with their targets, when they join (the Chip group's internals):
import com.google.android.material.chip.Chip
import widgets.CheckableGroup
import widgets.ChipHelper
import widgets.GroupCheckedListener
*/

class CheckedChangeListener(val target: Any, val id: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        when (id) {
            /* with its target, when it joins (the Chip group's internals):
            0 -> {
                val chip = target as Chip
                val chipHelper: ChipHelper.CheckedListener<Chip>? = chip.j
                if (chipHelper != null) {
                    val group: CheckableGroup = (chipHelper as GroupCheckedListener).group
                    // Unchecking passes selectionRequired, so the group may refuse. The
                    // state-change callback fires only when check or uncheck reports a change.
                    if (if (isChecked) group.check(chip) else group.uncheck(chip, group.selectionRequired)) {
                        group.onCheckedStateChanged()
                    }
                }

                val onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? =
                    chip.i

                // Called after the group update, so this listener sees the group state already
                // changed.
                onCheckedChangeListener?.onCheckedChanged(compoundButton, isChecked)
            }
            */
            1 -> {
                val defaultCode = ConsentSheet.DEFAULT_CODE
                // The consent button stays enabled only while the box is checked.
                val sheet = target as ConsentSheet
                (sheet.binding!! as SheetConsentBinding).btnProceed.isEnabled = isChecked
            }
            else -> {
                // Toggles password visibility and keeps the cursor at the end
                val defaultCode = SignInFragment.DEFAULT_CODE
                val fragment = target as SignInFragment
                if (isChecked) {
                    val detailFormBinding = fragment.binding!! as DetailFormBinding
                    // A null transformation shows the text in plain form; the unchecked branch
                    // restores masking.
                    detailFormBinding.inputSecond.transformationMethod = null

                } else {
                    val detailFormBinding3 = fragment.binding!!
                    (detailFormBinding3 as DetailFormBinding).inputSecond.transformationMethod =
                        PasswordTransformationMethod()
                }

                val editText = (fragment.binding!! as DetailFormBinding).inputSecond
                val trimmedText = EditTextUtils.getTrimmedText(editText)

                // The cursor goes to the trimmed length, so "abc " puts it at 3, before the
                // trailing space. Empty trimmed text leaves the selection as it is.
                if (trimmedText.length > 0) {
                    val detailFormBinding9 = fragment.binding!!

                    (detailFormBinding9 as DetailFormBinding).inputSecond.setSelection(trimmedText.length)

                }
            }
        }
    }
}
