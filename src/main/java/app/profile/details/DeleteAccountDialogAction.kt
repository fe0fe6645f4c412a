/*
 * Click action that asks the user to confirm account deletion. It fills a Bundle with localized
 * title, description and button labels, attaches it to a UserConsentSheet, and hands that sheet a
 * DeleteReasonNavigationLambda as its callback. The screen must be attached when this runs,
 * because requireContext throws on a fragment that is not attached.
 */
package app.profile.details

import android.os.Bundle
import app.verifyidentity.UserConsentSheet
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen

class DeleteAccountDialogAction(
    private val screen: ProfileDetailsScreen
) : Function0<Unit> {

    override fun invoke() {
        val args = Bundle().apply {
            putString("title", screen.requireContext().getString(R.string.delete_account))
            putString(
                "description",
                screen.requireContext().getString(R.string.sure_you_want_to_delete_your_account)
            )
            putString(
                "positive_button_text",
                screen.requireContext().getString(R.string.no_i_want_keep_saving)
            )
            putString("NEGATIVE_button_text", screen.requireContext().getString(R.string.yes))
        }
        val sheet = UserConsentSheet(DeleteReasonNavigationLambda(screen))
        // The arguments are set before show so the sheet has them when it is created.
        sheet.arguments = args
        // The sheet goes through the screen's child fragment manager, so it is bound to this
        // screen, and its tag is the literal text "javaClass".
        sheet.show(screen.childFragmentManager, "javaClass")
    }
}
