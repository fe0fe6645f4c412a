/*
 * Checks the main screen's shell for a guest and for a signed-in user: the bottom bar, the drawer
 * header and footer, logout, and a drawer page opened in the detail host. Each test seeds storage
 * directly and then launches NavBarActivity. Drawer actions are triggered through
 * performIdentifierAction on the NavigationView menu, and the started intent shows where the app
 * went. Logout differs by user: a guest goes straight to login, while a signed-in user must
 * confirm in a dialog, after which storage is cleared.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile
import alraro.esaad.ae.esaad_alraro.ui.activities.NavBarActivity
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity
import alraro.esaad.ae.esaad_alraro.ui.user.LoginActivity
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.quick_links.QuickLinksFragment
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The older version's shell: the main screen's bars, drawer and logout, and the detail host. */
@RunWith(RobolectricTestRunner::class)
class OldShellTest : OldAppTest() {

    private fun drawer(activity: NavBarActivity) = activity.findViewById<NavigationView>(R.id.nav_view)

    @Test
    fun aGuestGetsTheGuestMenusAndLogoutLeadsToLogin() {
        storage.saveUser(guest())
        val main = launch(NavBarActivity::class.java)
        // A guest's bottom bar is expected to show five items.
        assertEquals(5, main.findViewById<BottomNavigationView>(R.id.navigation).menu.size())
        // Clicking the home item comes before reading the drawer header, which is expected to show
        // Guest for this user.
        shadowOf(main).clickMenuItem(android.R.id.home)
        assertEquals("Guest", drawer(main).getHeaderView(0).findViewById<TextView>(R.id.textViewUserName).text.toString())
        // The footer text is built with the current year, so the expected string follows the clock
        // and the test does not go stale.
        assertEquals("© ${Calendar.getInstance().get(Calendar.YEAR)} Esaad. All rights reserved.",
            (drawer(main).menu.findItem(R.id.nav_footer_bottom).actionView!!.findViewById<TextView>(R.id.logout)).text.toString())

        // For a guest, logout starts LoginActivity immediately with no confirmation dialog, unlike
        // the signed-in case below.
        drawer(main).menu.performIdentifierAction(R.id.nav_logout, 0)
        assertEquals(LoginActivity::class.java.name, started(main)!!.component!!.className)
    }

    @Test
    fun aSignedInUserConfirmsTheLogoutAndTheSessionIsCleared() {
        storage.saveUser(UserProfile().apply { userId = 11; setNameEn("Sara Ahmed"); userType = "User" })
        storage.saveAccessToken("token")
        val main = launch(NavBarActivity::class.java)
        drawer(main).menu.performIdentifierAction(R.id.nav_logout, 0)
        // A signed-in logout opens a confirmation dialog, and nothing is cleared until its btn_yes
        // is clicked.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_yes).performClick()
        waitFor(1)

        // Both the user and the access token must be gone, and the main screen must finish, so
        // going back cannot return to the signed-in shell.
        assertNull(storage.user)
        assertNull(storage.accessToken)
        assertTrue(main.isFinishing)
        assertEquals(LoginActivity::class.java.name, started(main)!!.component!!.className)
    }

    @Test
    fun theDrawersPagesOpenInTheDetailHostAndBackClosesIt() {
        storage.saveUser(guest())
        val main = launch(NavBarActivity::class.java)
        drawer(main).menu.performIdentifierAction(R.id.nav_quick_links, 0)
        val intent = started(main)!!
        assertEquals(SecondDetailActivity::class.java.name, intent.component!!.className)
        // The QUICK_LINKS extra is what makes the generic detail host show the quick links page.
        assertTrue(intent.getBooleanExtra("QUICK_LINKS", false))

        val detail = launch(SecondDetailActivity::class.java, Intent(intent))
        assertTrue(detail.currentFragment is QuickLinksFragment)
        // Back on the detail host finishes the activity rather than popping to an earlier
        // fragment.
        detail.onBackPressed()
        assertTrue(detail.isFinishing)
    }
}
