/*
 * A no-argument callback that navigates up one level through the screen's held navController
 * value.
 */
package app.profile.details

import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.AboutEsaadScreen

class AboutRetryAction(val screen: AboutEsaadScreen) : Function0<Unit> {
    override fun invoke() {
        screen.navController.value.navigateUp()
    }
}
