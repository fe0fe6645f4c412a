/*
 * Handles the single result of an authentication flow started from the account details screen. It
 * first closes the progress dialog, then takes one of three outcomes: a cancelled-login message, a
 * generic failure message, or navigation away from the screen. Navigation happens only when no
 * error code came back and the returned ID equals the ID held in the shared view model's profile.
 */
package app.di.fragments

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.snackbar.SnackbarUtils
import app.ui.util.stripDashes
import callback.AuthCallback
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.AccountDetailsFragment
import response.ProfileResponse

/**
 * Authentication result in AccountDetailsFragment. On an error code a snackbar
 * is shown; otherwise the returned Emirates ID is compared with the profile's
 * and, on a match, navigates to the email/mobile change screen with an
 * update_type argument taken from phoneUpdate.
 */
class AccountDetailsAuthCallback(
    private val fragment: AccountDetailsFragment,
) : AuthCallback {
    override fun onAuthResult(
        data: ProfileResponse?,
        state: String,
        errorCode: String?,
    ) {
        // This runs before any branch, so the dialog closes on every outcome, whether error or
        // success.
        fragment.dismissProgressDialog()
        if (errorCode != null) {
            // Only the four listed codes count as a user cancel; any other non-null code, even an
            // empty string, gets the generic failure text.
            when (errorCode) {
                "access_denied", "cancelledOnApp", "invalid_request", "login_required" ->
                    SnackbarUtils.showError(
                        fragment.requireView(),
                        fragment.getString(R.string.user_cancelled_login),
                    )
                else -> {
                    SnackbarUtils.showError(
                        fragment.requireView(),
                        fragment.getString(R.string.authentication_failed),
                    )
                }
            }
        } else {
            // Only the stored ID goes through stripDashes; the returned ID is compared exactly as
            // received.
            val myEmirateId =
                fragment.sharedViewModel.userProfile?.emiratesId?.stripDashes()
            val emiratesIdEnc = data?.emiratesId ?: ""
            // This is a case-sensitive nullable equals. A missing profile or ID yields null, which
            // never equals the non-null right side, and a missing returned ID becomes an empty
            // string, so a missing value on either side makes the check fail.
            val isValidEmiratesId = myEmirateId.equals(emiratesIdEnc, ignoreCase = false)
            if (isValidEmiratesId) {
                fragment.findNavController().navigate(
                    R.id.action_accountDetailsFragment_to_changeEmailMobileFragment,
                    bundleOf(
                        "update_type" to
                                if (fragment.phoneUpdate) "PHONE_NO" else "EMAIL",
                    )
                )
            } else {
                SnackbarUtils.showError(
                    fragment.requireView(),
                    fragment.getString(R.string.authentication_failed),
                )
            }
        }
    }
}
