/*
 * A no-argument callback that opens the web view screen from the about screen, with a localized
 * about-the-programme title and a URL read from the screen's shared storage success data.
 */
package app.profile.details

import android.content.Context
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.AboutEsaadScreen

class OpenWebViewAction(
    val screen: AboutEsaadScreen,
    val context: Context
) : Function0<Unit> {
    override fun invoke() {
        val screen = this.screen
        val navController = NavHostFragment.findNavController(screen)
        val bundle = Bundle()
        val title = context.getString(R.string.about_the_programme)
        bundle.putString("title", title)
        val storage = screen.mAppSharedStorage
        val successData = storage.getSuccessData()
        // The url is null when no success data is stored or its configs are null, and that null is
        // still put into the bundle under "url".
        val url = if (successData == null) null else successData.configs?.aboutProgramUrl
        bundle.putString("url", url)
        navController.navigate(R.id.action_aboutEsaadScreen_to_webViewScreen, bundle)
    }
}
