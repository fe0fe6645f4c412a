/*
 * Result callback for the delete-account sheet that navigates from profile details to the
 * delete-reason list only when it receives false, with no arguments or nav options.
 */
package app.profile.details

import androidx.navigation.fragment.findNavController
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen

class DeleteReasonNavigationLambda(
    private val screen: ProfileDetailsScreen
) : Function1<Boolean, Unit> {

    override fun invoke(isDialogShow: Boolean) {
        if (!isDialogShow) {
            screen.findNavController().navigate(
                R.id.action_profileDetailsScreen_to_deleteReasonListFragment, null, null
            )
        }
    }
}
