/*
 * Re-invokes WebViewScreen.Content with the stored screen and changed flags, with the lowest bit
 * set, and ignores the Int it receives.
 */
package app.ui.loading

import androidx.compose.runtime.Composer
import bc.Preconditions
import alraro.esaad.ae.esaad_alraro.common.presentation.ui.WebViewScreen

class WebViewScreenContent(private val screen: WebViewScreen, private val changed: Int) :
    Function2<Composer, Int, Unit> {

    override operator fun invoke(map: Composer, bool: Int): Unit =
        WebViewScreen.Content(screen, map, Preconditions.updateChangedFlags(changed or 1))
}
