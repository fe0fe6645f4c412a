/*
 * Exercises the login screen from start to finish. Each test launches LoginActivity, fills in or
 * taps its views, then checks three things: what the app stored, which activity it started, and
 * what the backend recorded. The @Before hook calls openSession ahead of every test. signIn is the
 * shared path for password logins. storedRole reads the persisted user from SharedPreferences
 * directly, so the role assertion sees the raw JSON field rather than a parsed profile. Server
 * replies arrive asynchronously, so most assertions follow a runUntil condition rather than the
 * click itself.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.preference.AppUtils
import alraro.esaad.ae.esaad_alraro.ui.activities.NavBarActivity
import alraro.esaad.ae.esaad_alraro.ui.activities.ThirdDetailActivity
import alraro.esaad.ae.esaad_alraro.ui.user.LoginActivity
import alraro.esaad.ae.esaad_alraro.ui.user.forgotPassword.ForgetUserFragment
import android.view.View
import android.widget.EditText
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The older version's login against the backend stand-in's mob/login, with a session from mob/token. */
@RunWith(RobolectricTestRunner::class)
class OldLoginTest : OldAppTest() {

    @Before
    fun session() = openSession()

    /** The stored user's role, as LocalStorage keeps it (JSON). */
    private fun storedRole() = JsonParser.parseString(context.getSharedPreferences("local_storage", 0).getString("user", null))
        .asJsonObject["role"].asString

    /**
     * The order matters: card_sign_in is clicked before the two fields are filled, and tv_select
     * is clicked last to submit them. The activity is returned so callers can inspect its views
     * and the intent it started.
     */
    private fun signIn(email: String, password: String): LoginActivity {
        val login = launch(LoginActivity::class.java)
        login.findViewById<View>(R.id.card_sign_in).performClick()
        login.findViewById<EditText>(R.id.editTextUsername).setText(email)
        login.findViewById<EditText>(R.id.editTextPassword).setText(password)
        login.findViewById<View>(R.id.tv_select).performClick()
        return login
    }

    @Test
    fun anEmployeeSignsInWithTheRoleFromTheTokenAndReachesTheMainScreen() {
        // The first-time flag is written before launch, so the whole sign-in runs with it set; the
        // later ll_touch_id check is made in that state.
        AppUtils.savePreference(context, "user_first_time", "true")
        val login = signIn("employee@example.test", "Empl0yee!")
        // The condition needs both a stored first name and a registered device row, because the
        // assertions below read the profile, the role, the token and the device list.
        runUntil { storage.user?.firstName != null && backend.state.old.devices().isNotEmpty() }

        assertEquals(View.GONE, login.findViewById<View>(R.id.ll_touch_id).visibility)
        assertEquals(NavBarActivity::class.java.name, started(login)!!.component!!.className)
        val user = storage.user
        assertEquals(11, user.userId)
        assertEquals("Sara Ahmed", user.name)
        // The role is read from the raw stored JSON, which is how the test confirms the value that
        // came with the token was persisted.
        assertEquals("User", storedRole())
        assertNotNull(storage.accessToken)
        // single() also fails if no device or more than one device was registered, so exactly one
        // registration with platform android is required.
        assertEquals("android", backend.state.old.devices().single()["platform"].asString)
    }

    @Test
    fun aWrongPasswordShowsTheBackendsMessage() {
        // A wrong password for an existing account should surface the server's own error text in a
        // toast, not a local message.
        signIn("employee@example.test", "wrong")
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invalid e-mail or password", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRoleThatMayNotSignInHereStaysAGuest() {
        signIn("admin@example.test", "Adm1n!")
        // A userId of -1 is how the stored user looks as a guest, the same value the guest test
        // below checks.
        runUntil { storage.user?.userId == -1 }
        assertEquals("This account cannot sign in here.", ShadowToast.getTextOfLatestToast())
        // Even after a rejected sign-in the stored JSON carries the guest role, so a refused
        // account leaves no signed-in state behind.
        assertEquals("guest", storedRole())
    }

    @Test
    fun aGuestEntersWithoutAnAccount() {
        val login = launch(LoginActivity::class.java)
        // The guest path makes no network call, so the started activity and the stored userId are
        // checked straight after the click with no runUntil.
        login.findViewById<View>(R.id.ll_guest).performClick()
        assertEquals(NavBarActivity::class.java.name, started(login)!!.component!!.className)
        assertEquals(-1, storage.user.userId)
    }

    @Test
    fun forgotPasswordSendsTheResetMail() {
        val login = launch(LoginActivity::class.java)
        login.findViewById<View>(R.id.tv_forgot).performClick()
        // The forgot link starts an activity instead of showing an in-place form, so the started
        // intent is captured and relaunched to host the fragment.
        val intent = started(login)!!
        assertEquals(ThirdDetailActivity::class.java.name, intent.component!!.className)

        val host = launch(ThirdDetailActivity::class.java, intent)
        assertTrue(host.currentFragment is ForgetUserFragment)
        host.findViewById<EditText>(R.id.et_email).setText("retailer@example.test")
        host.findViewById<View>(R.id.btn_submit).performClick()
        // Finishing the host is the signal that the submit completed; the reset list must then
        // hold exactly the one address typed.
        runUntil { host.isFinishing }
        assertEquals(listOf("retailer@example.test"), backend.state.old.resetMails())
    }
}
