/*
 * Restart function for the HelpAndSupportView composable: when Compose calls it with a composer,
 * it runs the view again with the saved modifier and defaults.
 */
package app.profile.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.HelpAndSupportScreen

class HelpAndSupportContentRecomposer(
    private val screen: HelpAndSupportScreen, private val modifier: Modifier,
    private val changed: Int, private val defaults: Int
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Setting the lowest bit of the saved changed flags marks the call as forced, so the view
        // runs again instead of being skipped.
        screen.HelpAndSupportView(modifier, composer, updateChangedFlags(changed or 1), defaults)
    }
}
