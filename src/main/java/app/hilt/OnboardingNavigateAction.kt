/*
 * Clears the stored success-data entry, then navigates from onboarding activation to the bottom
 * navigation destination. After the clear, a later OnboardingBottomSheetAction has no stored JSON
 * and takes its config-text fallback.
 */
package app.hilt

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.OnboardingFragment
import androidx.navigation.fragment.findNavController

class OnboardingNavigateAction(
    private val fragmentRef: OnboardingFragment
) : (Boolean) -> Unit {

    override fun invoke(isSheetActionSuccess: Boolean) {
        fragmentRef.run {
            appSharedStorage.remove(appSharedStorage.successDataKey)
            findNavController().navigate(R.id.action_onboarding_Activation_to_bottom_item_navigation)
        }
    }
}
