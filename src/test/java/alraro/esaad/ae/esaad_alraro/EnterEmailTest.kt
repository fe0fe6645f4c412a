/*
 * Opens the e-mail step directly with a session token that the server opened for a known member.
 * It then checks the app's replies to an empty address and to a wrong code through the snackbar
 * text. setUp starts BackendServer on the base URL's port, retrying while the port is still bound,
 * and tearDown stops it. message() waits for a snackbar, reads its text and clears
 * SnackbarUtils.currentSnackbar, so the next call waits for a new one.
 */
package alraro.esaad.ae.esaad_alraro

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.BindException

/**
 * The e-mail step of an activation against the backend stand-in (ActivationTest goes through it to
 * the password setup): an empty address is not sent, and a wrong code shows the backend's message.
 */
@RunWith(RobolectricTestRunner::class)
class EnterEmailTest {

    /**
     * Set again in setUp for every test.
     */
    private lateinit var backend: BackendServer
    private val prefs get() = AuthConfig.appSharedStorage

    @Before
    fun setUp() {
        // Cleared so that message() can't read a snackbar from an earlier test.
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
        backend.stop()
    }

    /**
     * Runs only tasks already due on the main looper and never moves its clock forward, then
     * sleeps 20 ms so that server replies can arrive. It gives up quietly after 10 s.
     */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The screen as the OTP screen opens it, with the access token of the member's session. */
    private fun emailScreen(token: String): Pair<NavHostFragment, View> {
        // The once-login flag makes the app open on sign-in before the jump to the e-mail step.
        prefs.putBoolean(prefs.onceLoginKey, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        runUntil { host.navController.currentDestination?.id == R.id.signInFragment }
        // The access token goes in as the screen's argument, with no OTP step.
        host.navController.navigate(R.id.enterEmailFragment, bundleOf("access_token" to token))
        runUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(R.id.input) != null }
        return host to host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    private fun message(): String {
        runUntil { SnackbarUtils.currentSnackbar != null }
        // Clearing after reading lets the next message() wait for a fresh snackbar rather than
        // return this one.
        return SnackbarUtils.currentSnackbar!!.view.findViewById<TextView>(R.id.tvMessage).text.toString()
            .also { SnackbarUtils.currentSnackbar = null }
    }

    /** Sends a code to [email] and types [code] into the code dialog. */
    private fun verify(screen: View, email: String, code: String) {
        screen.findViewById<EditText>(R.id.input).setText(email)
        screen.findViewById<View>(R.id.submitButton).performClick()
        runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // A depth-first search of the dialog's views for the first EditText.
        fun field(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
        field(dialog.window!!.decorView)!!.setText(code)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun anEmptyAddressIsNotSentAndAWrongCodeShowsTheBackendsMessage() {
        val auth = backend.state.auth
        // A session that the server opened for a known member, so its requests are accepted.
        val (host, screen) = emailScreen(auth.openSession(auth.find("member@example.test", null)))

        // Submitting with the field empty shows the required message locally.
        screen.findViewById<View>(R.id.submitButton).performClick()
        assertEquals(host.getString(R.string.txt_email_required), message())
        // No code was recorded for an empty address, so nothing was sent.
        assertNull(auth.sentEmailCode(""))

        // A code not taken from the server's record; the server's rejection is shown, and the
        // screen stays.
        verify(screen, "new.address@example.test", "abcdef")
        assertEquals("The verification code is incorrect", message())
        assertEquals(R.id.enterEmailFragment, host.navController.currentDestination?.id)
    }
}
