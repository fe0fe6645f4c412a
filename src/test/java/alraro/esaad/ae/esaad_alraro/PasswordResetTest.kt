/*
 * Covers forgot-password flows of MainActivity under Robolectric while a local BackendServer plays
 * the server. The tests ask for a code by mobile number or e-mail, verify the OTP, set a new
 * password and then sign in. setUp and tearDown start and stop the server around each test.
 * runUntil pumps the main looper until a condition holds, and at() uses it to wait for a
 * navigation destination together with one of its views. askForCode and typeCode chain into the
 * OTP step that most tests share. The tests then check outcomes in the backend's state, such as
 * sent OTPs, stored passwords, sessions and reset mails, next to what the screens show.
 */
package alraro.esaad.ae.esaad_alraro

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.widget.CompoundButtonCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.BindException

/**
 * Forgot password from the sign-in screen against the backend stand-in: the member asks for a code
 * by mobile number, types the code that arrived, sets a new password and signs in with it.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {

    /**
     * An empty compose rule sets no content itself; it lets the test find Compose nodes in
     * whatever the activity shows, such as the country picker and the web page title.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var backend: BackendServer
    private val prefs get() = AuthConfig.appSharedStorage
    /**
     * The number the backend keys the OTP by. askForCode types "0501234567" under the +971 code,
     * and that request must come out as this value for sentOtp(mobile) to find the code.
     */
    private val mobile = "+971501234567"

    @Before
    fun setUp() {
        // Drops any snackbar from an earlier test, so waits on SnackbarUtils.currentSnackbar only
        // see this test's messages.
        SnackbarUtils.currentSnackbar = null
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            try {
                // Binds the port from the app's base URL, retrying every 50 ms while the port is
                // taken and rethrowing the BindException after 5 s.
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
        // Releases the port for the next test's setUp.
        backend.stop()
    }

    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // idle() runs only tasks already due on the main looper; delayed ones stay queued. The
            // loop gives up silently after 10 s.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Throws NullPointerException when the NavHostFragment has no primary navigation fragment yet,
     * so it is only read after a wait has seen a destination.
     */
    private val NavHostFragment.screen: Fragment get() = childFragmentManager.primaryNavigationFragment!!

    /** The screen of destination id once it shows (its view holds the view viewId). */
    private fun at(host: NavHostFragment, id: Int, viewId: Int): View {
        // Requires both the destination id and the view inside its screen, because the destination
        // can change before the new fragment's view exists.
        runUntil { host.navController.currentDestination?.id == id && host.screen.view?.findViewById<View>(viewId) != null }
        // Turns a timeout into a clear failure that shows the destination actually reached.
        assertEquals(id, host.navController.currentDestination?.id)
        return host.screen.requireView()
    }

    private fun tap(view: View) {
        // Sends a lone ACTION_UP at (0,0) with no preceding ACTION_DOWN. On the phone tab this is
        // enough for the +971 code to show, as askForCode asserts right after.
        view.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    /** From the sign-in screen's forgot-password link to the OTP screen, by mobile number. */
    private fun askForCode(): NavHostFragment {
        // Marks the user as having signed in before, so startup leads to the sign-in screen.
        prefs.putBoolean(prefs.onceLoginKey, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        at(host, R.id.signInFragment, R.id.labelSixth).findViewById<View>(R.id.labelSixth).performClick()
        val forgot = at(host, R.id.forgetPasswordFragment, R.id.btnSend)
        tap(forgot.findViewById(R.id.tvPhoneNoTab))
        assertEquals("+971", forgot.findViewById<TextView>(R.id.tvCountryCode).text.toString())
        // With the phone tab active and +971 shown, the local number is typed with its leading
        // zero.
        forgot.findViewById<EditText>(R.id.etEmailMobile).setText("0501234567")
        val send = forgot.findViewById<View>(R.id.btnSend)
        // Send must already be enabled for this number before it is tapped.
        assertTrue(send.isEnabled)
        send.performClick()
        // Only returns once the OTP screen shows btnVerify, so typeCode can find the six boxes.
        at(host, R.id.OTPValidationFragment, R.id.btnVerify)
        return host
    }

    private fun typeCode(host: NavHostFragment, code: String) {
        val otp = host.screen.requireView()
        val boxes = listOf(R.id.etPinCode1, R.id.etPinCode2, R.id.etPinCode3, R.id.etPinCode4, R.id.etPinCode5, R.id.etPinCode6)
        // Puts the i-th character into the i-th box in order; a code longer than six characters
        // throws IndexOutOfBoundsException. No Verify tap follows, because the callers wait for
        // what filling the boxes leads to.
        code.forEachIndexed { i, c -> otp.findViewById<EditText>(boxes[i]).setText(c.toString()) }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aNewPasswordSetWithTheTextedCodeSignsIn() {
        val host = askForCode()
        // Reads the code the backend sent to this number; null would mean no code was sent.
        val code = backend.state.auth.sentOtp(mobile)
        assertNotNull(code)

        typeCode(host, code)
        val setup = at(host, R.id.passwordSetupFragment, R.id.btnNext)
        // The rules checklist comes from the raw rules file.
        runUntil { setup.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvPasswordRules).adapter!!.itemCount > 0 }
        // The fragment loads the rules asynchronously, so the wait above must see at least one
        // item before the exact count of five is checked.
        assertEquals(5, setup.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvPasswordRules).adapter!!.itemCount)
        setup.findViewById<EditText>(R.id.etPassword).setText("N3w.Passw0rd")
        setup.findViewById<EditText>(R.id.etVerifyPassword).setText("N3w.Passw0rd")
        val next = setup.findViewById<View>(R.id.btnNext)
        assertTrue(next.isEnabled)
        // On a phone's screen the screen scrolls until Next shows whole.
        next.requestRectangleOnScreen(Rect(0, 0, next.width, next.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = Rect()
        assertTrue(next.height > 0 && next.getGlobalVisibleRect(shown) && shown.height() == next.height)
        next.performClick()

        // Back at sign in, where the new password works and the old one no longer does.
        val signIn = at(host, R.id.signInFragment, R.id.labelSixth)
        // The backend stored the new password on the account found by mobile number, before any
        // sign-in is tried.
        assertEquals("N3w.Passw0rd", backend.state.auth.find(null, mobile).password)
        // Signs in by the e-mail of the same account, which shows the reset changed that member
        // and not just the number.
        signIn.findViewById<EditText>(R.id.etEmailMobile).setText("member@example.test")
        signIn.findViewById<EditText>(R.id.etPassword).setText("N3w.Passw0rd")
        signIn.findViewById<View>(R.id.button).performClick()
        // A stored session token marks success; the backend then maps that token back to the
        // member's e-mail.
        runUntil { prefs.hasSessionToken() }
        assertEquals("member@example.test", backend.state.auth.session(prefs.getString(prefs.sessionTokenKey)).email)
    }

    @Test
    fun aWrongCodeIsRefusedAndTheThirdOneOpensTheAttemptsSheet() {
        val host = askForCode()
        val code = backend.state.auth.sentOtp(mobile)
        // Chooses six digits that are sure to differ from the sent code.
        val wrong = if (code == "000000") "111111" else "000000"

        typeCode(host, wrong)
        runUntil { SnackbarUtils.currentSnackbar != null }
        // The message gives the attempts left, so after this first miss two tries remain and the
        // third miss exhausts them.
        assertEquals("The code is incorrect, 2 attempts left",
            SnackbarUtils.currentSnackbar!!.view.findViewById<TextView>(R.id.tvMessage).text.toString())
        // The boxes are cleared for another try.
        assertEquals("", host.screen.requireView().findViewById<EditText>(R.id.etPinCode1).text.toString())

        typeCode(host, wrong)
        typeCode(host, wrong)
        var sheet: View? = null
        runUntil {
            // firstOrNull takes the first dialog fragment on the OTP screen; its title view only
            // exists once the dialog has been built.
            sheet = host.screen.childFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .firstOrNull()?.dialog?.findViewById(R.id.tvTitle)
            sheet != null
        }
        assertEquals("Too many attempts", (sheet as TextView).text.toString())
        // The code is used up: even the right one no longer works.
        assertNull(backend.state.auth.sentOtp(mobile))
        // The app stays on the OTP screen with the sheet over it; no navigation happens.
        assertEquals(R.id.OTPValidationFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun nextStaysOffUntilThePasswordMeetsEveryRuleAndBothFieldsMatch() {
        val host = askForCode()
        typeCode(host, backend.state.auth.sentOtp(mobile))
        val setup = at(host, R.id.passwordSetupFragment, R.id.btnNext)
        val rules = setup.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvPasswordRules)
        runUntil { rules.adapter!!.itemCount > 0 }
        val password = setup.findViewById<EditText>(R.id.etPassword)
        val verify = setup.findViewById<EditText>(R.id.etVerifyPassword)
        val next = setup.findViewById<View>(R.id.btnNext)
        // both show boxes say what they do, and the confirmation says what it asks for
        for (box in listOf(R.id.showHidePassword, R.id.showHideVerifyPassword))
            assertEquals("Show password", setup.findViewById<TextView>(box).text.toString())
        // The confirmation field's hint reads "Confirm the new password".
        assertEquals("Confirm the new password", verify.hint.toString())

        password.setText("lowercase1")
        verify.setText("lowercase1")
        // "lowercase1" has ten characters, small letters and a digit but no capital or symbol, so
        // Next stays off even though both fields match.
        assertFalse(next.isEnabled)
        // The checklist marks the rules met (length, small letter, number) and not the others.
        val met = (rules.adapter as app.passwordrules.ui.PasswordRulesAdapter).items.map { it.isValid }
        assertEquals(listOf(true, false, true, true, false), met)
        // Each rule's text stays readable on the list, and a met rule's box shows otherwise than an unmet one's.
        shadowOf(Looper.getMainLooper()).idle()
        val rows = (0 until 5).map { rules.findViewHolderForAdapterPosition(it)!!.itemView }
        // The text colour against the list's solid background must reach a contrast ratio of at
        // least 4.5 to 1. The cast needs the background to be a ColorDrawable.
        for (row in rows) assertTrue(ColorUtils.calculateContrast(row.findViewById<TextView>(R.id.ruleText).currentTextColor,
            (rules.background as ColorDrawable).color) >= 4.5)
        // current is the drawable the state list shows for the box's present state. Comparing
        // constant states tells the met row 0 from the unmet row 1 by drawable rather than by
        // checked flag alone.
        val box = { row: View -> CompoundButtonCompat.getButtonDrawable(row.findViewById(R.id.ruleIndicator))!!.current.constantState }
        assertNotEquals(box(rows[0]), box(rows[1]))
        // Each box sits at the start of its own rule's line, and the fields keep off the screen's edge.
        for (row in rows) assertTrue(besideItsText(row.findViewById(R.id.ruleIndicator), row.findViewById(R.id.ruleText)))
        // The password field's left edge sits right of its parent's start.
        assertTrue(password.left > 0)

        password.setText("N3w.Passw0rd")
        // Differs from the password only by a trailing dot, which is enough to keep Next off and
        // show the mismatch label.
        verify.setText("N3w.Passw0rd.")
        assertFalse(next.isEnabled)
        assertTrue(setup.findViewById<View>(R.id.tvPasswordNotMatched).isShown)
        verify.setText("N3w.Passw0rd")
        assertTrue(next.isEnabled)
    }

    @Test
    fun theEmailTabWaitsForAnAddressThenMailsTheResetLink() {
        prefs.putBoolean(prefs.onceLoginKey, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        at(host, R.id.signInFragment, R.id.labelSixth).findViewById<View>(R.id.labelSixth).performClick()
        val forgot = at(host, R.id.forgetPasswordFragment, R.id.btnSend)
        val field = forgot.findViewById<EditText>(R.id.etEmailMobile)
        val send = forgot.findViewById<View>(R.id.btnSend)

        // Three spaces alone, and an address without a dot after the @, both leave Send disabled.
        field.setText("   ")
        assertFalse(send.isEnabled)
        field.setText("member@example")
        assertFalse(send.isEnabled)
        field.setText("Member@Example.test")
        assertTrue(send.isEnabled)
        send.performClick()

        runUntil { SnackbarUtils.currentSnackbar != null }
        assertEquals(listOf("member@example.test"), backend.state.auth.resetMails())
        assertEquals(R.id.signInFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun theCountryPickedForTheMobileNumberComesBackToTheForm() {
        prefs.putBoolean(prefs.onceLoginKey, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        at(host, R.id.signInFragment, R.id.labelSixth).findViewById<View>(R.id.labelSixth).performClick()
        val forgot = at(host, R.id.forgetPasswordFragment, R.id.btnSend)
        tap(forgot.findViewById(R.id.tvPhoneNoTab))
        // Opens the country picker, a Compose screen, whose search field is the only node with a
        // set-text action.
        forgot.findViewById<View>(R.id.llPhonePicker).performClick()
        runUntil { host.navController.currentDestination?.id == R.id.countryPickerScreen }

        // The search keeps the countries whose name holds the text.
        compose.onNode(hasSetTextAction()).performTextInput("arab")
        compose.onNodeWithText("United Arab Emirates").assertExists()
        // performTextReplacement swaps the whole query, so "saudi" replaces "arab" instead of
        // being appended.
        compose.onNode(hasSetTextAction()).performTextReplacement("saudi")
        compose.onNodeWithText("United Arab Emirates").assertDoesNotExist()
        compose.onNodeWithText("Saudi Arabia").performClick()

        runUntil { host.navController.currentDestination?.id == R.id.forgetPasswordFragment }
        assertEquals(R.id.forgetPasswordFragment, host.navController.currentDestination?.id)
        // The same forgot screen view comes back with the new dial code, so the picked country's
        // +966 replaces +971.
        assertEquals("+966", forgot.findViewById<TextView>(R.id.tvCountryCode).text.toString())
        // The same local number as in askForCode, now under +966, which the backend does not know.
        forgot.findViewById<EditText>(R.id.etEmailMobile).setText("0501234567")
        forgot.findViewById<View>(R.id.btnSend).performClick()
        runUntil { SnackbarUtils.currentSnackbar != null }
        // No member has this number in Saudi Arabia.
        assertEquals("No account found with these details",
            SnackbarUtils.currentSnackbar!!.view.findViewById<TextView>(R.id.tvMessage).text.toString())
    }

    @Test
    fun theTermsLinkOfPasswordSetupOpensTheTermsPage() {
        prefs.putBoolean(prefs.onceLoginKey, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        at(host, R.id.signInFragment, R.id.labelSixth)
        // Password setup as membership activation opens it (its terms box and link show there).
        host.navController.navigate(R.id.passwordSetupFragment, android.os.Bundle().apply {
            putString("source_screen", "ACTIVATE_MEMBERSHIP_SCREEN")
        })
        val setup = at(host, R.id.passwordSetupFragment, R.id.tvLicenseAgreement)
        val license = setup.findViewById<TextView>(R.id.tvLicenseAgreement)
        assertTrue(license.isShown)
        val text = license.text as android.text.Spanned
        // single() requires exactly one link in the terms text; it is clicked directly because
        // Robolectric does not route touches to spans.
        text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).single().onClick(license)

        runUntil { host.navController.currentDestination?.id == R.id.webViewFragment && host.screen.view != null }
        assertEquals(R.id.webViewFragment, host.navController.currentDestination?.id)
        compose.onNodeWithText("Terms of use").assertExists()
        var web: android.webkit.WebView? = null
        runUntil {
            // Walks the view tree level by level: each step maps every view to its children, and
            // ifEmpty returns null to end the sequence once a level has none. flatten then
            // searches all levels for the first WebView.
            web = generateSequence(listOf(host.screen.requireView())) { views ->
                views.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }
                    .ifEmpty { null }
            }.flatten().filterIsInstance<android.webkit.WebView>().firstOrNull()
            // The wait needs both a WebView and a page load recorded on it.
            web != null && shadowOf(web).lastLoadedUrl != null
        }
        val url = shadowOf(web).lastLoadedUrl
        // The loaded URL must equal the terms URL from the configs the app saved.
        assertEquals(prefs.getSuccessData()!!.configs!!.termsAndConditionsUrl, url)
        // The backend serves that page.
        assertTrue(java.net.URL(url).readText().contains("<h1>Terms and conditions</h1>"))
    }
}

/** Whether [box] stands beside [text] (same parent), before it and level with it. */
internal fun besideItsText(box: View, text: View) = box.right <= text.left && box.top < text.bottom && text.top < box.bottom
