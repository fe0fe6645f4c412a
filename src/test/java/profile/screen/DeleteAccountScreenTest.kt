/*
 * Runs the whole delete-account flow in Robolectric against a local BackendServer, then checks
 * where the app ends up and what the backend recorded. A session token for a seeded member is
 * saved before MainActivity starts, so the app opens signed in on the bottom navigation. The test
 * then taps through the profile tab, account details, a confirmation sheet, the reason list and
 * the e-mail preference list. The fields host and tab must be assigned before any helper that
 * reads screen is called. Every wait goes through idleUntil, because backend replies come from
 * other threads while the main looper stays paused.
 */
package profile.screen

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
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

/** Account details' delete: the reason, the e-mails the member still wants, the request, then signed out. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountScreenTest {

    /**
     * This is a getter, not a stored value, so each use reads AuthConfig.appSharedStorage as it is
     * at that moment.
     */
    private val prefs get() = AuthConfig.appSharedStorage
    private lateinit var backend: BackendServer
    private lateinit var host: NavHostFragment
    private lateinit var tab: NavHostFragment

    @Before
    fun setUp() {
        // Clears the static current snackbar, so one left by an earlier test in the same process
        // cannot affect this one.
        SnackbarUtils.currentSnackbar = null
        // The server binds the port of the app's configured base URL, so the app's own HTTP calls
        // reach it unchanged. tearDown stops it so the next test can bind the same port.
        backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Drains the main looper, then sleeps 20 ms so background threads can post results, until
     * done() holds or 10 seconds pass. A final idle runs even after a timeout. Nothing fails here,
     * so a timeout shows up in the assertion that follows.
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
     * Resolves to whichever destination fragment tab shows now, so its value changes after every
     * navigation. It throws if tab is unset or no fragment is primary.
     */
    private val screen: Fragment get() = tab.childFragmentManager.primaryNavigationFragment!!

    private fun view(id: Int): View = screen.requireView().findViewById(id)

    /**
     * Waits for the fragment's view as well as the destination id, because the nav controller
     * switches destination before the new fragment has created its view.
     */
    private fun openScreen(id: Int) = idleUntil { tab.navController.currentDestination?.id == id && screen.view != null }

    /** The sheet the screen opened under [tag]. */
    private fun sheet(tag: String = "javaClass"): View {
        // Sheets are added by a fragment transaction that completes on a later looper pass, so
        // this polls until the dialog exists and has a view. The default tag is the literal string
        // "javaClass".
        idleUntil { (screen.childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        return (screen.childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    /** Ticks row [row] of the screen's list. */
    private fun pick(listId: Int, row: Int) {
        val list = view(listId) as RecyclerView
        // RecyclerView binds rows during layout, so the holder for row can still be null right
        // after the screen opens.
        idleUntil { list.findViewHolderForAdapterPosition(row) != null }
        // Both the reason list and the e-mail preference list are chosen through the row's
        // rbReason view.
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.rbReason).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aDeletionWithTheEmailChoiceIsRequestedAndSignsOut() {
        val auth = backend.state.auth
        // Opening a session on the backend and storing its token lets MainActivity start past
        // sign-in.
        prefs.saveToken(auth.openSession(auth.find("member@example.test", null)))
        host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        idleUntil { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        val landing = host.childFragmentManager.primaryNavigationFragment!!
        landing.requireView().findViewById<View>(R.id.profile_navigation).performClick()
        tab = landing.childFragmentManager.findFragmentById(R.id.landingHostFragment) as NavHostFragment
        // tvName is filled only once the member's profile has loaded, which marks the profile tab
        // as ready for taps.
        idleUntil { screen.view?.findViewById<TextView>(R.id.tvName)?.text?.isNotEmpty() == true }
        view(R.id.tvAccountDetails).performClick()
        openScreen(R.id.accountDetailsFragment)

        view(R.id.btnDelete).performClick()
        // On the confirmation sheet, the negative button is the one that leads on to the reason
        // list.
        sheet().findViewById<View>(R.id.btnNegative).performClick()
        openScreen(R.id.deleteReasonListFragment)
        // Continue stays disabled until a row is picked, and becomes enabled once row 1 is chosen.
        assertFalse(view(R.id.btnContinue).isEnabled)
        pick(R.id.rvReasons, 1)
        assertTrue(view(R.id.btnContinue).isEnabled)
        view(R.id.btnContinue).performClick()

        openScreen(R.id.deleteAccountEmailPreferenceFragment)
        pick(R.id.rvEmailPreference, 1)
        view(R.id.btnContinue).performClick()
        sheet().findViewById<View>(R.id.btnDone).performClick()
        // The second sheet is found by its class name as the tag. Its Allow button ends the flow.
        sheet("ui.sheets.CongratulationsSheet").findViewById<View>(R.id.btnAllow).performClick()

        // Back on account details the member is signed out and goes to sign in.
        idleUntil { host.navController.currentDestination?.id == R.id.signInFragment }
        assertEquals(R.id.signInFragment, host.navController.currentDestination?.id)
        // After sign-out, no session token is left in storage.
        assertFalse(prefs.hasSessionToken())
        // The member is looked up again, so the checks read the profile as the backend holds it
        // after the request.
        val profile = auth.find("member@example.test", null).profile
        assertTrue(profile["user_delete_request"].asBoolean)
        assertFalse(profile["enable_email_notification"].asBoolean)
    }
}
