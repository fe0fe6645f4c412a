/*
 * Handles a chosen country of residence by showing the loader, adding its code to AuthConfig's
 * default params and sending that map through the shared view model's updateUser.
 */
package app.profile.details

import app.auth3.AuthConfig
import app.ui.loading.LoadingIndicator
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen
import app.account.model.CountryOfResidence

class UpdateCountryAction(val screen: ProfileDetailsScreen) : Function1<CountryOfResidence, Unit> {
    override fun invoke(cor: CountryOfResidence) {
        LoadingIndicator.showLoader()
        val map = AuthConfig.buildDefaultParams()
        val countryCode = cor.countryCode
        // A null country code is sent as an empty string.
        val code = countryCode ?: ""
        map.put("country_of_residence", code)
        screen.sharedViewModel.updateUser(map)
    }
}
