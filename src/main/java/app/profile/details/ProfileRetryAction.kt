package app.profile.details

import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen
import androidx.navigation.NavController as h_2

class ProfileRetryAction(val screen: ProfileDetailsScreen) : Function0<Unit> {
    override fun invoke() {
        // The cast fails with a ClassCastException if the held value is not an h_2.
        val navController = screen.args.value as h_2
        navController.navigateUp()
    }
}
