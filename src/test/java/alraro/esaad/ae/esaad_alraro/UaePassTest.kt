/*
 * Drives UAE PASS sign-in from the sign-in screen's mobile tab against a local BackendServer.
 * uaePassFromTheMobileTab sets the uaepass.emirates_id system property, starts MainActivity, picks
 * the tab, taps the UAE PASS container, and waits until a session token is stored. The tests then
 * work the sheets that the sign-in screen shows as DialogFragments: the consent sheet, then the
 * notification and location sheets. They check the server's session and profile, and where
 * navigation ends. runUntil pumps the main looper on a 10 s deadline, and tapOnASheet polls for a
 * view inside any open sheet.
 */
package alraro.esaad.ae.esaad_alraro

import android.os.Looper
import android.view.MotionEvent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import alraro.esaad.ae.esaad_alraro.common.presentation.activities.WebViewActivity
import app.auth3.AuthConfig
import app.consent.ConsentSheet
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
import java.net.BindException

/**
 * UAE PASS from the sign-in screen's mobile tab against the backend stand-in: where the answer of
 * auth/uaepass/login leads for a member with a verified e-mail (the consent sheet, whose update goes
 * to update/user) and for one without.
 */
@RunWith(RobolectricTestRunner::class)
class UaePassTest {

    private lateinit var backend: BackendServer
    private val prefs get() = AuthConfig.appSharedStorage

    @Before
    fun setUp() {
        SnackbarUtils.currentSnackbar = null
        // Retries the bind every 50 ms for up to 5 s, then rethrows the BindException.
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
        // Cleared so the next test does not inherit this test's Emirates ID property.
        System.clearProperty("uaepass.emirates_id")
        backend.stop()
    }

    /**
     * Each pass runs the main looper's queued tasks and sleeps 20 ms so network threads can
     * answer. After 10 s it returns silently and the next step or assertion fails instead.
     */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Signs in the account of this Emirates ID with UAE PASS from the mobile tab. */
    private fun uaePassFromTheMobileTab(emiratesId: String): NavHostFragment {
        // Set before the activity starts and cleared in tearDown.
        System.setProperty("uaepass.emirates_id", emiratesId)
        // Makes the splash go on to sign-in once it has made its start-up decision.
        prefs.putBoolean(prefs.onceLoginKey, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        runUntil { host.navController.currentDestination?.id == R.id.signInFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The mobile tab is picked with a bare ACTION_DOWN at (0,0) on labelSeventh, before
        // containerFirst starts UAE PASS.
        screen.findViewById<View>(R.id.labelSeventh)
            .dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        screen.findViewById<View>(R.id.containerFirst).performClick()
        // A stored session token marks the UAE PASS login as finished; the sheets come after it.
        runUntil { prefs.hasSessionToken() }
        return host
    }

    /**
     * Reads the dialog fragments of whatever screen is primary at call time, so after navigation
     * it sees the new screen's sheets.
     */
    private fun sheets(host: NavHostFragment) =
        host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>()

    private fun tapOnASheet(host: NavHostFragment, id: Int) {
        var view: View? = null
        runUntil {
            // A sheet's dialog can be null until it is shown, so this keeps polling until some
            // shown sheet holds the view. If none does within 10 s, the !! below throws.
            view = sheets(host).mapNotNull { it.dialog?.findViewById<View>(id) }.firstOrNull()
            view != null
        }
        view!!.performClick()
    }

    /** The notification sheet, then the location sheet; both are put off. */
    private fun putOffThePermissionSheets(host: NavHostFragment) {
        // The order matters: the notification sheet's later button, then the location sheet's
        // don't-allow, then the wait for the landing.
        tapOnASheet(host, R.id.btnlater)
        tapOnASheet(host, R.id.btnDontAllow)
        runUntil { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
    }

    @Test
    fun aVerifiedMemberAcceptsTheTermsThenLands() {
        val host = uaePassFromTheMobileTab("784199012345671")

        runUntil { sheets(host).any { it is ConsentSheet && it.dialog != null } }
        // single() fails if there is not exactly one consent sheet.
        val proceed = sheets(host).filterIsInstance<ConsentSheet>().single().dialog!!.findViewById<View>(R.id.btnProceed)
        // Proceed stays disabled until the licence box is ticked.
        assertFalse(proceed.isEnabled)
        tapOnASheet(host, R.id.cbLicense)
        assertTrue(proceed.isEnabled)
        proceed.performClick()

        // Looks up the server's session for the token the app stored, to read the member's profile
        // as the server saved it.
        val member = backend.state.auth.session(prefs.getString(prefs.sessionTokenKey))
        // The update/user call is asynchronous, so this waits for the profile to carry the
        // accepted_terms field.
        runUntil { member.profile.has("accepted_terms") }
        assertTrue(member.profile.get("accepted_terms").asBoolean)
        // Only the licence box was ticked, so e-mail notifications are saved as off.
        assertFalse(member.profile.get("enable_email_notification").asBoolean)
        putOffThePermissionSheets(host)
        assertEquals(R.id.bottom_item_navigation, host.navController.currentDestination?.id)
    }

    @Test
    fun closingTheTermsKeepsAVerifiedMemberOnTheSignInScreen() {
        val host = uaePassFromTheMobileTab("784199012345671")

        // Closing the consent sheet dismisses it without accepting, so the member must remain on
        // sign-in.
        tapOnASheet(host, R.id.tvClose)
        runUntil { sheets(host).isEmpty() }

        assertTrue(sheets(host).isEmpty())
        assertEquals(R.id.signInFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun theTermsLinkOpensTheTermsPage() {
        val host = uaePassFromTheMobileTab("784199012345671")
        runUntil { sheets(host).any { it is ConsentSheet && it.dialog != null } }
        val terms = sheets(host).filterIsInstance<ConsentSheet>().single().dialog!!.findViewById<TextView>(R.id.tvLicenseAgreement)

        (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java).single().onClick(terms)

        // The span's click starts an activity; Robolectric records it, and nextStartedActivity
        // returns that intent.
        val page = shadowOf(host.requireActivity()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertTrue(page.getStringExtra("url")!!.endsWith("pages/terms-and-conditions"))
    }

    @Test
    fun aMemberWithoutAVerifiedEmailLandsAfterThePermissionSheets() {
        // This member has no verified e-mail, so no consent sheet comes up and the permission
        // sheets follow straight away.
        val host = uaePassFromTheMobileTab("784198812345672")

        putOffThePermissionSheets(host)

        // The server's session for the stored token belongs to the Emirates ID that was set.
        assertEquals("784198812345672", backend.state.auth.session(prefs.getString(prefs.sessionTokenKey)).emiratesId)
        assertEquals(R.id.bottom_item_navigation, host.navController.currentDestination?.id)
    }
}
