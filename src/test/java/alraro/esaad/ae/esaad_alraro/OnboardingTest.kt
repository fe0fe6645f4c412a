/*
 * Drives MainActivity under Robolectric through the onboarding that follows declining the
 * biometric offer after a membership activation, while a local BackendServer answers the app's
 * requests. setUp starts the server and tearDown stops it around every test. runUntil pumps the
 * main looper until a condition holds. sheetView builds on runUntil to wait for a bottom sheet of
 * a given type to show a given view. runUntil never fails on its own, so each wait is followed by
 * an assertion or by use of what it found.
 */
package alraro.esaad.ae.esaad_alraro

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.sheets.CongratulationsSheet
import ui.sheets.LocationPermissionSheet
import ui.sheets.NotificationPermissionSheet
import java.net.BindException

/**
 * The onboarding after an activation (here reached from the biometric offer, put off): three pages,
 * the permission sheets, the congratulations sheet with the configs' registration texts, the landing.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    /**
     * Replaced in every setUp, because tearDown stops the previous test's server.
     */
    private lateinit var backend: BackendServer
    private val prefs get() = AuthConfig.appSharedStorage

    @Before
    fun setUp() {
        // Clears any snackbar left from an earlier test in the same JVM, so later waits on a
        // snackbar cannot be met by a stale one.
        SnackbarUtils.currentSnackbar = null
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            try {
                // The server listens on the port named in the app's base URL, so the app's calls
                // reach it. A BindException is retried every 50 ms, about a hundred tries, and is
                // rethrown once 5 s have passed.
                backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
                break
            } catch (e: BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(50)
            }
        }
    }

    @After
    fun tearDown() {
        // Frees the port so the next test's setUp can bind it.
        backend.stop()
    }

    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // idleFor moves the paused looper's clock forward by 100 ms on each turn, so tasks
            // posted with a delay also run. The 20 ms sleep lets work on other threads progress.
            // After 10 s the loop returns even if done() is still false.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private inline fun <reified T : DialogFragment> sheetView(owner: Fragment, id: Int): View {
        var view: View? = null
        runUntil {
            // lastOrNull picks the newest sheet of type T among the owner's child fragments. The
            // dialog, and so the view, stays null until the sheet's dialog exists, so the wait
            // repeats until then.
            view = owner.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.dialog?.findViewById(id)
            view != null
        }
        // Throws NullPointerException if no such view showed within the ten seconds.
        return view!!
    }

    @Test
    fun theLastPageAsksForThePermissionsThenCongratulatesAndLands() {
        // Marks the user as having signed in before, so startup settles on the sign-in screen that
        // the next wait expects.
        prefs.putBoolean(prefs.onceLoginKey, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        runUntil { host.navController.currentDestination?.id == R.id.signInFragment }
        // Opens the biometric offer with the same source_screen argument that membership
        // activation passes.
        host.navController.navigate(R.id.enableBiometricsFragment, bundleOf("source_screen" to "ACTIVATE_MEMBERSHIP_SCREEN"))
        runUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(R.id.btnNotNow) != null }
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.btnNotNow).performClick()
        runUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(R.id.tvNext) != null }

        val onboarding = host.childFragmentManager.primaryNavigationFragment!!
        val screen = onboarding.requireView()
        // Two taps on Next move from the first page to the third, which the selected dot3 and the
        // third footer title confirm.
        screen.findViewById<View>(R.id.tvNext).performClick()
        screen.findViewById<View>(R.id.tvNext).performClick()
        assertTrue(screen.findViewById<View>(R.id.dot3).isSelected)
        assertEquals(onboarding.getString(R.string.onboarding_3_footer_title), screen.findViewById<TextView>(R.id.tvTitleFooter).text.toString())
        // Next on the last page starts the sheets in a fixed order: notification, location, then
        // congratulations. Each is waited for before its button is tapped.
        screen.findViewById<View>(R.id.tvNext).performClick()
        sheetView<NotificationPermissionSheet>(onboarding, R.id.btnlater).performClick()
        sheetView<LocationPermissionSheet>(onboarding, R.id.btnDontAllow).performClick()
        val congratulations = sheetView<CongratulationsSheet>(onboarding, R.id.btnAllow)
        // The congratulations sheet's btnAllow is a TextView whose label reads "Start".
        assertEquals("Start", (congratulations as TextView).text.toString())
        congratulations.performClick()
        runUntil { host.navController.currentDestination?.id == R.id.bottom_item_navigation }

        assertEquals(R.id.bottom_item_navigation, host.navController.currentDestination?.id)
    }
}
