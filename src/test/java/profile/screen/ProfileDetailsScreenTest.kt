/*
 * Opens the Compose profile details screen as a signed-in member, adds a gender through an edit
 * sheet, and checks both the backend's stored value and the text on screen. The session is saved
 * before MainActivity starts. The test goes from the landing screen's profile tab into the profile
 * details destination of the tab's nav host. Views and dialogs are awaited with idleUntil. Compose
 * nodes are reached through the empty compose rule, which attaches to the activity Robolectric
 * builds.
 */
package profile.screen

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile details screen (Compose) from account settings: the member's details and an edit. */
@RunWith(RobolectricTestRunner::class)
class ProfileDetailsScreenTest {

    /**
     * An empty compose rule starts no activity of its own; it finds the Compose content of the
     * activity the test builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val prefs get() = AuthConfig.appSharedStorage
    private lateinit var backend: BackendServer
    private lateinit var tab: NavHostFragment

    @Before
    fun setUp() {
        SnackbarUtils.currentSnackbar = null
        // Binds the port of the app's base URL, so the app's calls reach this backend. tearDown
        // stops it before the next test.
        backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Polls done() for up to 10 seconds. Each round drains the main looper and sleeps 20 ms so
     * network threads can deliver. No failure is raised on timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Read fresh on each use, so after navigation it is the destination now shown in the tab.
     */
    private val screen: Fragment get() = tab.childFragmentManager.primaryNavigationFragment!!

    @Test
    fun theMemberSetsTheGenderOnProfileDetails() {
        val auth = backend.state.auth
        prefs.saveToken(auth.openSession(auth.find("member@example.test", null)))
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        idleUntil { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        val landing = host.childFragmentManager.primaryNavigationFragment!!
        landing.requireView().findViewById<View>(R.id.profile_navigation).performClick()
        tab = landing.childFragmentManager.findFragmentById(R.id.landingHostFragment) as NavHostFragment
        idleUntil { screen.view?.findViewById<TextView>(R.id.tvName)?.text?.isNotEmpty() == true }
        screen.requireView().findViewById<View>(R.id.tvProfileDetails).performClick()
        // The view is awaited too, since the destination id changes before the fragment's view
        // exists.
        idleUntil { tab.navController.currentDestination?.id == R.id.profileDetailsScreen && screen.view != null }

        // These values come from the seeded member, so finding them proves the screen rendered the
        // loaded profile.
        compose.onNodeWithText("784199012345671").assertExists()
        compose.onNodeWithText("+971501234567").assertExists()
        // The gender is the first detail still to add.
        compose.onAllNodesWithText("Add")[0].performScrollTo().performClick()
        // The edit sheet is a DialogFragment under the tag "javaClass". It only gets a view after
        // a later looper pass.
        idleUntil { (screen.childFragmentManager.findFragmentByTag("javaClass") as? DialogFragment)?.view != null }
        val sheet = (screen.childFragmentManager.findFragmentByTag("javaClass") as DialogFragment).requireView()
        // Checking the radio button directly selects the value without a click. Save then sends
        // it.
        sheet.findViewById<RadioButton>(R.id.rbMale).isChecked = true
        sheet.findViewById<View>(R.id.btnSave).performClick()

        // The save is asynchronous, so this polls the backend's copy of the profile until the
        // gender key appears.
        idleUntil { auth.find("member@example.test", null).profile.has("gender") }
        assertEquals("Male", auth.find("member@example.test", null).profile["gender"].asString)
        // waitUntil throws if no node shows the new value within 10 seconds, so this line is
        // itself an assertion that the screen refreshed.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Male").fetchSemanticsNodes().isNotEmpty() }
    }
}
