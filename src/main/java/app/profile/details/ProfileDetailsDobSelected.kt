/*
 * Receives the chosen date of birth as a string and shows the loader. It then sets the "dob" entry
 * on the AuthConfig default parameter map and sends that map to sharedViewModel.updateProfile.
 */
package app.profile.details

import app.auth3.AuthConfig
import app.ui.loading.LoadingIndicator
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen
import kotlin.jvm.internal.Lambda

class ProfileDetailsDobSelected(val screen: ProfileDetailsScreen) :
    Lambda<Unit>(1),
    (String) -> Unit {
    override fun invoke(profileObject: String) {
        LoadingIndicator.showLoader()
        val headers = AuthConfig.buildDefaultParams()
        headers["dob"] = profileObject
        screen.sharedViewModel.updateProfile(headers)
    }
}
