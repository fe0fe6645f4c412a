/*
 * Runs the real MainActivity against the test backend and walks through the profile tab's screens
 * as a signed-in member. open saves a session token, waits for the landing screen, opens the
 * profile tab and taps a row of account settings. open sets the tab field and screen reads the
 * tab's current fragment from it, so every test must call open before using either. idleUntil
 * drives the main looper while it polls, so that both the app's posted work and the backend's
 * replies get to run. It gives up silently after ten seconds, which is why most waits are followed
 * by an assertion.
 */
package profile.screen

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
import app.verifyidentity.UserConsentSheet
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import core.RemoteConfig
import core.SdkInstanceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.sheets.CongratulationsSheet

/** The profile tab's other screens, each opened from account settings as a signed-in member does. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    /**
     * An empty Compose rule reaches the Compose content the activity shows without setting any
     * content of its own, and webPage uses it to find rows by their text.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val prefs get() = AuthConfig.appSharedStorage
    private lateinit var backend: BackendServer
    private lateinit var tab: NavHostFragment

    @Before
    fun setUp() {
        // The snackbar holder is static, so any snackbar left over from an earlier test is cleared
        // first.
        SnackbarUtils.currentSnackbar = null
        // The server listens on the port of the app's configured base URL, so the app's requests
        // reach it.
        backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
    }

    @After
    fun tearDown() = backend.stop()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A final idle after the loop runs any work posted just as the condition became true or
        // the time ran out.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The primaryNavigationFragment is the tab's current destination, and it is read again on each
     * use so that it follows navigation.
     */
    private val screen: Fragment get() = tab.childFragmentManager.primaryNavigationFragment!!

    private fun <T : View> view(id: Int): T = screen.requireView().findViewById(id)

    /** Signs the member in, lands, opens the profile tab and taps the row [rowId]. */
    private fun open(rowId: Int, destination: Int, email: String = "member@example.test"): MainActivity {
        val auth = backend.state.auth
        // The session is opened directly in the backend's state and its token is saved, which
        // skips the sign-in screens.
        prefs.saveToken(auth.openSession(auth.find(email, null)))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        // The landing screen is reached once the main host's destination is
        // bottom_item_navigation.
        idleUntil { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        val landing = host.childFragmentManager.primaryNavigationFragment!!
        landing.requireView().findViewById<View>(R.id.profile_navigation).performClick()
        // The profile tab's screens live in the landing fragment's own nav host, which becomes tab
        // for the rest of the test.
        tab = landing.childFragmentManager.findFragmentById(R.id.landingHostFragment) as NavHostFragment
        // Once the member's name is shown, account settings has loaded its data and its rows can
        // be tapped.
        idleUntil { screen.view?.findViewById<TextView>(R.id.tvName)?.text?.isNotEmpty() == true }
        view<View>(rowId).performClick()
        // The test waits for both the destination and a created view, because the destination
        // changes before the fragment's view exists.
        idleUntil { tab.navController.currentDestination?.id == destination && screen.view != null }
        return activity
    }

    private fun confirm(host: Fragment) {
        // The consent sheet is a child of the given fragment, and its positive button confirms the
        // pending action.
        idleUntil { host.childFragmentManager.fragments.any { it is UserConsentSheet && it.view != null } }
        (host.childFragmentManager.fragments.first { it is UserConsentSheet } as UserConsentSheet).binding.btnPositive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theLanguageSwitchRestartsTheAppInArabic() {
        open(R.id.tvPreferences, R.id.preferencesFragment)
        assertEquals("English", view<TextView>(R.id.tvLanguage).text.toString())
        view<View>(R.id.tvLanguage).performClick()
        confirm(screen)

        // Confirming the switch saves "ar" as the language and starts MainActivity again.
        assertEquals("ar", prefs.getLanguage())
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // A new activity is built from the restart intent to check that the app comes back in
        // Arabic, with the tab title translated and a right-to-left layout.
        val activity = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        idleUntil { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        val tabs = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<BottomNavigationView>(R.id.bottomNav)
        assertEquals("حسابي", tabs.menu.findItem(R.id.profile_navigation).title.toString())
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.window.decorView.layoutDirection)
    }

    @Test
    fun switchingEmailNotificationsOnAndOffSavesItAndTellsTheSdk() {
        open(R.id.tvPreferences, R.id.preferencesFragment)
        val email = view<CompoundButton>(R.id.swtEmail)
        email.performClick()

        val member = backend.state.auth.find("member@example.test", null)
        // The switch's change goes first to the backend, which stores it in the member's profile
        // under enable_email_notification.
        idleUntil { member.profile.has("enable_email_notification") }
        assertEquals(true, member.profile.get("enable_email_notification").asBoolean)
        val sdk = SdkInstanceManager.defaultInstance!!
        // The SDK is told separately through a user attribute named enable_email_notifications,
        // which holds the string "true" or "false".
        idleUntil { RemoteConfig.getRepository(screen.requireContext(), sdk).getUserAttribute("enable_email_notifications") != null }
        assertEquals("true", RemoteConfig.getRepository(screen.requireContext(), sdk).getUserAttribute("enable_email_notifications"))
        assertTrue(email.isChecked)

        // switched off again, the profile and the SDK's attribute follow
        email.performClick()
        idleUntil { !member.profile.get("enable_email_notification").asBoolean }
        assertEquals(false, member.profile.get("enable_email_notification").asBoolean)
        idleUntil { RemoteConfig.getRepository(screen.requireContext(), sdk).getUserAttribute("enable_email_notifications") == "false" }
        assertEquals("false", RemoteConfig.getRepository(screen.requireContext(), sdk).getUserAttribute("enable_email_notifications"))
    }

    /**
     * Only a down event is sent, and the happiness meter's face controls react to it, as the check
     * after each touch shows.
     */
    private fun touch(v: View) {
        val now = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    }

    /** The row views of a list, once it shows [count] of them. */
    private fun rows(id: Int, count: Int): List<View> {
        val list = view<RecyclerView>(id)
        // The list may lay out more rows than count, and all the laid-out rows are returned.
        idleUntil { list.childCount >= count }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theHappinessMeterTakesAFaceForEachQuestionThenTheComment() {
        open(R.id.tvHappinessMeter, R.id.happinessMeterRatingFragment)
        idleUntil { view<View>(R.id.nsvQuestions).isShown }
        assertEquals("How happy are you with the app?", view<TextView>(R.id.tvTitleOverallRating).text.toString())
        // The sad face answers the overall question and changes the follow-up title to ask what
        // went wrong.
        touch(view(R.id.cbSadFace))
        assertEquals("We are sorry. What went wrong?", view<TextView>(R.id.tvTitleQuestions).text.toString())
        val questions = rows(R.id.rvQuestions, 2)
        val next = view<View>(R.id.btnContinue)
        touch(questions[0].findViewById(R.id.ivHappy))
        // Continue stays disabled until every question row has a face, which here happens after
        // the second of two rows.
        assertFalse(next.isEnabled)
        touch(questions[1].findViewById(R.id.ivNeutral))
        assertTrue(next.isEnabled)
        next.performClick()

        idleUntil { tab.navController.currentDestination?.id == R.id.happinessMeterCommentFragment && screen.view != null }
        view<TextView>(R.id.etComment).text = "More offers please"
        // Submit is clicked twice, and the backend is expected to record two ratings with the same
        // answers.
        repeat(2) { view<View>(R.id.btnSubmit).performClick() }
        idleUntil { backend.state.happinessRatings().size == 2 && screen.childFragmentManager.fragments.any { it is CongratulationsSheet && it.view != null } }
        for (rating in backend.state.happinessRatings()) {
            assertEquals("More offers please", rating.get("comment").asString)
            // Each rating lists the two row answers first and then the overall question, 100, with
            // the sad face picked on the first screen.
            assertEquals(listOf("101:HAPPY", "102:NEUTRAL", "100:SAD"), rating.getAsJsonArray("questions").map { it.asJsonObject.let { q -> q.get("id").asString + ":" + q.get("smiley").asString } })
        }
        (screen.childFragmentManager.fragments.first { it is CongratulationsSheet } as CongratulationsSheet).binding.btnAllow.performClick()
        idleUntil { tab.navController.currentDestination?.id == R.id.accountSettingFragment }
        assertEquals(R.id.accountSettingFragment, tab.navController.currentDestination?.id)
    }

    @Test
    fun aLinkedDeviceIsRemovedAfterTheConfirmation() {
        open(R.id.tvLinkedDevices, R.id.linkedDevicesListFragment)
        val devices = rows(R.id.rvDevicesList, 2)
        // Two of at most three devices are linked, and the first row is this device, which has no
        // remove button.
        assertEquals("2/3", view<TextView>(R.id.tvDeviceCount).text.toString())
        assertEquals("Android (this device)", devices[0].findViewById<TextView>(R.id.tvDeviceName).text.toString())
        assertFalse(devices[0].findViewById<View>(R.id.btnRemove).isShown)
        devices[1].findViewById<View>(R.id.btnRemove).performClick()
        confirm(screen)

        // After the consent, the list reloads to a single device, and the backend keeps only this
        // device's entry.
        idleUntil { view<TextView>(R.id.tvDeviceCount).text.toString() == "1/3" }
        assertEquals("1/3", view<TextView>(R.id.tvDeviceCount).text.toString())
        val member = backend.state.auth.find("member@example.test", null)
        assertEquals(listOf(""), backend.state.linkedDevices(member, "").map { it.get("device_uid").asString })
    }

    @Test
    fun theRedemptionHistoryFiltersByYear() {
        open(R.id.tvRedemptionHistory, R.id.redemptionHistoryListFragment)
        // The current year is read at run time, because the screen opens on that year.
        val year = java.time.Year.now().value.toString()
        idleUntil { view<View>(R.id.noRedemptionHistory).isShown }
        assertEquals("You have no redemptions in $year.", view<View>(R.id.noRedemptionHistory).findViewById<TextView>(R.id.messageText).text.toString())
        val years = rows(R.id.rvYears, 2).map { it.findViewById<TextView>(R.id.tvYear) }
        assertEquals(year, years[0].text.toString())
        assertTrue(years[0].isSelected)
        // Picking 2024 shows that year's two redemptions.
        years.first { it.text == "2024" }.performClick()

        val redemptions = rows(R.id.rvRedemptionHistory, 2)
        assertEquals("2 redemptions", view<TextView>(R.id.tvResultCount).text.toString())
        assertEquals("Green Grocer, Marina", redemptions[0].findViewById<TextView>(R.id.tvOutletName).text.toString())
        assertEquals("RX-4821", redemptions[0].findViewById<TextView>(R.id.tvReferenceCode).text.toString())
    }

    @Test
    fun withoutRedemptionsExploreOpensTheCategories() {
        // The old.member account has no redemptions, so the empty view with its explore button is
        // shown.
        open(R.id.tvRedemptionHistory, R.id.redemptionHistoryListFragment, "old.member@example.test")
        idleUntil { view<View>(R.id.noDataView).isShown }
        view<View>(R.id.noDataView).findViewById<View>(R.id.btnExplore).performClick()
        idleUntil { tab.navController.currentDestination?.id == R.id.categoriesListFragment }
        assertEquals(R.id.categoriesListFragment, tab.navController.currentDestination?.id)
    }

    /** Taps the Compose row [row] and answers the web page screen's URL, then goes back. */
    private fun webPage(row: String): String? {
        compose.onNodeWithText(row).performClick()
        idleUntil { tab.navController.currentDestination?.id == R.id.webViewScreen }
        // The web screen receives its page through the url argument of its back stack entry.
        val url = tab.navController.currentBackStackEntry!!.arguments!!.getString("url")
        // Popping the back stack returns to the about or help screen so that the next row can be
        // tapped.
        tab.navController.popBackStack()
        return url
    }

    @Test
    fun aboutOpensTheProgrammePageAndTheNewsLists() {
        open(R.id.tvAboutEsaad, R.id.aboutEsaadScreen)
        assertEquals(prefs.getSuccessData()!!.configs!!.aboutProgramUrl, webPage("About the programme"))
        compose.onNodeWithText("Success stories").performClick()
        idleUntil { tab.navController.currentDestination?.id == R.id.newsStoriesListFragment }
        // getBoolean defaults to true here, so a false result proves the stories screen was opened
        // with show_news set to false.
        assertEquals(false, tab.navController.currentBackStackEntry!!.arguments!!.getBoolean("show_news", true))
    }

    @Test
    fun helpOpensTheFaqsTermsAndPrivacyPages() {
        open(R.id.tvHelpSupport, R.id.helpAndSupportScreen)
        val configs = prefs.getSuccessData()!!.configs!!
        // Each row opens the web screen with its URL taken from the saved configs.
        assertEquals(configs.faqsUrl, webPage("FAQs"))
        assertEquals(configs.termsAndConditionsUrl, webPage("Terms and conditions"))
        assertEquals(configs.privacyPolicyUrl, webPage("Privacy policy"))
    }
}
