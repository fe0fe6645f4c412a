/*
 * Reacts to the answer from the cancel-delete-account sheet; on yes it shows the loader and sends
 * the cancel request through the screen's profile view model on the IO dispatcher.
 */
package app.profile.details

import androidx.lifecycle.viewModelScope
import app.auth3.AuthConfig
import app.ui.loading.LoadingIndicator
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Handles the user's answer to the cancel-delete-account confirmation. */
class DeleteAccountConfirmHandler(
    val screen: ProfileDetailsScreen
) : Function1<Boolean, Unit> {
    override fun invoke(confirmed: Boolean) {
        // A no answer returns without a loader or request.
        if (confirmed) {
            LoadingIndicator.showLoader()
            val profileViewModel = screen.profileViewModel
            val map = AuthConfig.buildRequestMap()
            // The map is built before launching and captured by the coroutine; viewModelScope
            // cancels it if the view model is cleared.
            profileViewModel.viewModelScope.launch(Dispatchers.IO) {
                profileViewModel.cancelDeleteAccount(map)
            }
        }
    }
}
