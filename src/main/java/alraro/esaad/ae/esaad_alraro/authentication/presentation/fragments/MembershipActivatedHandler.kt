/*
 * Boolean callback that ignores its value, resets the fragment's view model, then navigates from
 * membership activation to the bottom navigation destination.
 */
package alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments

import androidx.navigation.fragment.findNavController
import alraro.esaad.ae.esaad_alraro.R

class MembershipActivatedHandler (private val fragment: ActivateMembershipFragment) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        fragment.viewModel().reset()
        fragment.findNavController().navigate(R.id.action_activateMembershipFragment_to_bottom_item_navigation)
    }
}
