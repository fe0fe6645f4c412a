/*
 * A no-argument callback that opens the news stories list from the about screen with show_news
 * false, so the destination receives the opposite flag to OpenNewsWithFlagAction.
 */
package app.profile.details

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.AboutEsaadScreen

class OpenNewsWithoutFlagAction(val screen: AboutEsaadScreen) : Function0<Unit> {
    override fun invoke() {
        val navController = NavHostFragment.findNavController(screen)
        val bundle = Bundle()
        bundle.putBoolean("show_news", false)
        navController.navigate(R.id.action_aboutEsaadScreen_to_newsStoriesListFragment, bundle)
    }
}
