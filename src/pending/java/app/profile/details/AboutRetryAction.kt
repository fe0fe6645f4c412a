package app.profile.details

import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.AboutEsaadScreen
import l7.h_2

class AboutRetryAction(val screen: AboutEsaadScreen) : Function0<Unit> {
    override fun invoke() {
        // The cast fails with a ClassCastException if the held value is not an h_2.
        val navController = screen.navController.value as h_2
        navController.m()
    }
}
