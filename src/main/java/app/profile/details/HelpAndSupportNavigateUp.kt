/*
 * Goes up one level from the help and support screen through the navigation controller held in its
 * navController value.
 */
package app.profile.details

import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.HelpAndSupportScreen
import kotlin.jvm.internal.Lambda

class HelpAndSupportNavigateUp(val screen: HelpAndSupportScreen) :
    Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        screen.navController.value.navigateUp()
    }
}
