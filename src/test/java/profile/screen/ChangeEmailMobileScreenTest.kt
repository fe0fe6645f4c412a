/*
 * Tests the change of e-mail and mobile from account settings in four steps. A sheet asks how the
 * member proves who they are, the verify screen takes the password, the change screen takes the
 * new address, and a six-digit code confirms it. openAccountSettings saves a member's session
 * token on the local BackendServer before MainActivity starts, then opens the profile tab.
 * openScreen waits for the tab to reach a destination with its view built. Codes are read from the
 * server's record of what it sent, so each test types the real code. The UAE PASS test sets a
 * system property that teardown clears.
 */
package profile.screen

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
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

/**
 * Account settings' e-mail and mobile rows: the member proves who they are (password or UAE PASS),
 * gives the new address, and the code sent to it saves it on the member.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeEmailMobileScreenTest {

    private val prefs get() = AuthConfig.appSharedStorage
    private lateinit var backend: BackendServer
    private lateinit var tab: NavHostFragment

    @Before
    fun setUp() {
        SnackbarUtils.currentSnackbar = null
        backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
    }

    @After
    fun tearDown() {
        // Cleared here so the property set by the UAE PASS test does not carry into later tests in
        // the same JVM.
        System.clearProperty("uaepass.emirates_id")
        backend.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Read again on each use, because each navigation replaces the tab's primary fragment.
     */
    private val screen: Fragment get() = tab.childFragmentManager.primaryNavigationFragment!!

    /** The profile tab of a signed-in member, at account settings. */
    private fun openAccountSettings(member: String = "member@example.test") {
        val auth = backend.state.auth
        prefs.saveToken(auth.openSession(auth.find(member, null)))
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        idleUntil { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        val landing = host.childFragmentManager.primaryNavigationFragment!!
        landing.requireView().findViewById<View>(R.id.profile_navigation).performClick()
        tab = landing.childFragmentManager.findFragmentById(R.id.landingHostFragment) as NavHostFragment
        idleUntil { screen.view?.findViewById<TextView>(R.id.tvName)?.text?.isNotEmpty() == true }
    }

    /**
     * Waits for both the destination id and the new fragment's view, because the id changes before
     * the view is created.
     */
    private fun openScreen(id: Int) = idleUntil { tab.navController.currentDestination?.id == id && screen.view != null }

    private fun click(id: Int) = screen.requireView().findViewById<View>(id).performClick()

    /**
     * setText fires the field's text watchers, so validation runs as it would on typing.
     */
    private fun type(id: Int, text: String) = screen.requireView().findViewById<EditText>(id).setText(text)

    /** The verify-identity sheet that account settings opened. */
    private fun sheet(): View {
        // The sheet is stored under the tag javaClass and is read only once its view exists.
        idleUntil { (screen.childFragmentManager.findFragmentByTag("javaClass") as? DialogFragment)?.view != null }
        return (screen.childFragmentManager.findFragmentByTag("javaClass") as DialogFragment).requireView()
    }

    /**
     * Puts one character of the code into each of the six boxes in order, so the code must have at
     * least six characters.
     */
    private fun typeCode(code: String) {
        listOf(R.id.otpOne, R.id.otpTwo, R.id.otpThree, R.id.otpFour, R.id.otpFive, R.id.otpSix)
            .forEachIndexed { i, id -> type(id, code[i].toString()) }
    }

    @Test
    fun anEmailChangeWithThePasswordSavesTheVerifiedAddress() {
        openAccountSettings()
        click(R.id.tvChangeEmail)
        // The sheet's proceed button takes the password route to the verify screen.
        sheet().findViewById<View>(R.id.btnProceed).performClick()
        openScreen(R.id.verifyIdentityFragment)
        type(R.id.etPassword, "Passw0rd!")
        click(R.id.btnProceed)
        openScreen(R.id.changeEmailMobileFragment)

        // An address that is no e-mail keeps update off; a valid one sends the code to it.
        type(R.id.etEmailMobile, "new.address@")
        // new.address@ has nothing after the at sign, so Update stays disabled.
        assertFalse(screen.requireView().findViewById<View>(R.id.btnUpdate).isEnabled)
        // Typed in mixed case. The code is later looked up, and the address checked, in its
        // lower-case form.
        type(R.id.etEmailMobile, "New.Address@example.test")
        click(R.id.btnUpdate)
        openScreen(R.id.editOTPValidationFragment)
        // Every code box shows its outline on the white screen before it is focused.
        for (id in listOf(R.id.otpOne, R.id.otpTwo, R.id.otpThree, R.id.otpFour, R.id.otpFive, R.id.otpSix)) {
            val box = screen.requireView().findViewById<EditText>(id)
            // A focused box may draw a different outline, so only unfocused boxes are checked.
            if (box.isFocused) continue
            // GradientDrawable has no public getter for its stroke colours, so the private
            // mStrokeColors field is read by reflection. A null value means the box has no
            // outline, which fails the check, as does a contrast below 3 to 1 against white.
            val look = (box.background.current as GradientDrawable).constantState!!
            val outline = look.javaClass.getDeclaredField("mStrokeColors").apply { isAccessible = true }.get(look) as ColorStateList?
            assertTrue(outline != null && ColorUtils.calculateContrast(outline.defaultColor, Color.WHITE) >= 3)
        }
        // The server's sent codes are keyed by the lower-case address.
        typeCode(backend.state.auth.sentOtp("new.address@example.test"))
        click(R.id.btnVerify)

        openScreen(R.id.accountSettingFragment)
        // The server must have stored the address in lower case, and settings must show it the
        // same way.
        assertEquals("new.address@example.test", backend.state.auth.find("new.address@example.test", null).profile["email"].asString)
        assertEquals("new.address@example.test", screen.requireView().findViewById<TextView>(R.id.tvEmail).text.toString())
    }

    @Test
    fun aWrongPasswordStaysOnTheVerifyScreenWithTheBackendsMessage() {
        openAccountSettings()
        click(R.id.tvChangeMobile)
        sheet().findViewById<View>(R.id.btnProceed).performClick()
        openScreen(R.id.verifyIdentityFragment)
        type(R.id.etPassword, "wrong")
        click(R.id.btnProceed)
        // The refusal comes from the server, so the test waits for the snackbar. The screen must
        // stay on verify identity.
        idleUntil { SnackbarUtils.currentSnackbar != null }
        assertEquals(R.id.verifyIdentityFragment, tab.navController.currentDestination?.id)
        assertEquals("The password is incorrect",
            SnackbarUtils.currentSnackbar?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString())
    }

    @Test
    fun aUaePassMemberChangesTheMobileNumberAfterUaePass() {
        val member = backend.state.auth.find("member@example.test", null)
        // The member is marked as a UAE PASS user who still needs a password. The system property
        // is set to the member's emiratesId before launch.
        member.profile.addProperty("is_uae_pass", true)
        member.profile.addProperty("password_required", true)
        System.setProperty("uaepass.emirates_id", member.emiratesId)
        openAccountSettings()
        click(R.id.tvChangeMobile)
        val options = sheet()
        // For this member the sheet hides the plain proceed button, so only the UAE PASS option is
        // used.
        assertFalse(options.findViewById<View>(R.id.btnProceed).isShown)
        options.findViewById<View>(R.id.llCtaUaePass).performClick()
        openScreen(R.id.verifyIdentityFragment)
        // Even after UAE PASS, the verify screen is passed with the member's password.
        type(R.id.etPassword, "Passw0rd!")
        click(R.id.btnProceed)
        openScreen(R.id.changeEmailMobileFragment)
        // For the mobile route the change screen shows a phone picker.
        assertTrue(screen.requireView().findViewById<View>(R.id.llPhonePicker).isShown)
        type(R.id.etEmailMobile, "0501112233")
        click(R.id.btnUpdate)
        openScreen(R.id.editOTPValidationFragment)
        // The local number 0501112233 becomes +971501112233: the leading zero is dropped and 971
        // is put in front. The code is keyed and the number stored in that form.
        typeCode(backend.state.auth.sentOtp("+971501112233"))
        click(R.id.btnVerify)

        openScreen(R.id.accountSettingFragment)
        assertEquals("+971501112233", member.profile["mobile_no"].asString)
    }
}
