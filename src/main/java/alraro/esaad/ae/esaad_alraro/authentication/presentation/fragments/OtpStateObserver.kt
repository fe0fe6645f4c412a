package alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments

import alraro.esaad.ae.esaad_alraro.R
import app.consent.OtpAttemptAction as NavigationEvent

/**
 * Dispatches on the event's ordinal, so reordering or inserting NavigationEvent constants changes
 * which branch each event takes.
 */
class OtpStateObserver(private val fragment: OTPValidationFragment) : (NavigationEvent) -> Unit {
    /**
     * Ordinals 3 and any above 4 are ignored.
     */
    override fun invoke(value: NavigationEvent) {
        // The first two events continue the flow; the third and fifth return to sign-in
        when (value.ordinal) {
            0,
            1 -> fragment.clearPinFields()
            2,
            4 -> fragment.navigateTo(R.id.signInFragment, false)
            else -> {}
        }

    }

}
