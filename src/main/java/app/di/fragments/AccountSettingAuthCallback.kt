/*
 * Handles the authentication result for the account settings screen in the same way as its
 * account-details counterpart. The differences are that the profile comes from the fragment's own
 * viewModel and that a match leads to identity verification. That destination also receives
 * source_screen, so it can tell this entry point apart. The progress dialog is closed before the
 * result is examined.
 */
package app.di.fragments

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.snackbar.SnackbarUtils
import app.ui.util.stripDashes
import callback.AuthCallback
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.AccountSettingFragment
import response.ProfileResponse

/**
 * Authentication result in AccountSettingFragment. On an error code a snackbar
 * is shown; otherwise the returned Emirates ID is compared with the profile's
 * and, on a match, navigates to the identity verification screen with
 * update_type and source_screen arguments.
 */
class AccountSettingAuthCallback(
    private val fragment: AccountSettingFragment,
) : AuthCallback {
    override fun onAuthResult(
        data: ProfileResponse?,
        state: String,
        errorCode: String?,
    ) {
        // Closing the dialog first means every path below, including both error snackbars, runs
        // with the dialog already gone.
        fragment.dismissProgressDialog()
        if (errorCode != null) {
            // The four listed codes get the cancelled-login text; any other non-null code gets the
            // authentication-failed text.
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
            // The stored ID has its dashes handled by stripDashes, while the returned ID is
            // compared unchanged, so the two only match if they agree after that one-sided step.
            val myEmirateId =
                fragment.viewModel.userProfile?.emiratesId?.stripDashes()
            val emiratesIdEnc = data?.emiratesId ?: ""
            // If the profile or its ID is absent, the left side is null and the comparison is
            // false, because the right side is never null.
            val isValidEmiratesId = myEmirateId.equals(emiratesIdEnc, ignoreCase = false)
            if (isValidEmiratesId) {
                // If phoneUpdate is true, update_type becomes PHONE_NO, and if it is false it
                // becomes EMAIL. source_screen is always ACCOUNT_SETTINGS from this callback.
                fragment.findNavController().navigate(
                    R.id.action_accountSetting_to_verifyIdentityFragment,
                    bundleOf(
                        "update_type" to
                                if (fragment.phoneUpdate) "PHONE_NO" else "EMAIL",
                        "source_screen" to "ACCOUNT_SETTINGS",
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
