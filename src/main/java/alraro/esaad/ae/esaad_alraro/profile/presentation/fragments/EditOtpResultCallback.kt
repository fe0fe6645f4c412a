/*
 * Routes an OTP validation status by its enum position. Ordinals 2 and 4 leave the OTP screen for
 * account settings or account details, depending on which screen started the flow. Ordinals 0 and
 * 1 go back to the fragment's own result handling.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import alraro.esaad.ae.esaad_alraro.R
import app.consent.OtpAttemptAction as OtpValidationStatus

internal class EditOtpResultCallback(
    private val editOtpValidationFragment: EditOTPValidationFragment
) : (OtpValidationStatus) -> Unit {

    override fun invoke(p1: OtpValidationStatus) {
        val result = p1

        // Statuses are told apart by their position in the enum; other positions are ignored.
        when (result.ordinal) {

            // Reordering the enum constants would change which branch runs for each status.
            2 -> {
                // Any other name, including an unset one, leads to account details.
                if (editOtpValidationFragment.currentFragmentName == "ACCOUNT_SETTINGS") {
                    editOtpValidationFragment.navigateTo(R.id.accountSettingFragment, false)

                } else {
                    editOtpValidationFragment.navigateTo(R.id.accountDetailsFragment, false)
                }
            }

            4 -> {
                if (editOtpValidationFragment.currentFragmentName == "ACCOUNT_SETTINGS") {
                    editOtpValidationFragment.navigateTo(R.id.accountSettingFragment, false)

                } else {
                    editOtpValidationFragment.navigateTo(R.id.accountDetailsFragment, false)
                }
            }

            0 -> {
                editOtpValidationFragment.handleOtpResult()
            }

            1 -> {
                editOtpValidationFragment.handleOtpResult()
            }

        }
    }
}
