/*
 * Drives the newer app's account details screen end to end. A member session is saved,
 * MainActivity is built, the profile tab is opened from the landing, and account details is
 * reached from account settings. A local BackendServer starts before each test on the port of
 * EnvironmentConfig.baseUrl and stops after it. Tests change or read the member's profile on that
 * server directly. idleUntil bridges server answers and the main looper, and sheets are found by
 * tag in the screen's child fragment manager.
 */
package profile.screen

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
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
import java.io.ByteArrayInputStream

/** Account details from account settings: the member's details, an edit, a new picture, a withdrawn deletion. */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsScreenTest {

    /**
     * A getter, so each use reads AuthConfig.appSharedStorage again.
     */
    private val prefs get() = AuthConfig.appSharedStorage
    private lateinit var backend: BackendServer
    /**
     * Set by openAccountDetails, which every test must call before tab, activity or screen are
     * used.
     */
    private lateinit var tab: NavHostFragment
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // Cleared before each test, so a snackbar check cannot see one left over from an earlier
        // test.
        SnackbarUtils.currentSnackbar = null
        // The port is taken from the app's configured base URL, so the app's requests reach this
        // server.
        backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Idles the main looper and sleeps 20 ms between checks, for at most 10 seconds. It returns
     * without failing on timeout, leaving the asserts that follow to report it. The final idle
     * runs work queued by the last step even when the condition held at once.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Read again on each use, because navigating replaces the tab's primary fragment.
     */
    private val screen: Fragment get() = tab.childFragmentManager.primaryNavigationFragment!!

    private fun view(id: Int): View = screen.requireView().findViewById(id)

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /** The sheet the screen opened. */
    private fun sheet(): View {
        // The sheet is stored under the tag javaClass. Its view exists only after the fragment
        // transaction has run, so the lookup waits for it.
        idleUntil { (screen.childFragmentManager.findFragmentByTag("javaClass") as? DialogFragment)?.view != null }
        return (screen.childFragmentManager.findFragmentByTag("javaClass") as DialogFragment).requireView()
    }

    private fun openAccountDetails() {
        val auth = backend.state.auth
        // A server session is opened for the member and its token saved before the activity is
        // built, so the app starts signed in.
        prefs.saveToken(auth.openSession(auth.find("member@example.test", null)))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        // The profile item is clicked only once navigation has reached the landing with the bottom
        // items.
        idleUntil { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        val landing = host.childFragmentManager.primaryNavigationFragment!!
        landing.requireView().findViewById<View>(R.id.profile_navigation).performClick()
        tab = landing.childFragmentManager.findFragmentById(R.id.landingHostFragment) as NavHostFragment
        // A non-empty name shows that account settings has loaded the profile.
        idleUntil { screen.view?.findViewById<TextView>(R.id.tvName)?.text?.isNotEmpty() == true }
        view(R.id.tvAccountDetails).performClick()
        idleUntil { tab.navController.currentDestination?.id == R.id.accountDetailsFragment && screen.view != null }
    }

    @Test
    fun theMemberEditsTheGenderAndThePicture() {
        openAccountDetails()
        assertEquals("Test Member", text(R.id.tvName))
        // The member starts with no gender, which the screen shows as a dash.
        assertEquals("-", text(R.id.tvGender))

        view(R.id.tvEditGender).performClick()
        val genders = sheet()
        genders.findViewById<RadioButton>(R.id.rbFemale).isChecked = true
        genders.findViewById<View>(R.id.btnSave).performClick()
        idleUntil { text(R.id.tvGender) == "Female" }
        assertEquals("Female", text(R.id.tvGender))
        // Reads the profile stored on the server, proving the save went through and not just the
        // label.
        assertEquals("Female", backend.state.auth.find("member@example.test", null).profile["gender"].asString)

        // A picture from the gallery goes to upload/profile/image.
        val picture = Uri.parse("content://media/picked/1")
        // The bytes 0 to 63 are registered as the content behind the picked uri, so the app reads
        // exactly these when it opens the picture.
        shadowOf(activity.contentResolver).registerInputStream(picture, ByteArrayInputStream(ByteArray(64) { it.toByte() }))
        view(R.id.tvEdit).performClick()
        sheet().findViewById<View>(R.id.tvGallery).performClick()
        // Idling lets the gallery click start the picker. Its result is then delivered as
        // RESULT_OK with the picture's uri.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picture))
        idleUntil { backend.state.auth.find("member@example.test", null).profile.has("profile_image") }
        // The stored value must equal the same 64 bytes in standard Base64, so the upload sends
        // the file's bytes unchanged.
        assertEquals(java.util.Base64.getEncoder().encodeToString(ByteArray(64) { it.toByte() }),
            backend.state.auth.find("member@example.test", null).profile["profile_image"].asString)
    }

    @Test
    fun aPendingDeletionIsWithdrawn() {
        val member = backend.state.auth.find("member@example.test", null)
        // The profile is marked before the screen opens, so the screen loads with a pending
        // deletion and its message.
        member.profile.addProperty("user_delete_request", true)
        member.profile.addProperty("user_withdraw_delete_text", "Your account will be deleted in 14 days.")
        openAccountDetails()
        assertTrue(view(R.id.includeDeleteAccountInfo).isShown)
        assertEquals("Your account will be deleted in 14 days.", text(R.id.tvMessage))
        // While a deletion is pending, the delete button is hidden.
        assertFalse(view(R.id.btnDelete).isShown)

        view(R.id.tvCancel).performClick()
        // Cancel opens a confirmation sheet. Its positive button withdraws the request, and a
        // congratulations sheet then appears.
        sheet().findViewById<View>(R.id.btnPositive).performClick()
        idleUntil { (screen.childFragmentManager.findFragmentByTag("ui.sheets.CongratulationsSheet") as? DialogFragment)?.view != null }
        (screen.childFragmentManager.findFragmentByTag("ui.sheets.CongratulationsSheet") as DialogFragment)
            .requireView().findViewById<View>(R.id.btnAllow).performClick()
        // After the withdrawal the delete button returns, the notice disappears and the server's
        // flag reads false.
        idleUntil { view(R.id.btnDelete).isShown }
        assertFalse(view(R.id.includeDeleteAccountInfo).isShown)
        assertFalse(member.profile["user_delete_request"].asBoolean)
    }
}
