package alraro.esaad.ae.esaad_alraro

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.BindException
import java.time.Duration

/**
 * Membership activation against the backend stand-in: a first start leads there from the splash,
 * and a member's Emirates ID gets an OTP sent and opens the OTP screen.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationTest {

    private lateinit var backend: BackendServer
    private val prefs get() = AuthConfig.appSharedStorage

    @Before
    fun setUp() {
        SnackbarUtils.currentSnackbar = null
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

    private fun start(): NavHostFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
    }

    private fun runUntil(step: Duration = Duration.ZERO, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
    }

    /** A returning user opens activation from the sign-in screen's link; the OTP screen is a bare stand-in here. */
    private fun activationScreen(): Pair<NavHostFragment, View> {
        prefs.putBoolean(prefs.onceLoginKey, true)
        val host = start()
        runUntil { host.navController.currentDestination?.id == R.id.signInFragment }
        val otp = host.navController.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
        otp.id = R.id.OTPValidationFragment
        otp.setClassName(Fragment::class.java.name)
        host.navController.graph.addDestination(otp)
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.labelFirst).performClick()
        runUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(R.id.etEmirateId) != null }
        return host to host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    @Test
    fun aFirstStartLeadsFromTheSplashToActivationWhenTheClipReachesEightSeconds() {
        val host = start()

        runUntil(Duration.ofMillis(500)) { host.navController.currentDestination?.id == R.id.activateMembershipFragment }

        assertEquals(R.id.activateMembershipFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun aMembersEmiratesIdSendsAnOtpAndOpensTheOtpScreen() {
        val (host, screen) = activationScreen()

        screen.findViewById<EditText>(R.id.etEmirateId).setText("784-1990-1234567-1")
        screen.findViewById<View>(R.id.btnVerify).performClick()
        runUntil { host.navController.currentDestination?.id == R.id.OTPValidationFragment }

        assertEquals(R.id.OTPValidationFragment, host.navController.currentDestination?.id)
        val args = host.navController.currentBackStackEntry!!.arguments!!
        assertEquals("784199012345671", args.getString("emirate_id"))
        assertEquals("+971501234567", args.getString("num_email_value"))
        assertEquals("ACTIVATE_MEMBERSHIP_SCREEN", args.getString("source_screen"))
        assertNotNull(backend.state.auth.sentOtp("+971501234567"))
    }

    @Test
    fun anEmptyOrUnknownEmiratesIdShowsAnErrorAndStays() {
        val (host, screen) = activationScreen()
        val error = screen.findViewById<TextView>(R.id.errorText)

        screen.findViewById<View>(R.id.btnVerify).performClick()
        assertTrue(error.isShown)
        assertEquals(host.getString(R.string.txt_enter_emirates_id), error.text.toString())

        screen.findViewById<EditText>(R.id.etEmirateId).setText("784000000000000")
        screen.findViewById<View>(R.id.btnVerify).performClick()
        runUntil { error.text.toString() != host.getString(R.string.txt_enter_emirates_id) }

        assertEquals("No membership found with this Emirates ID", error.text.toString())
        assertEquals(R.id.activateMembershipFragment, host.navController.currentDestination?.id)
        assertNull(backend.state.auth.sentOtp("+971501234567"))
    }

    @Test
    fun uaePassOnTheActivationScreenSignsInAndLandsAfterThePermissionSheets() {
        val (host, screen) = activationScreen()
        System.setProperty("uaepass.emirates_id", "784199012345671")
        try {
            screen.findViewById<View>(R.id.containerUaePass).performClick()
            runUntil { prefs.hasSessionToken() }
        } finally {
            System.clearProperty("uaepass.emirates_id")
        }
        val activation = host.childFragmentManager.primaryNavigationFragment!!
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
        assertEquals("784199012345671", backend.state.auth.session(prefs.getString(prefs.sessionTokenKey)).emiratesId)
    }
}
