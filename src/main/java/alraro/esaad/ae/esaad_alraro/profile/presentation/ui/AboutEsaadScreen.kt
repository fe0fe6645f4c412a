/*
 * Shows the About screen as Compose content inside a plain Fragment, injecting the preferences
 * field by hand in onAttach. onCreateView returns a ComposeView whose content is AboutContent,
 * which passes this fragment and the composition's context to AboutEsaadScreenContent. onAttach
 * runs before onCreateView, so the field is filled before the content can read it.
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
import app.profile.details.AboutEsaadScreenContent
import app.profile.details.ProfileDetailsFragmentInjector
import dagger.hilt.android.internal.managers.FragmentComponentManager
import javax.inject.Inject

/**
 * About the programme (from account settings): rows that open the programme's web page (the
 * configs' about_program_url), the news and the success stories.
 */
class AboutEsaadScreen : Fragment() {

    /**
     * As a lateinit field filled in onAttach, reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mAppSharedStorage: AppPreferences

    /**
     * The value is a Lazy<NavController>, so callers use .value. findNavController runs only on
     * the first read, once the fragment sits in a nav host.
     */
    val navController = lazy { findNavController() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // What the screen's Hilt base does for the other screens: the fragment component fills the field.
        (FragmentComponentManager(this).generatedComponent() as ProfileDetailsFragmentInjector).injectAboutEsaadScreen(this)
    }

    /**
     * LocalContext.current is read inside the composition and gives the ComposeView's context.
     */
    @Composable
    fun AboutContent(modifier: Modifier = Modifier) = AboutEsaadScreenContent(this, LocalContext.current)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { AboutContent() }
        }
}
