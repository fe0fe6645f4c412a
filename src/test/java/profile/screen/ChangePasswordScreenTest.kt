/*
 * Tests the change-password screen reached from account settings, as a member signed in on the
 * local BackendServer. A valid change returns to settings with a snackbar. A weak new password
 * keeps Update disabled, and a wrong current password brings back the server's message. The Config
 * qualifiers fix a phone-sized screen, so the check that Update is reached by scrolling runs at
 * that size. Each test reads the password stored on the server to prove what it kept.
 */
package profile.screen

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import android.os.Looper
import org.robolectric.annotation.Config
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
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

/** Account settings' change password: the rules, the backend's change/password and its refusal. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChangePasswordScreenTest {

    /**
     * A getter, so each use reads AuthConfig.appSharedStorage again.
     */
    private val prefs get() = AuthConfig.appSharedStorage
    private lateinit var backend: BackendServer
    private lateinit var tab: NavHostFragment

    @Before
    fun setUp() {
        // Cleared before each test, because snackbarText reads this shared reference.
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

    private val screen: Fragment get() = tab.childFragmentManager.primaryNavigationFragment!!

    private fun type(id: Int, text: String) = screen.requireView().findViewById<EditText>(id).setText(text)

    /**
     * Null until a snackbar is shown. The text is read from its tvMessage view.
     */
    private fun snackbarText() = SnackbarUtils.currentSnackbar?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    private fun openChangePassword() {
        val auth = backend.state.auth
        // The token is saved before MainActivity is built, so the app starts signed in as the
        // member.
        prefs.saveToken(auth.openSession(auth.find("member@example.test", null)))
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        idleUntil { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        val landing = host.childFragmentManager.primaryNavigationFragment!!
        landing.requireView().findViewById<View>(R.id.profile_navigation).performClick()
        tab = landing.childFragmentManager.findFragmentById(R.id.landingHostFragment) as NavHostFragment
        // A non-empty name shows that account settings has loaded, so its change-password row can
        // be clicked.
        idleUntil { screen.view?.findViewById<TextView>(R.id.tvName)?.text?.isNotEmpty() == true }
        screen.requireView().findViewById<View>(R.id.tvChangePassword).performClick()
        idleUntil { tab.navController.currentDestination?.id == R.id.changePasswordFragment && screen.view != null }
    }

    @Test
    fun aNewPasswordThatMeetsTheRulesReplacesTheOldOne() {
        openChangePassword()
        // Passw0rd! is the member's current password on the server, as the last test's final
        // assert confirms.
        type(R.id.etCurrentPassword, "Passw0rd!")
        type(R.id.etNewPassword, "N3w-Passw0rd")
        type(R.id.etConfirmPassword, "N3w-Passw0rd")
        val update = screen.requireView().findViewById<View>(R.id.btnUpdate)
        // below the rules on a phone's screen, Update is reached by scrolling
        update.requestRectangleOnScreen(Rect(0, 0, update.width, update.height))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(update.getGlobalVisibleRect(Rect()))
        update.performClick()

        idleUntil { tab.navController.currentDestination?.id == R.id.accountSettingFragment }
        assertEquals(R.id.accountSettingFragment, tab.navController.currentDestination?.id)
        assertEquals("Your password has been changed", snackbarText())
        // The server must now hold the new password.
        assertEquals("N3w-Passw0rd", backend.state.auth.find("member@example.test", null).password)
    }

    @Test
    fun aWeakPasswordKeepsUpdateOffAndAWrongCurrentOneShowsTheBackendsMessage() {
        openChangePassword()
        type(R.id.etCurrentPassword, "not-my-password")
        // newpassword uses lower-case letters only, which the rules refuse, so Update stays
        // disabled even though both fields match.
        type(R.id.etNewPassword, "newpassword")
        type(R.id.etConfirmPassword, "newpassword")
        val update = screen.requireView().findViewById<View>(R.id.btnUpdate)
        assertFalse(update.isEnabled)
        // a met rule's tick shows on this white screen, as on password setup's dark one
        val tickXml = screen.resources.getXml(R.drawable.ic_password_rule_met)
        // Steps through the drawable's XML to its first path element. The path's fillColor is read
        // as an int, with 0 when the attribute is not a literal colour.
        while (tickXml.name != "path") tickXml.next()
        val tick = tickXml.getAttributeIntValue("http://schemas.android.com/apk/res/android", "fillColor", 0)
        // The tick must reach a contrast of at least 3 to 1 on white and on the dark #333333
        // background.
        for (background in listOf(Color.WHITE, Color.parseColor("#333333"))) assertTrue(ColorUtils.calculateContrast(tick, background) >= 3)

        type(R.id.etNewPassword, "N3w-Passw0rd")
        type(R.id.etConfirmPassword, "N3w-Passw0rd")
        assertTrue(update.isEnabled)
        update.performClick()
        // The new password now meets the rules, so the request is sent. The server refuses the
        // wrong current password, the screen stays, and the stored password is unchanged.
        idleUntil { snackbarText() != null }
        assertEquals("The current password is incorrect", snackbarText())
        assertEquals(R.id.changePasswordFragment, tab.navController.currentDestination?.id)
        assertEquals("Passw0rd!", backend.state.auth.find("member@example.test", null).password)
    }
}
