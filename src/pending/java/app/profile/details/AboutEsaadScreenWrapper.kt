/*
 * Holds the screen, modifier and flag values so that, when it is invoked with a composer, it calls
 * AboutEsaadScreen.AboutContent again with the same arguments. It sets the lowest bit of changed
 * and passes the result through Preconditions.interleaveBits.
 */
package app.profile.details

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util2.Preconditions
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.AboutEsaadScreen
import kotlin.jvm.internal.Lambda

/**
 * Re-invokes the About Esaad screen content with updated change flags.
 */
class AboutEsaadScreenWrapper(
    val screen: AboutEsaadScreen,
    val modifier: Modifier,
    val changed: Int,
    val defaultsMask: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, p2: Int) {
        AboutEsaadScreen.AboutContent(
            screen,
            modifier,
            composer,
            Preconditions.interleaveBits(changed or 1),
            defaultsMask
        )
    }
}
