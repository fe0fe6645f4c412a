/*
 * Reacts to each emission from password setup, whatever its value, by first telling the shared
 * view model that login completed, then navigating from password activation to the bottom
 * navigation destination.
 */
package alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments

import androidx.navigation.fragment.findNavController
import alraro.esaad.ae.esaad_alraro.R

class PasswordSetupObserver(private val fragment: PasswordSetupFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The emitted flag itself is not inspected
        fragment.sharedViewModelLazy.value.onLoginCompleted()
        fragment.findNavController()
            .navigate(R.id.action_password_Activation_to_bottom_item_navigation, null, null)
    }

}
