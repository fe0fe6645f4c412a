/*
 * Maps OTP states to fragment actions: idle or loading clears the PIN fields, an existing account
 * or approval failure opens membership activation, and other states do nothing.
 */
package alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments

import alraro.esaad.ae.esaad_alraro.R
import otp.OtpState

class OtpStateHandler (private val fragment: OTPValidationFragment): (OtpState) -> Unit {

    override fun invoke(state: OtpState) {
        when(state) {
            OtpState.Idle,
            OtpState.Loading -> fragment.clearPinFields()

            OtpState.AccountExists,
            OtpState.ApproveFailure -> fragment.navigateTo(R.id.activateMembershipFragment, backStackEntry = false)

            else -> Unit
        }
    }
}
