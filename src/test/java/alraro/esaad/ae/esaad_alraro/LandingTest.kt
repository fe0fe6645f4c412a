/*
 * Checks the two routes to the landing screen on MainActivity and the tabs of its bottom
 * navigation, with BackendServer on the base URL's port between setUp and tearDown. start builds
 * the activity and idles the looper until a condition on the main host holds or 10 s pass.
 * landingHost then finds the inner NavHostFragment inside the landing fragment, and the tabs drive
 * its controller. The first test starts with a session token the server opened; the second starts
 * with only the once-login flag.
 */
package alraro.esaad.ae.esaad_alraro

import android.graphics.Rect
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.BindException

/**
 * The landing screen with its bottom navigation: reached from the splash with a stored session and
 * from the sign-in screen; each tab opens its graph in the inner host.
 */
@RunWith(RobolectricTestRunner::class)
class LandingTest {

    /**
     * Set again in setUp for every test.
     */
    private lateinit var backend: BackendServer
    private val prefs get() = AuthConfig.appSharedStorage

    @Before
    fun setUp() {
        // Cleared so that no snackbar from an earlier test carries over.
        SnackbarUtils.currentSnackbar = null
        // Retries binding every 50 ms while the previous test's server still holds the port, and
        // rethrows after 5 s.
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            try {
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
        // Frees the port for the next test.
        backend.stop()
    }

    /**
     * Returns the host even on timeout, so callers assert the destination themselves.
     */
    private fun start(done: (NavHostFragment) -> Boolean): NavHostFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        val deadline = System.currentTimeMillis() + 10_000
        while (!done(host) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return host
    }

    /**
     * The inner host is a child of the main host's current fragment, so it is found only while the
     * landing is shown.
     */
    private fun landingHost(host: NavHostFragment): NavHostFragment =
        host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .findFragmentById(R.id.landingHostFragment) as NavHostFragment

    @Test
    fun aStoredSessionLeadsFromTheSplashToLandingAndEachTabOpens() {
        val auth = backend.state.auth
        // A token the server knows, so the splash goes to the landing without a sign-in.
        prefs.saveToken(auth.openSession(auth.find("member@example.test", null)))

        val host = start { it.navController.currentDestination?.id == R.id.bottom_item_navigation }

        assertEquals(R.id.bottom_item_navigation, host.navController.currentDestination?.id)
        val landing = landingHost(host)
        assertEquals(R.id.homeFragment, landing.navController.currentDestination?.id)
        val bottomNav = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<BottomNavigationView>(R.id.bottomNav)
        assertTrue(bottomNav.isShown)
        // Each tab must open its graph's start destination and become the selected item. Home
        // comes last, so the walk ends where it began.
        for ((tab, start) in listOf(
            R.id.category_navigation to R.id.categoriesListFragment,
            R.id.favourite_navigation to R.id.favoriteListFragment,
            R.id.profile_navigation to R.id.accountSettingFragment,
            R.id.home_navigation to R.id.homeFragment,
        )) {
            bottomNav.findViewById<View>(tab).performClick()
            // Navigation runs when the looper idles, so it is idled before the checks.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(start, landing.navController.currentDestination?.id)
            assertEquals(tab, bottomNav.selectedItemId)
        }
        // ivProfile on the home screen opens the account settings inside the landing host.
        landing.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<View>(R.id.ivProfile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.accountSettingFragment, landing.navController.currentDestination?.id)
        // The system back key goes back inside the landing rather than closing the app.
        host.requireActivity().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Back goes from account settings to home, and the activity must not be finishing.
        assertEquals(R.id.homeFragment, landing.navController.currentDestination?.id)
        assertFalse(host.requireActivity().isFinishing)
    }

    @Test
    fun theSignInScreenLeadsToLanding() {
        prefs.putBoolean(prefs.onceLoginKey, true)
        // With only the once-login flag and no token, the app stops at sign-in.
        val host = start { it.navController.currentDestination?.id == R.id.signInFragment }

        val guest = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.labelSecond)
        // On a small screen (Robolectric's default) the form scrolls until its last link shows whole.
        guest.requestRectangleOnScreen(Rect(0, 0, guest.width, guest.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = Rect()
        // The link's whole height must be visible before it is clicked.
        assertTrue(guest.getGlobalVisibleRect(shown) && shown.height() == guest.height)
        // The guest link leads to the landing without a server sign-in; only the looper is idled,
        // with no wait.
        guest.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.bottom_item_navigation, host.navController.currentDestination?.id)
        // The inner host starts on home.
        assertEquals(R.id.homeFragment, landingHost(host).navController.currentDestination?.id)
    }
}
