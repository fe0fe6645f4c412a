/*
 * Navigates from profile details to the change email or mobile destination, passing a
 * single-string bundle with "update_type" set to "EMAIL" to select the email flow.
 */
package app.profile.details

import androidx.navigation.fragment.findNavController
import app.util.singleStringBundle
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen
import kotlin.jvm.internal.Lambda

class ProfileDetailsOpenChangeEmail(val screen: ProfileDetailsScreen) :
    Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        screen.findNavController().navigate(
            R.id.action_profileDetailsScreen_to_changeEmailMobileFragment,
            singleStringBundle("update_type", "EMAIL")
        )
    }
}
