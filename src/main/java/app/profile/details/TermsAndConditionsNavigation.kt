/*
 * Click action that opens the web view screen from help and support, with the localized terms
 * title and the configured terms URL in its bundle.
 */
package app.profile.details

import android.content.Context
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.HelpAndSupportScreen

class TermsAndConditionsNavigation(
    private val screen: HelpAndSupportScreen,
    private val context: Context
) : Function0<Unit> {

    override fun invoke() {
        // findNavController throws if the screen is not hosted in a navigation graph, so this runs
        // before any bundle work.
        val profileDetailsNavController = screen.findNavController()

        val bundle = Bundle().apply {
            putString("title", context.getString(R.string.term_condition))
            // When successData or configs is null, a null url is stored and navigation still goes
            // ahead.
            putString("url", screen.mAppSharedStorage.successData?.configs?.termsAndConditionsUrl)
        }

        profileDetailsNavController.navigate(
            R.id.action_helpAndSupportScreen_to_webViewScreen, bundle, null
        )
    }
}
