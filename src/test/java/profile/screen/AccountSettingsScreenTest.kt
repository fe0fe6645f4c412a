/*
 * Signs a member in with a token saved before launch, then reaches the profile tab's account
 * settings from the landing. It checks the name, e-mail and picture shown there. Signing out must
 * end the session both in the app's storage and on the local BackendServer. The server runs per
 * test on the port of the app's configured base URL, and idleUntil polls the main looper while
 * answers arrive.
 */
package profile.screen

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
import backend.BackendServer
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

/** The profile tab's account settings, from the landing as a signed-in member reaches it. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsScreenTest {

    /**
     * A getter, so each use reads AuthConfig.appSharedStorage again.
     */
    private val prefs get() = AuthConfig.appSharedStorage
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        // Cleared before each test, so no snackbar from an earlier test is seen.
        SnackbarUtils.currentSnackbar = null
        backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Idles the looper every 20 ms until done holds, or 10 seconds pass. It never fails by itself,
     * so the asserts that follow decide the result.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theProfileTabShowsTheMemberAndSignOutEndsTheSession() {
        val auth = backend.state.auth
        // The token is saved before MainActivity is built, so the app starts with a session and
        // goes to the landing.
        prefs.saveToken(auth.openSession(auth.find("member@example.test", null)))
        // the member's picture, kept as the app sends it (Base64)
        auth.find("member@example.test", null).profile.addProperty("profile_image",
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=")
        // setup takes the activity through create, start and resume, so the nav host fragment
        // exists when it is looked up.
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        idleUntil { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        val landing = host.childFragmentManager.primaryNavigationFragment!!
        landing.requireView().findViewById<View>(R.id.profile_navigation).performClick()
        val tab = landing.childFragmentManager.findFragmentById(R.id.landingHostFragment) as NavHostFragment
        // A non-empty name is the sign that the profile has loaded on the tab's current screen.
        idleUntil { tab.childFragmentManager.primaryNavigationFragment?.view?.findViewById<TextView>(R.id.tvName)?.text?.isNotEmpty() == true }
        val settings = tab.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("Test Member", settings.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("member@example.test", settings.findViewById<TextView>(R.id.tvEmail).text.toString())
        // The image view must hold a bitmap drawable once the stored picture has loaded.
        assertTrue(settings.findViewById<ImageView>(R.id.ivProfile).drawable is BitmapDrawable)

        settings.findViewById<View>(R.id.tvLogout).performClick()
        // Signing out must return to sign in, remove the saved token, and close the server's
        // session, leaving zero sessions.
        idleUntil { host.navController.currentDestination?.id == R.id.signInFragment }
        assertEquals(R.id.signInFragment, host.navController.currentDestination?.id)
        assertFalse(prefs.hasSessionToken())
        assertEquals(0, auth.sessionCount())
    }
}
