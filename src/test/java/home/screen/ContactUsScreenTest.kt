/*
 * Opens home's contact-us form in MainActivity under Robolectric and sends it to a local
 * BackendServer. setUp stores configs as the splash screen would: the seed's captcha flag and
 * inquiry types, with each name reduced to its English text. openContactUs builds the activity,
 * sets the home graph before start, and taps ivContactUs. pickTopic sets a topic as a drop-down
 * tap would, and idleUntil drains the main looper. The signed-in test checks the submission the
 * backend recorded, and the guest test checks only when Send is enabled.
 */
package home.screen

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeFragment
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.ContactUsFragment
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.account.model.ConfigsData
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
import backend.BackendServer
import com.google.gson.Gson
import com.google.gson.JsonObject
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

/** Home's contact-us icon: the Contact us form and its submission, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContactUsScreenTest {

    /**
     * A getter, so every use reads the current AuthConfig.appSharedStorage.
     */
    private val prefs get() = AuthConfig.appSharedStorage
    private lateinit var backend: BackendServer
    /**
     * Set by openContactUs; the sent-form test reads it again to see the screen go back to home.
     */
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        // Clears a snackbar from an earlier test, so the message check sees only this one.
        SnackbarUtils.currentSnackbar = null
        backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
        // The configs as the splash screen stores them: the seed's topics (in English) and its captcha flag.
        val seed = backend.state.configsData()
        val configs = JsonObject()
        // Copies only is_captcha_verification into the configs object; other seed configs are left
        // out.
        configs.add("configs", JsonObject().apply { add("is_captcha_verification", seed.getAsJsonObject("configs")["is_captcha_verification"]) })
        // deepCopy keeps the seed's own array unchanged while each name is replaced.
        configs.add("inquiry_types", seed.getAsJsonArray("inquiry_types").deepCopy().onEach {
            it.asJsonObject.add("name", it.asJsonObject.getAsJsonObject("name")["en"])
        })
        // Stored as ConfigsData through Gson, as the form reads it from prefs.
        prefs.setConfigs(Gson().fromJson(configs, ConfigsData::class.java))
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Returns at the 10 second deadline without failing.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A final idle runs tasks posted by the last round, even when the condition was already
        // met.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Home (home_navigation in MainActivity's host), then its contact-us icon. */
    private fun openContactUs(): View {
        // Only created here, so the graph can be changed before the fragments start.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        host = controller.get().supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        // home_navigation replaces the host's graph, so home opens first and splash and sign-in
        // are skipped.
        host.navController.setGraph(R.navigation.home_navigation)
        controller.start().resume().visible()
        // Its primary fragment after start is taken as HomeFragment; the cast throws otherwise.
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        idleUntil { home.view != null }
        home.requireView().findViewById<View>(R.id.ivContactUs).performClick()
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? ContactUsFragment)?.view != null }
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /** The topic list's row [row], picked as a tap on the open drop-down does. */
    private fun pickTopic(view: View, row: Int) {
        val topics = view.findViewById<AutoCompleteTextView>(R.id.acType)
        topics.showDropDown()
        // false keeps the autocomplete filter from running on the set text.
        topics.setText(topics.adapter.getItem(row).toString(), false)
        topics.dismissDropDown()
        // The listener is called by hand with null parent and view, so it must rely only on
        // position and id.
        topics.onItemClickListener.onItemClick(null, null, row, row.toLong())
    }

    /**
     * Looks up an EditText by id inside this view and sets its text.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun aSignedInUserSendsTheFormAndTheBackendHoldsIt() {
        // Signs in the seeded member before the form opens, so it shows the signed-in fields.
        prefs.saveToken(backend.state.auth.openSession(backend.state.auth.find("member@example.test", null)))
        val view = openContactUs()
        assertEquals("Contact Esaad", view.findViewById<TextView>(R.id.tvTitle).text.toString())
        // A signed-in user gives no name, email or mobile.
        assertFalse(view.findViewById<View>(R.id.etName).isShown)

        // Row 1 here is the topic whose type the backend records as "complaint".
        pickTopic(view, 1)
        view.type(R.id.etSubject, "Card not received")
        view.type(R.id.etDescription, "My card has not arrived, please check.")
        assertTrue(view.findViewById<View>(R.id.btnSend).isEnabled)
        view.findViewById<View>(R.id.btnSend).performClick()

        idleUntil { host.childFragmentManager.primaryNavigationFragment is HomeFragment }
        // single() fails unless exactly one submission was recorded.
        val sent = backend.state.contactSubmissions().single()
        assertEquals("complaint", sent["type"].asString)
        assertEquals("Card not received", sent["subject"].asString)
        assertEquals("My card has not arrived, please check.", sent["comment"].asString)
        // The backend records that the request came with a session.
        assertTrue(sent["signed_in"].asBoolean)
        // The thank-you text is read from the tvMessage of the snackbar the app keeps in
        // SnackbarUtils.
        assertEquals("Thank you for contacting us. We will get back to you soon.",
            SnackbarUtils.currentSnackbar?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString())
    }

    @Test
    fun aGuestsMobileWithoutTheCountryPlusKeepsSendOff() {
        val view = openContactUs()
        pickTopic(view, 0)
        view.type(R.id.etName, "Omar")
        view.type(R.id.etEmail, "omar@example.com")
        view.type(R.id.etSubject, "Question")
        view.type(R.id.etDescription, "Where can I use the card")
        // The number given without a leading plus.
        view.type(R.id.etMobile, "971501234567")
        assertTrue(view.findViewById<View>(R.id.etMobile).isShown)
        // Even with every other field filled, Send stays disabled for this mobile.
        assertFalse(view.findViewById<View>(R.id.btnSend).isEnabled)

        // The same digits with a leading plus enable Send.
        view.type(R.id.etMobile, "+971501234567")
        assertTrue(view.findViewById<View>(R.id.btnSend).isEnabled)
    }
}
