/*
 * Shows the help and support page as Compose content inside a fragment. onAttach fills
 * mAppSharedStorage through the fragment's component before any view exists. onCreateView then
 * hosts a ComposeView whose content is whatever HelpAndSupportContent builds from this fragment.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.prefs.AppPreferences
import app.profile.details.HelpAndSupportContent
import app.profile.details.ProfileDetailsInjector
import dagger.hilt.android.internal.managers.FragmentComponentManager
import javax.inject.Inject

/**
 * Help and support (from account settings): rows that open the FAQs, the terms and the privacy
 * policy (the configs' pages) in the web page screen.
 */
class HelpAndSupportScreen : Fragment() {

    /**
     * Filled in onAttach, so it can be read from onCreateView on but not before attachment.
     */
    @Inject
    lateinit var mAppSharedStorage: AppPreferences

    /**
     * Lazy, so findNavController runs only on the first read, which must come once the fragment
     * sits in a navigation host.
     */
    val navController = lazy { findNavController() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // What the screen's Hilt base does for the other screens: the fragment component fills the field.
        (FragmentComponentManager(this).generatedComponent() as ProfileDetailsInjector).injectHelpAndSupportScreen(this)
    }

    /**
     * Builds HelpAndSupportContent from this fragment and the composition's context, then invokes
     * the result to emit the UI.
     */
    @Composable
    fun HelpAndSupportView(modifier: Modifier = Modifier) = HelpAndSupportContent(this, LocalContext.current)()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { HelpAndSupportView() }
        }
}
