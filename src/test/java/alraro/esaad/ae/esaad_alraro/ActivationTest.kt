/*
 * Drives MainActivity under Robolectric through membership activation while a local BackendServer
 * answers the app's requests. Each test reads the codes that server recorded as sent, the texted
 * OTP and the e-mail code, and types them back into the screens. setUp starts the server before
 * every test and tearDown stops it. The helpers wait on the main navigation controller with
 * runUntil, and at() pins down the screen to act on. Tests that go on past the landing check the
 * server's member record and the session it holds for the stored token.
 */
package alraro.esaad.ae.esaad_alraro

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.BindException
import java.time.Duration

/**
 * Membership activation against the backend stand-in: from a first start through the Emirates ID,
 * the texted code, the e-mail step and the password setup to the landing, after which the new
 * password signs in; a member not yet moved to this app sets a password right after the code.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationTest {

    /**
     * Set again in setUp for every test; the tests read its state.auth to find members and the
     * codes it sent.
     */
    private lateinit var backend: BackendServer
    /**
     * A getter, so each use reads AuthConfig.appSharedStorage as it is at that moment.
     */
    private val prefs get() = AuthConfig.appSharedStorage

    @Before
    fun setUp() {
        // Cleared so that a snackbar left from an earlier test is never read as this test's
        // snackbar.
        SnackbarUtils.currentSnackbar = null
        // The previous test's server may still hold the port, so binding is retried every 50 ms;
        // once 5 s have passed, the BindException is rethrown.
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            try {
                // Listens on the port of the app's configured base URL, so the app's requests
                // reach this server with no change to the app.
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
        // Frees the port for the next test's setUp.
        backend.stop()
    }

    private fun start(): NavHostFragment {
        // The start screen appears only after the looper runs, so callers wait for the destination
        // they need.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
    }

    /**
     * Polls done for up to 10 s. Each round idles the main looper by step of simulated time, where
     * zero runs only tasks already due. It then sleeps 20 ms of real time so that server replies
     * on other threads can post back. A timeout returns quietly, so callers assert afterwards.
     */
    private fun runUntil(step: Duration = Duration.ZERO, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
    }

    /** A returning user opens activation from the sign-in screen's link. */
    private fun activationScreen(): Pair<NavHostFragment, View> {
        // With the once-login flag set, the app opens on sign-in, not on the first-start path that
        // the first test follows.
        prefs.putBoolean(prefs.onceLoginKey, true)
        val host = start()
        runUntil { host.navController.currentDestination?.id == R.id.signInFragment }
        // The wait after this is for the Emirates ID field and not the destination, because the
        // view comes after the destination.
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.labelFirst).performClick()
        runUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(R.id.etEmirateId) != null }
        return host to host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /** The screen of destination [id] once its view holds [viewId]. */
    private fun at(host: NavHostFragment, id: Int, viewId: Int, step: Duration = Duration.ofMillis(100)): View {
        // Waits for both the destination and the view, since the destination changes before the
        // fragment's view exists. The assert then fails plainly if the wait timed out.
        runUntil(step) {
            host.navController.currentDestination?.id == id &&
                host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(viewId) != null
        }
        assertEquals(id, host.navController.currentDestination?.id)
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /** Types the code that was texted to [mobile] into the OTP screen, which verifies it at the sixth digit. */
    private fun typeTextedCode(host: NavHostFragment, mobile: String) {
        val otp = at(host, R.id.OTPValidationFragment, R.id.etPinCode6)
        val boxes = listOf(R.id.etPinCode1, R.id.etPinCode2, R.id.etPinCode3, R.id.etPinCode4, R.id.etPinCode5, R.id.etPinCode6)
        // Puts each character of the recorded code into its own box, in order. If no code was
        // recorded for that mobile, the !! fails here.
        backend.state.auth.sentOtp(mobile)!!.forEachIndexed { i, c -> otp.findViewById<EditText>(boxes[i]).setText(c.toString()) }
    }

    /** Sets [password] on the password setup screen, ticks the terms box and goes on. */
    private fun setPassword(host: NavHostFragment, password: String) {
        val setup = at(host, R.id.passwordSetupFragment, R.id.btnNext)
        // Waits until the password rules list has items before typing.
        runUntil { setup.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvPasswordRules).adapter!!.itemCount > 0 }
        setup.findViewById<EditText>(R.id.etPassword).setText(password)
        setup.findViewById<EditText>(R.id.etVerifyPassword).setText(password)
        val next = setup.findViewById<View>(R.id.btnNext)
        // With matching passwords but the terms box unticked, the button must stay disabled;
        // ticking the box must enable it.
        assertFalse(next.isEnabled)
        assertTrue(besideItsText(setup.findViewById(R.id.cbLicense), setup.findViewById(R.id.tvLicenseAgreement)))
        setup.findViewById<android.widget.CheckBox>(R.id.cbLicense).isChecked = true
        assertTrue(next.isEnabled)
        next.performClick()
    }

    /** The view [id] of the last sheet that [owner] shows. */
    private fun sheet(owner: Fragment, id: Int): View {
        // Takes view id from the last child DialogFragment whose dialog is showing, so a sheet
        // already dismissed is passed over.
        var view: View? = null
        runUntil {
            view = owner.childFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>()
                .lastOrNull { it.dialog?.isShowing == true }?.dialog?.findViewById(id)
            view != null
        }
        return view!!
    }

    /** Puts off the notification and location sheets that [owner] shows. */
    private fun putOffPermissions(owner: Fragment) {
        // Each sheet is looked for only after the previous click, so the later-button sheet must
        // come before the don't-allow sheet.
        sheet(owner, R.id.btnlater).performClick()
        sheet(owner, R.id.btnDontAllow).performClick()
    }

    private fun landed(host: NavHostFragment) {
        // Waits on the destination only; the assert reports a timeout.
        runUntil { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        assertEquals(R.id.bottom_item_navigation, host.navController.currentDestination?.id)
    }

    @Test
    fun aFirstStartActivatesTheMembershipAndLandsThenTheNewPasswordSignsIn() {
        val host = start()
        val auth = backend.state.auth
        // The same member object is checked at the end for the password and the session the server
        // recorded.
        val member = auth.find("member@example.test", null)

        // The splash decides activation once its clip reaches 8 s.
        val activation = at(host, R.id.activateMembershipFragment, R.id.etEmirateId, Duration.ofMillis(500))
        // The code is then read for member.mobileNo, so this ID must lead the server to that
        // member.
        activation.findViewById<EditText>(R.id.etEmirateId).setText("784-1990-1234567-1")
        activation.findViewById<View>(R.id.btnVerify).performClick()
        typeTextedCode(host, member.mobileNo)
        // The code's session verifies the e-mail address.
        val email = at(host, R.id.enterEmailFragment, R.id.submitButton)
        email.findViewById<EditText>(R.id.input).setText("member@example.test")
        email.findViewById<View>(R.id.submitButton).performClick()
        // The e-mail code is asked for in an AlertDialog, not on a fragment screen, so it is found
        // through ShadowDialog.
        runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // A depth-first search of the dialog's view tree for the first EditText, because the field
        // is not looked up by id.
        fun field(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
        field(dialog.window!!.decorView)!!.setText(auth.sentEmailCode("member@example.test"))
        // The positive button submits the code that the server recorded for that address.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        setPassword(host, "N3w.Passw0rd")
        // The biometric offer, put off; the onboarding, skipped, asks for the permissions and congratulates.
        at(host, R.id.enableBiometricsFragment, R.id.btnNotNow).findViewById<View>(R.id.btnNotNow).performClick()
        at(host, R.id.onboardingMainFragment, R.id.tvSkip).findViewById<View>(R.id.tvSkip).performClick()
        // Kept because the two permission sheets and the btnAllow sheet are children of this
        // fragment.
        val onboarding = host.childFragmentManager.primaryNavigationFragment!!
        putOffPermissions(onboarding)
        sheet(onboarding, R.id.btnAllow).performClick()
        landed(host)
        // The server's member record now holds the password set above.
        assertEquals("N3w.Passw0rd", member.password)

        // Signed out, the returning member signs in with the new password.
        prefs.remove(prefs.sessionTokenKey)
        // With the session token removed, a fresh activity is expected to open on sign-in.
        val again = start()
        val signIn = at(again, R.id.signInFragment, R.id.etEmailMobile)
        signIn.findViewById<EditText>(R.id.etEmailMobile).setText("member@example.test")
        signIn.findViewById<EditText>(R.id.etPassword).setText("N3w.Passw0rd")
        // After this sign-in only the two permission sheets appear, with no biometric offer or
        // onboarding.
        signIn.findViewById<View>(R.id.button).performClick()
        putOffPermissions(again.childFragmentManager.primaryNavigationFragment!!)
        landed(again)
        // The stored token must map, on the server, to the same member.
        assertEquals(member, auth.session(prefs.getString(prefs.sessionTokenKey)))
    }

    @Test
    fun aMemberNotYetMovedToTheAppSetsAPasswordRightAfterTheCodeAndLands() {
        val auth = backend.state.auth
        val member = auth.find("old.member@example.test", null)
        val (host, screen) = activationScreen()

        // The member's own Emirates ID, taken from the server's record.
        screen.findViewById<EditText>(R.id.etEmirateId).setText(member.emiratesId)
        screen.findViewById<View>(R.id.btnVerify).performClick()
        typeTextedCode(host, member.mobileNo)
        // Here no e-mail step comes between the code and the password.
        setPassword(host, "N3w.Passw0rd")
        putOffPermissions(host.childFragmentManager.primaryNavigationFragment!!)
        landed(host)

        // The server marks the member as moved once the password is set.
        assertTrue(member.migrated)
        assertEquals(member, auth.session(prefs.getString(prefs.sessionTokenKey)))
        assertEquals("N3w.Passw0rd", member.password)
    }

    @Test
    fun anEmptyOrUnknownEmiratesIdShowsAnErrorAndStays() {
        val (host, screen) = activationScreen()
        val error = screen.findViewById<TextView>(R.id.errorText)

        // With the field empty, the error shows at once with no server round trip, so no wait is
        // needed.
        screen.findViewById<View>(R.id.btnVerify).performClick()
        assertTrue(error.isShown)
        assertEquals(host.getString(R.string.txt_enter_emirates_id), error.text.toString())

        screen.findViewById<EditText>(R.id.etEmirateId).setText("784000000000000")
        screen.findViewById<View>(R.id.btnVerify).performClick()
        // The unknown ID goes to the server. The wait ends when the error text is no longer the
        // local message.
        runUntil { error.text.toString() != host.getString(R.string.txt_enter_emirates_id) }

        assertEquals("No membership found with this Emirates ID", error.text.toString())
        assertEquals(R.id.activateMembershipFragment, host.navController.currentDestination?.id)
        // No OTP is recorded for this number, so verification stopped before any code was sent.
        assertNull(backend.state.auth.sentOtp("+971501234567"))
    }

    @Test
    fun uaePassOnTheActivationScreenSignsInAndLandsAfterThePermissionSheets() {
        val (host, screen) = activationScreen()
        // Set only around the click and the wait for a token, and cleared in finally even if they
        // throw, so no later test inherits it.
        System.setProperty("uaepass.emirates_id", "784199012345671")
        try {
            screen.findViewById<View>(R.id.containerUaePass).performClick()
            runUntil { prefs.hasSessionToken() }
        } finally {
            System.clearProperty("uaepass.emirates_id")
        }
        val activation = host.childFragmentManager.primaryNavigationFragment!!
        // Unlike sheet(), this takes the last DialogFragment whether or not it is showing. Each
        // button is waited for in turn.
        for (button in listOf(R.id.btnlater, R.id.btnDontAllow)) {
            var sheet: View? = null
            runUntil {
                sheet = activation.childFragmentManager.fragments
                    .filterIsInstance<androidx.fragment.app.DialogFragment>().lastOrNull()?.dialog?.findViewById(button)
                sheet != null
            }
            sheet!!.performClick()
        }
        runUntil { host.navController.currentDestination?.id == R.id.bottom_item_navigation }

        assertEquals(R.id.bottom_item_navigation, host.navController.currentDestination?.id)
        // The session the server opened belongs to the ID given through the property.
        assertEquals("784199012345671", backend.state.auth.session(prefs.getString(prefs.sessionTokenKey)).emiratesId)
    }
}
