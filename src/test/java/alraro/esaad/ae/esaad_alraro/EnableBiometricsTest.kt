/*
 * Signs in by mobile number on MainActivity, reaches the biometric offer and drives Robolectric's
 * BiometricPrompt shadow to success or to an error. It then checks what
 * AuthConfig.appSharedStorage holds. The BiometricManager shadow is told the device can
 * authenticate before the activity is built, so the offer appears. setUp starts BackendServer on
 * the base URL's port and tearDown stops it; runUntil advances the looper 100 ms a round until its
 * condition holds or 10 s pass.
 */
package alraro.esaad.ae.esaad_alraro

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import java.net.BindException

/**
 * The biometric offer after a mobile sign-in on a device that can authenticate (Robolectric's
 * biometric shadows stand in for the sensor).
 */
@RunWith(RobolectricTestRunner::class)
class EnableBiometricsTest {

    /**
     * Set again in setUp for every test.
     */
    private lateinit var backend: BackendServer
    private val prefs get() = AuthConfig.appSharedStorage

    @Before
    fun setUp() {
        // Reset so that the error test's wait for a snackbar can't be met by one left from an
        // earlier test.
        SnackbarUtils.currentSnackbar = null
        // A server from the previous test may still hold the port, so binding is retried every 50
        // ms for up to 5 s, then the BindException is rethrown.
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
     * Each round moves the looper clock 100 ms and sleeps 20 ms for network threads. A timeout
     * returns quietly, and the asserts report it.
     */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun aMobileSignInOffersBiometricsWhichKeepTheCredentialsForTheNextSignIn() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        (Shadow.extract(context.getSystemService(BiometricManager::class.java)) as ShadowBiometricManager).setCanAuthenticate(true)
        // The once-login flag makes the app open on the sign-in screen.
        prefs.putBoolean(prefs.onceLoginKey, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        runUntil { host.navController.currentDestination?.id == R.id.signInFragment }
        val signIn = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // A bare ACTION_DOWN, not a click, is sent to labelSeventh before the mobile number is
        // typed.
        signIn.findViewById<View>(R.id.labelSeventh)
            .dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // Typed without the prefix; the stored value checked below is expected as +971501234567.
        signIn.findViewById<EditText>(R.id.etEmailMobile).setText("501234567")
        signIn.findViewById<EditText>(R.id.etPassword).setText("Passw0rd!")
        signIn.findViewById<View>(R.id.button).performClick()
        runUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(R.id.btnEnable) != null }

        val offer = host.childFragmentManager.primaryNavigationFragment!!
        offer.requireView().findViewById<View>(R.id.btnEnable).performClick()
        // The prompt appears only after the looper runs, and completing authentication needs a
        // current prompt.
        runUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // The flag is written after the prompt's callback runs, so it is waited for.
        runUntil { prefs.getBoolean(prefs.biometricEnabledKey, false) }

        assertTrue(prefs.getBoolean(prefs.biometricEnabledKey, false))
        // Both credentials must be kept for the next sign-in.
        assertEquals("+971501234567", prefs.getString(prefs.numberEmailKey))
        assertEquals("Passw0rd!", prefs.getString(prefs.passwordKey))
        // Then the permission sheets, put off, and the landing.
        for (button in listOf(R.id.btnlater, R.id.btnDontAllow)) {
            // Each sheet is taken from the offer's last child DialogFragment, waited for in turn.
            var sheet: View? = null
            runUntil {
                sheet = offer.childFragmentManager.fragments
                    .filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.findViewById(button)
                sheet != null
            }
            sheet!!.performClick()
        }
        runUntil { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        assertEquals(R.id.bottom_item_navigation, host.navController.currentDestination?.id)
    }

    @Test
    fun aFailedPromptShowsItsErrorAndKeepsBiometricSignInOff() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        (Shadow.extract(context.getSystemService(BiometricManager::class.java)) as ShadowBiometricManager).setCanAuthenticate(true)
        prefs.putBoolean(prefs.onceLoginKey, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        runUntil { host.navController.currentDestination?.id == R.id.signInFragment }
        // Opens the offer directly with its source, number and password as arguments, so no
        // sign-in request is made.
        host.navController.navigate(R.id.enableBiometricsFragment, androidx.core.os.bundleOf("source_screen" to "LOGIN_SCREEN",
            "num_email_value" to "+971501234567", "password" to "Passw0rd!"))
        runUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(R.id.btnEnable) != null }

        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.btnEnable).performClick()
        runUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // Fails the prompt with a hardware-unavailable error; its message is then expected in the
        // snackbar.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE, "Sensor unavailable")
        runUntil { SnackbarUtils.currentSnackbar != null }

        assertEquals("Sensor unavailable", SnackbarUtils.currentSnackbar!!.view.findViewById<android.widget.TextView>(R.id.tvMessage).text.toString())
        // The flag stays off and the screen stays on the offer.
        assertEquals(false, prefs.getBoolean(prefs.biometricEnabledKey, false))
        assertEquals(R.id.enableBiometricsFragment, host.navController.currentDestination?.id)
    }
}
