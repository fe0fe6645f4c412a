/*
 * Click action that opens the web view screen from help and support, with the localized privacy
 * policy title and the configured policy URL in its bundle.
 */
package app.profile.details

import android.content.Context
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.HelpAndSupportScreen

class PrivacyPolicyNavigation(
    private val screen: HelpAndSupportScreen,
    private val context: Context
) : Function0<Unit> {

    override fun invoke() {
        val profileDetailsNavController = screen.findNavController()

        val bundle = Bundle().apply {
            putString("title", context.getString(R.string.privacy_policy))
            // The chain is null-safe, so when successData or configs is missing the bundle holds a
            // null url instead of the call throwing.
            putString("url", screen.mAppSharedStorage.successData?.configs?.privacyPolicyUrl)
        }

        profileDetailsNavController.navigate(
            R.id.action_helpAndSupportScreen_to_webViewScreen, bundle, null
        )
    }
}
