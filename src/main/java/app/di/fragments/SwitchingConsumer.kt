package app.di.fragments

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.AccountDetailsFragment
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen

/**
 * Date picker confirm listener shared by AccountDetailsFragment (kind 0) and
 * ProfileDetailsScreen; forwards the selection to [action].
 */
class SwitchingConsumer(
    private val kind: Int,
    private val action: (Any?) -> Unit,
) : MaterialPickerOnPositiveButtonClickListener<Any?> {
    /**
     * Both branches only read a constant and do nothing with it, so every kind forwards the
     * selection the same way.
     */
    override fun onPositiveButtonClick(selection: Any?) {
        when (kind) {
            0 -> AccountDetailsFragment.DEFAULT_CODE
            else -> ProfileDetailsScreen.DEFAULT_CODE
        }
        // Selection is passed through unchanged and untyped; the receiver must cast it to the
        // picker's real type.
        action(selection)
    }
}
