/*
 * Holds the tabs shown after sign-in. initViews finds the inner NavHostFragment and ties the
 * bottom navigation to its controller, so choosing an item navigates the inner graph and the
 * selected item follows the current destination. The other hooks do nothing.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.fragments

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import alraro.esaad.ae.esaad_alraro.R
import app.prefs.AppPreferences
import app.ui.base.MainLandingBaseFragment
import app.ui.binding.BottomNavBinding
import javax.inject.Inject

/**
 * The landing screen after sign-in (bottom_item_navigation in the main graph): an inner nav host
 * over the four tab graphs (landing_navigation: home, category, favourite, profile) and the bottom
 * navigation view that switches between them.
 */
class MainLandingFragment : MainLandingBaseFragment<BottomNavBinding>(BottomNavBinding::inflate) {

    @Inject
    lateinit var preferencesManager: AppPreferences

    override fun initViews() {
        // Looked up in childFragmentManager because the inner host sits inside this fragment's own
        // layout.
        val host = childFragmentManager.findFragmentById(R.id.landingHostFragment) as NavHostFragment
        binding!!.bottomNav.setupWithNavController(host.navController)
    }

    override fun setupObservers() {}

    override fun initialize() {}

    override fun onClick(v: View) {}
}
