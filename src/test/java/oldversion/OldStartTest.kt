/*
 * Follows where the older app's splash screen sends the user. The destination depends on stored
 * flags (language chosen, saved user) and on the server's version answer. The user guide's swipe
 * and skip are also covered. The splash helper launches SplashActivity, waits until the
 * RegistrationViewModel's version response has a value, then lets a fixed time pass so any delayed
 * navigation has fired before started is read. A first start needs two splashes: the first leads
 * to the language choice, which sets the stored flag, and the second, with the flag set, leads to
 * the guide.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.preference.AppUtils
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel
import alraro.esaad.ae.esaad_alraro.ui.activities.NavBarActivity
import alraro.esaad.ae.esaad_alraro.ui.activities.SplashActivity
import alraro.esaad.ae.esaad_alraro.ui.user.LanguageActivity
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.quick_links.UserGuideActivity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** The older version's start: splash (token, session key, version check), language, user guide. */
@RunWith(RobolectricTestRunner::class)
class OldStartTest : OldAppTest() {

    /** The splash until it has moved on (or [seconds] after its version check). */
    private fun splash(seconds: Long = 6): SplashActivity {
        val splash = launch(SplashActivity::class.java)
        // ViewModelProvider on the splash returns the activity's own RegistrationViewModel if the
        // activity already created one, so this versionResponse is the one the splash's check
        // fills.
        val versionCheck = ViewModelProvider(splash)[RegistrationViewModel::class.java].versionResponse
        runUntil { versionCheck.value != null }
        // The extra wait, six seconds by default, covers any delay between the check and the
        // splash moving on.
        waitFor(seconds)
        return splash
    }

    @Test
    fun aFirstStartChoosesTheLanguageThenShowsTheGuide() {
        val splash = splash()
        assertEquals(LanguageActivity::class.java.name, started(splash)!!.component!!.className)

        val language = launch(LanguageActivity::class.java)
        // Picking English must mark the language as chosen and send the app back to the splash.
        language.findViewById<View>(R.id.btn_english).performClick()
        assertEquals(SplashActivity::class.java.name, started(language)!!.component!!.className)
        assertTrue(storage.isLanguageSelected)

        assertEquals(UserGuideActivity::class.java.name, started(splash())!!.component!!.className)
    }

    @Test
    fun aReturningUserGoesToTheMainScreen() {
        storage.setLanguageSelected(true)
        storage.saveUser(guest())
        // With a language chosen and a saved guest user, the splash goes straight to the main
        // screen.
        assertEquals(NavBarActivity::class.java.name, started(splash())!!.component!!.className)
    }

    @Test
    fun anOfferedUpdateStopsTheStartAtItsDialog() {
        storage.setLanguageSelected(true)
        // With the latest version set to 2.0 on the server, the check offers an update. The splash
        // then shows a dialog and starts nothing, so started returns null.
        backend.state.old.setLatestVersion("2.0")
        val splash = splash()
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertNull(started(splash))
    }

    @Test
    fun theGuideMovesOnASwipeAndSkipEntersAsAGuest() {
        val guide = launch(UserGuideActivity::class.java)
        val page = guide.findViewById<View>(R.id.lottie_animation)
        val time = SystemClock.uptimeMillis()
        // Down at x 300, move to 200, up at 50, all on y 300 within 20 ms: a leftward drag of 250
        // pixels that the guide should take as a swipe to the next page.
        page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300f, 300f, 0))
        page.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 200f, 300f, 0))
        page.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 50f, 300f, 0))
        // The second dot's tag holds the selected drawable's id, so the tag shows which page is
        // now current.
        assertEquals(R.drawable.rating_page_dot_selected, guide.findViewById<ImageView>(R.id.second_animation).tag)

        guide.findViewById<View>(R.id.guide_skip).performClick()
        assertEquals(NavBarActivity::class.java.name, started(guide)!!.component!!.className)
        // Skipping enters as a guest with user id -1 and stores the first-time preference as the
        // string true.
        assertEquals(-1, storage.user.userId)
        assertEquals("true", AppUtils.getPreference(context, "user_first_time", ""))
    }
}
