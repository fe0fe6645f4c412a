/*
 * Covers sign-in paths of MainActivity under Robolectric while a local BackendServer answers,
 * including e-mail, mobile number, captcha and UAE Pass. It also covers the states of the form's
 * button and show-password box. setUp and tearDown start and stop the server around each test.
 * startAt launches the activity and waits until a condition on its NavHostFragment holds; signIn
 * builds on it to fill and submit the form. RecordingWebView is a Robolectric shadow that captures
 * the captcha's off-screen WebView, so the test can play the part of the page's script. Outcomes
 * are checked against the stored prefs and the backend's session records.
 */
package alraro.esaad.ae.esaad_alraro

import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowWebView
import java.net.BindException

/**
 * Sign in from the sign-in screen against the backend stand-in: the splash of a returning user
 * leads there, the user types an e-mail and a password and taps the button.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private lateinit var backend: BackendServer
    private val prefs get() = AuthConfig.appSharedStorage

    @Before
    fun setUp() {
        // Resets the shared snackbar field so a message from an earlier test cannot end a later
        // wait.
        SnackbarUtils.currentSnackbar = null
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            try {
                // Listens on the port from the app's base URL. A port still in use is retried
                // every 50 ms for up to 5 s, then the BindException fails the test.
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
        // Frees the port before the next test binds it.
        backend.stop()
    }

    private fun startAt(done: (NavHostFragment) -> Boolean): NavHostFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        // Returns after the wait even if done(host) never held; callers then rely on the screen
        // being there.
        runUntil { done(host) }
        return host
    }

    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Runs only tasks already due on the main looper, sleeping 20 ms between turns for up
            // to 10 s.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun signIn(email: String, password: String): NavHostFragment {
        // Flags a returning user so startup reaches the sign-in screen.
        prefs.putBoolean(prefs.onceLoginKey, true)
        val host = startAt { it.navController.currentDestination?.id == R.id.signInFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        screen.findViewById<EditText>(R.id.etEmailMobile).setText(email)
        screen.findViewById<EditText>(R.id.etPassword).setText(password)
        val button = screen.findViewById<View>(R.id.button)
        // Fails at once if the form keeps its button off for these inputs, rather than leaving a
        // silent no-op click.
        assertTrue(button.isEnabled)
        button.performClick()
        return host
    }

    @Test
    fun aCorrectLoginStoresTheSessionTokenAndLandsAfterThePermissionSheets() {
        val host = signIn("member@example.test", "Passw0rd!")

        runUntil { prefs.hasSessionToken() }

        val token = prefs.getString(prefs.sessionTokenKey)
        assertNotNull(backend.state.auth.session(token))
        assertEquals("member@example.test", backend.state.auth.session(token).email)
        // onceLoginKey is still true after a successful sign-in.
        assertTrue(prefs.getBoolean(prefs.onceLoginKey, false))

        // The notification sheet, then the location sheet; both are put off.
        for (button in listOf(R.id.btnlater, R.id.btnDontAllow)) {
            var sheet: View? = null
            runUntil {
                // The sheets are children of the current screen's fragment manager; lastOrNull
                // takes the newest. The button view is null until the dialog is built.
                sheet = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
                    .filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.findViewById(button)
                sheet != null
            }
            sheet!!.performClick()
        }
        runUntil { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        assertEquals(R.id.bottom_item_navigation, host.navController.currentDestination?.id)
    }

    /** Keeps the last WebView that loaded a page (the captcha's is never on screen). */
    @Implements(WebView::class)
    class RecordingWebView : ShadowWebView() {
        /**
         * Robolectric injects the real WebView that this shadow belongs to.
         */
        @RealObject private lateinit var webView: WebView

        @Implementation
        override fun loadUrl(url: String) {
            // Calls the base shadow first, so lastLoadedUrl stays recorded for the test to read.
            super.loadUrl(url)
            last = webView
        }

        /**
         * Static, so it outlives each shadow instance and is shared across tests; the captcha test
         * resets it to null before use.
         */
        companion object { var last: WebView? = null }
    }

    @Test
    @Config(shadows = [RecordingWebView::class])
    fun withCaptchaOnTheLoginCarriesTheTokenThatTheCaptchaPageHandsToTheApp() {
        // Turns captcha checking on in the configs the backend serves, before the app starts.
        backend.state.setConfig("is_captcha_verification", com.google.gson.JsonPrimitive(true))
        RecordingWebView.last = null
        signIn("member@example.test", "Passw0rd!")
        runUntil { RecordingWebView.last != null }
        val captcha = shadowOf(RecordingWebView.last)

        // Robolectric's WebView runs no script: the test does what the page's script does.
        val page = java.net.URL(captcha.lastLoadedUrl).readText()
        // Captures the bridge name and the quoted token from a call of the form
        // window.Bridge.postMessage('abc'), giving name Bridge and token abc. The !! fails the
        // test if the page has no such call.
        val (name, token) = Regex("window\\.(\\w+)\\.postMessage\\('([^']+)'\\)").find(page)!!.destructured
        val bridge = captcha.getJavascriptInterface(name)
        // Reflection calls postMessage(String) on the object the app registered under that name,
        // since the test does not know its type.
        bridge.javaClass.getMethod("postMessage", String::class.java).invoke(bridge, token)

        runUntil { prefs.hasSessionToken() }
        assertEquals("member@example.test", backend.state.auth.session(prefs.getString(prefs.sessionTokenKey)).email)
    }

    @Test
    fun theMobileTabSignsInWithTheDialCodeAndKeepsTheCredentials() {
        // A device without biometrics: the credentials are kept instead of the biometric offer.
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        (Shadow.extract(context.getSystemService(BiometricManager::class.java)) as ShadowBiometricManager).setCanAuthenticate(false)
        prefs.putBoolean(prefs.onceLoginKey, true)
        val host = startAt { it.navController.currentDestination?.id == R.id.signInFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        screen.findViewById<View>(R.id.labelSeventh)
            .dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertTrue(screen.findViewById<View>(R.id.llPhonePicker).isShown)
        assertEquals("+971", screen.findViewById<TextView>(R.id.labelThird).text.toString())
        screen.findViewById<EditText>(R.id.etEmailMobile).setText("0501234567")
        screen.findViewById<EditText>(R.id.etPassword).setText("Passw0rd!")
        screen.findViewById<View>(R.id.button).performClick()

        runUntil { prefs.hasSessionToken() }

        // The typed "0501234567" under +971 reaches the backend as "+971501234567", without the
        // leading zero.
        assertEquals("+971501234567", backend.state.auth.session(prefs.getString(prefs.sessionTokenKey)).mobileNo)
        // The kept credentials are the full international number and the password as typed.
        assertEquals("+971501234567", prefs.getString(prefs.numberEmailKey))
        assertEquals("Passw0rd!", prefs.getString(prefs.passwordKey))
    }

    @Test
    fun theButtonStaysOffUntilTheEmailIsValidAndThePasswordHasEightCharacters() {
        prefs.putBoolean(prefs.onceLoginKey, true)
        val host = startAt { it.navController.currentDestination?.id == R.id.signInFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val button = screen.findViewById<View>(R.id.button)
        val email = screen.findViewById<EditText>(R.id.etEmailMobile)
        val password = screen.findViewById<EditText>(R.id.etPassword)

        email.setText("member@example.test")
        // "Short1!" has seven characters, one short of the eight needed, so the button stays off
        // even with a valid e-mail.
        password.setText("Short1!")
        assertFalse(button.isEnabled)
        // An address with nothing after the @ keeps the button off even with a long enough
        // password.
        email.setText("member@")
        password.setText("Passw0rd!")
        assertFalse(button.isEnabled)
        email.setText("member@example.test")
        assertTrue(button.isEnabled)

        // A trip to the mobile tab and back brings the e-mail back, still valid.
        for (tab in listOf(R.id.labelSeventh, R.id.labelFifth)) screen.findViewById<View>(tab)
            .dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // After switching to the mobile tab and back to the e-mail tab, the same field shows the
        // e-mail again.
        assertEquals("member@example.test", email.text.toString())
        assertTrue(button.isEnabled)
    }

    @Test
    fun theCheckBoxShowsThePasswordWithTheCursorAtItsEndAndHidesItAgain() {
        prefs.putBoolean(prefs.onceLoginKey, true)
        val host = startAt { it.navController.currentDestination?.id == R.id.signInFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val password = screen.findViewById<EditText>(R.id.etPassword)
        val box = screen.findViewById<android.widget.CompoundButton>(R.id.checkBox)
        password.setText("Passw0rd! ")

        box.isChecked = true
        // When checked, the box removes the transformation method so the password shows as plain
        // text, and the cursor is expected at position 9.
        assertEquals(null, password.transformationMethod)
        assertEquals(9, password.selectionStart)
        box.isChecked = false
        // When unchecked, the box masks the password again.
        assertTrue(password.transformationMethod is android.text.method.PasswordTransformationMethod)
    }

    private fun tapUaePass(): NavHostFragment {
        prefs.putBoolean(prefs.onceLoginKey, true)
        val host = startAt { it.navController.currentDestination?.id == R.id.signInFragment }
        host.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<View>(R.id.containerFirst).performClick()
        return host
    }

    @Test
    fun uaePassSignsInTheAccountItAuthorised() {
        // Set before the tap and cleared in finally, so the property never reaches another test,
        // even when this one fails.
        System.setProperty("uaepass.emirates_id", "784199012345671")
        try {
            tapUaePass()
            runUntil { prefs.hasSessionToken() }
        } finally {
            System.clearProperty("uaepass.emirates_id")
        }

        // The session the token maps to belongs to the member with the same Emirates ID as the
        // property.
        val member = backend.state.auth.session(prefs.getString(prefs.sessionTokenKey))
        assertEquals("784199012345671", member.emiratesId)
        assertTrue(prefs.getBoolean(prefs.onceLoginKey, false))
    }

    @Test
    fun aCancelledUaePassSignInShowsSoAndSendsNothing() {
        // No uaepass.emirates_id property is set here, and the flow is expected to end as
        // cancelled.
        val host = tapUaePass()

        runUntil { SnackbarUtils.currentSnackbar != null }

        val message = SnackbarUtils.currentSnackbar!!.view.findViewById<TextView>(R.id.tvMessage)
        assertEquals(host.requireContext().getString(R.string.user_cancelled_login), message.text.toString())
        // The backend holds no session at all, so nothing was signed in on the cancelled path.
        assertEquals(0, backend.state.auth.sessionCount())
    }

    @Test
    fun aWrongPasswordShowsTheBackendsMessage() {
        val host = signIn("member@example.test", "WrongPass1")

        runUntil { SnackbarUtils.currentSnackbar != null }

        val message = SnackbarUtils.currentSnackbar!!.view.findViewById<TextView>(R.id.tvMessage)
        // The snackbar shows the backend's own error text, and the app stays on sign-in.
        assertEquals("The password is incorrect", message.text.toString())
        assertEquals(R.id.signInFragment, host.navController.currentDestination?.id)
        // With no session stored, reading the token key gives an empty string.
        assertEquals("", prefs.getString(prefs.sessionTokenKey))
    }
}
