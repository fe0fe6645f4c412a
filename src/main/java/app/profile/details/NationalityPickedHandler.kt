package app.profile.details

import app.account.model.Nationality
import app.auth3.AuthConfig
import app.ui.loading.LoadingIndicator
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen

class NationalityPickedHandler(
    val screen: ProfileDetailsScreen
) : Function1<Nationality, Unit> {
    /**
     * Shows the loader and then sends the picked nationality's code.
     */
    override fun invoke(nationality: Nationality) {
        LoadingIndicator.showLoader()

        val map = AuthConfig.buildDefaultParams().apply {
            // A null countryCode is sent as an empty string instead of being left out.
            put("nationality", nationality.countryCode ?: "")
        }
        // The update goes through the shared view model, with the nationality in its parameter map.
        screen.sharedViewModel.updateProfile(map)
    }
}
