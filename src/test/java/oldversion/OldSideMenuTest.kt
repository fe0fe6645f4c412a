/*
 * Drives each side-menu page of the older screens by launching SecondDetailActivity with one
 * boolean extra that names the page. Each test then checks what the page shows or which intent it
 * starts. A session is opened before every test, and each test builds its own pages through page,
 * so no page carries over between tests. Pages that load data are polled with runUntil before
 * their views are read. Lists are measured and laid out by hand so that rows exist as views. Flows
 * that span screens launch the next activity from the intent the previous one started.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.base.BaseApplication
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity
import alraro.esaad.ae.esaad_alraro.ui.activities.ThirdDetailActivity
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.quick_links.UserGuideActivity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The older version's side-menu pages in the detail host, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OldSideMenuTest : OldAppTest() {

    /**
     * Runs before every test, so every page below is opened only after openSession has run.
     */
    @Before
    fun session() = openSession()

    /**
     * The flag extra is always set to true. The extras block runs on the same intent after that,
     * so it can add more extras or replace the flag before launch; by default it adds nothing.
     */
    private fun page(flag: String, extras: Intent.() -> Unit = {}) =
        launch(SecondDetailActivity::class.java, Intent(context, SecondDetailActivity::class.java).putExtra(flag, true).apply(extras))

    /**
     * Returns the TextView's text as a String so it can be compared with plain strings and checked
     * with isNotEmpty or startsWith.
     */
    private fun text(activity: SecondDetailActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun quickLinksOpenTheirPagesAndTheGuide() {
        val links = page("QUICK_LINKS")
        links.findViewById<View>(R.id.card_about_us).performClick()
        // getBooleanExtra defaults to false here, so an intent that lacks the ABOUT extra fails
        // the assert instead of passing.
        assertTrue(started(links)!!.getBooleanExtra("ABOUT", false))
        links.findViewById<View>(R.id.card_user_guide).performClick()
        // started is read again after the second click, so it must now give the guide's intent and
        // not the about intent from before.
        val guide = started(links)!!
        assertEquals(UserGuideActivity::class.java.name, guide.component!!.className)
        assertTrue(guide.getBooleanExtra("USER_GUIDE", false))
    }

    @Test
    fun privacyTermsAndAboutShowTheBackendsPages() {
        // Each pair is a page flag and the opening words its text must have. Only the start is
        // compared, so a longer text still passes.
        for ((flag, words) in listOf("PRIVACY" to "Your data stays", "TERMS" to "Use the card only", "ABOUT" to "Esaad brings discounts")) {
            val page = page(flag)
            // The text arrives after a load, so the view is read only once it is no longer empty.
            runUntil { text(page, R.id.textViewHtml).isNotEmpty() }
            // The loaded text is also the assert message, so a failure shows what the page
            // actually displayed.
            assertTrue(text(page, R.id.textViewHtml), text(page, R.id.textViewHtml).startsWith(words))
        }
    }

    @Test
    fun contactUsListsTheOfficesDetails() {
        val page = page("CONTACT_US")
        val list = page.findViewById<RecyclerView>(R.id.rv_contactUs)
        // The adapter is only checked once it has been set; until then there are no rows to look
        // at.
        runUntil { list.adapter != null }
        // Measuring and laying out in a 1000 by 2000 box makes the RecyclerView bind rows, so
        // getChildAt(0) is a real row and not null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // The list must have six entries, and the first row must show the phone entry with its
        // number.
        assertEquals(6, list.adapter!!.itemCount)
        assertEquals("Phone", list.getChildAt(0).findViewById<TextView>(R.id.contactName).text.toString())
        assertEquals("+97141234567", list.getChildAt(0).findViewById<TextView>(R.id.contactValue).text.toString())
    }

    @Test
    fun partnersShowTheColumnOfTheLanguage() {
        val page = page("PARTNER_PRIVILEGES")
        // In the language the test runs in, only the end column is shown. The start column must be
        // GONE, which also removes it from layout, not merely INVISIBLE.
        assertEquals(View.GONE, page.findViewById<View>(R.id.gold_perc_start).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.gold_perc_end).visibility)
    }

    @Test
    fun theUserGuidePageLoadsTheWalkthrough() {
        val animation = page("USER_GUIDE").findViewById<LottieAnimationView>(R.id.lottie_animation)
        // The composition loads after launch, so its end frame is read only once it is set. The
        // 0.1 tolerance absorbs float rounding around 600.
        runUntil { animation.composition != null }
        assertEquals(600f, animation.composition!!.endFrame, 0.1f)
    }

    @Test
    fun aSignedInUserChangesThePassword() {
        // Logs in through the app's own API client and stores the returned access token, so the
        // change-password request is sent as that signed-in employee.
        storage.setAccessToken(alraro.esaad.ae.esaad_alraro.api.client.ApiClientBuilder(context).apiRequest
            .login(mapOf("email" to "employee@example.test", "password" to "Empl0yee!")).execute().body()!!.data.accessToken)
        val page = page("CHANGE_PASSWORD")
        // A wrong current password together with a matching new pair gets past the form, so the
        // refusal must come back from the server as a toast.
        page.findViewById<EditText>(R.id.et_old_password).setText("wrong")
        page.findViewById<EditText>(R.id.et_new_password).setText("N3wPass!")
        page.findViewById<EditText>(R.id.et_confirm_password).setText("N3wPass!")
        page.findViewById<View>(R.id.btn_change_password).performClick()
        // Waits for any toast to appear, because the answer arrives from the network.
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The current password is wrong", ShadowToast.getTextOfLatestToast())

        // Only the current password is corrected here. The new and confirm fields still hold
        // N3wPass! from the first attempt.
        page.findViewById<EditText>(R.id.et_old_password).setText("Empl0yee!")
        page.findViewById<View>(R.id.btn_change_password).performClick()
        // The page finishing is taken as the sign that the change succeeded.
        runUntil { page.isFinishing }
        // Reads the password stored on the server, so the change is proven there and not only in
        // the UI.
        assertEquals("N3wPass!", backend.state.old.password("employee@example.test"))
    }

    @Test
    fun newsListFilterAndDetail() {
        // The filter page does not search by itself. Its search button must start a list intent
        // that carries the typed text as FILTER_TEXT.
        val filter = page("NEWS_FILTER")
        filter.findViewById<EditText>(R.id.editTextTitle).setText("faster")
        filter.findViewById<View>(R.id.btn_search).performClick()
        val filtered = started(filter)!!
        assertEquals("faster", filtered.getStringExtra("FILTER_TEXT"))

        // The started intent is launched exactly as it is, so the list page gets the extras the
        // filter put in.
        val list = launch(SecondDetailActivity::class.java, filtered).findViewById<RecyclerView>(R.id.rv_news)
        runUntil { list.adapter!!.itemCount > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Only one news item matches the text faster.
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        // The row's context is the list activity, so started is read from that activity to get the
        // detail intent.
        val detail = started(list.context as SecondDetailActivity)!!
        assertEquals(ThirdDetailActivity::class.java.name, detail.component!!.className)
        val news = launch(ThirdDetailActivity::class.java, detail)
        assertEquals("App update", news.findViewById<TextView>(R.id.textViewTitle).text.toString())
        assertEquals("Find offers faster.", news.findViewById<TextView>(R.id.textViewInfoOverview).text.toString())
    }

    @Test
    fun settingsChangeTheLanguageAndTheFingerprintLogin() {
        val settings = page("USER_SETTINGS")
        // Setting isChecked in code fires the switch's listener, which must store enable right
        // away.
        settings.findViewById<CompoundButton>(R.id.switch_touch_id).isChecked = true
        assertEquals("enable", storage.touchIdStatus)
        settings.findViewById<View>(R.id.tv_language).performClick()
        // The language page is launched from the intent that the settings row started.
        val language = launch(SecondDetailActivity::class.java, started(settings)!!)
        language.findViewById<View>(R.id.btn_arabic).performClick()
        // Choosing Arabic must set the locale helper's language, flag a restart and finish the
        // language page, all at once.
        assertEquals("ar", BaseApplication.localeHelper.language)
        assertTrue(storage.isRestartRequired)
        assertTrue(language.isFinishing)
        // A fresh settings page is launched, so its label is read under the newly chosen language.
        assertEquals("اللغة", text(page("USER_SETTINGS"), R.id.tv_language))
    }
}
