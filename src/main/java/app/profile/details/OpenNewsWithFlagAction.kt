/*
 * A no-argument callback that goes from the about screen to the news stories list with show_news
 * set to true; OpenNewsWithoutFlagAction differs only by passing false.
 */
package app.profile.details

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.AboutEsaadScreen

class OpenNewsWithFlagAction(val screen: AboutEsaadScreen) : Function0<Unit> {
    override fun invoke() {
        val navController = NavHostFragment.findNavController(screen)
        val bundle = Bundle()
        bundle.putBoolean("show_news", true)
        navController.navigate(R.id.action_aboutEsaadScreen_to_newsStoriesListFragment, bundle)
    }
}
