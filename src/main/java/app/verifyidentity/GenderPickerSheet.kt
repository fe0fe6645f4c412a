/*
 * Matches genders by their localized strings: the argument is compared with R.string.male and
 * R.string.female, and save reports those same strings. Every click, save or close, dismisses the
 * sheet; only save calls onGender.
 */
package app.verifyidentity

import android.view.View
import alraro.esaad.ae.esaad_alraro.R
import app.ui.binding.SheetGenderPickerBinding

/**
 * The member's gender: the one in "selected_gender" starts ticked, save reports the ticked one
 * (empty when none is), closing reports nothing.
 */
class GenderPickerSheet(private val onGender: (String) -> Unit = {}) :
    SheetDialogBase<SheetGenderPickerBinding>(SheetGenderPickerBinding::inflate) {

    // Empty when the argument is absent, so neither button starts ticked.
    private var selectedGender = ""

    override fun readArguments() {
        selectedGender = arguments?.getString("selected_gender").orEmpty()
    }

    override fun setClickListeners() {
        binding.tvClose.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
    }

    override fun updateViewState() {
        when (selectedGender) {
            getString(R.string.male) -> binding.rbMale.isChecked = true
            getString(R.string.female) -> binding.rbFemale.isChecked = true
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.btnSave) {
            onGender(
                when (binding.rgGender.checkedRadioButtonId) {
                    R.id.rbMale -> getString(R.string.male)
                    R.id.rbFemale -> getString(R.string.female)
                    else -> ""
                }
            )
        }
        dismiss()
    }
}
