package app.profile.details

import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen
import androidx.navigation.NavController

class ProfileRetryAction(val screen: ProfileDetailsScreen) : Function0<Unit> {
    override fun invoke() {
        // The cast fails with a ClassCastException if the held value is not an NavController.
        val navController = screen.args.value as NavController
        navController.navigateUp()
    }
}
