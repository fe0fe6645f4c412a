/*
 * Handles a chosen gender by showing the loader and sending a profile update through the screen's
 * shared view model.
 */
package app.profile.details

import app.auth3.AuthConfig
import app.ui.loading.LoadingIndicator
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen

class GenderSelectedLambda(
    private val screen: ProfileDetailsScreen
) : Function1<String, Unit> {

    override fun invoke(gender: String) {
        // An empty value is dropped, so neither the loader nor the request is started.
        if (gender.isNotEmpty()) {
            LoadingIndicator.showLoader()
            val params = AuthConfig.buildDefaultParams()
            // Gender is added on top of the default params, and it overwrites any existing entry
            // with that key.
            params["gender"] = gender
            screen.sharedViewModel.updateProfile(params)
        }
    }
}
