/*
 * Builds and shows a consent sheet asking whether to cancel the pending delete-account request;
 * the answer goes to a DeleteAccountConfirmHandler for the same screen.
 */
package app.profile.details

import android.os.Bundle
import app.verifyidentity.UserConsentSheet
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen

class DeleteAccountDialogOpener(
    val screen: ProfileDetailsScreen
) : Function0<Unit> {
    override fun invoke() {
        // Each label is resolved from resources when the sheet opens; requireContext throws if the
        // screen is not attached.
        val args = Bundle().apply {
            putString("title", screen.requireContext().getString(R.string.confirmation))
            putString("description", screen.requireContext().getString(R.string.sure_you_want_to_cancel_delete_account_request))
            putString("positive_button_text", screen.requireContext().getString(R.string.yes))
            putString("NEGATIVE_button_text", screen.requireContext().getString(R.string.no))
        }
        // A fresh handler is made per opening, and the sheet is shown in the screen's child
        // fragment manager under the tag "javaClass".
        UserConsentSheet(DeleteAccountConfirmHandler(screen)).apply {
            arguments = args
        }.show(screen.childFragmentManager, "javaClass")
    }
}
