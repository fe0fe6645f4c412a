/*
 * Checks the dashboard for two signed-in users. A retailer reaches it from the bottom navigation
 * and first sees the sold-deals title with a zero count. After choosing the third tab, the
 * retailer sees a count and a total, and can open a deal from the list. An employee reaches it
 * through the drawer, sees one availed deal with its saving, and the card opens the detail screen
 * with that deal as a parcelable extra.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.data.model.availed.AvailedDeal
import alraro.esaad.ae.esaad_alraro.ui.activities.MainDealDetailActivity
import alraro.esaad.ae.esaad_alraro.ui.activities.NavBarActivity
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.dashboard.DashboardFragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The older version's dashboard: a member's availed deals and savings (from the drawer), a retailer's sales, by day. */
@RunWith(RobolectricTestRunner::class)
class OldDashboardTest : OldDealsAppTest() {

    /**
     * Reads a TextView's text as a String. If the id is not in the activity's current views,
     * findViewById gives null and the call throws.
     */
    private fun text(screen: android.app.Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test
    fun aRetailersDashboardTabShowsTodaysThenTheWeeksSales() {
        // The sign-in stores the access token and profile that decide which dashboard the screen
        // builds.
        signIn("retailer@example.test", "Reta1ler!")
        val main = launch(NavBarActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_dashboard
        // The count starts empty and is filled only when the backend answers, so the test waits
        // for both the fragment and a non-empty count.
        runUntil { main.currentFragment is DashboardFragment && text(main, R.id.tv_total_availed).isNotEmpty() }
        assertEquals("Sold deals", text(main, R.id.dashboard_title))
        assertEquals("0", text(main, R.id.tv_total_availed))

        // Index 2 is the third tab. waitFor(1) lets its delayed work run before the test polls for
        // the new count.
        main.findViewById<TabLayout>(R.id.tl_dashboard).getTabAt(2)!!.select()
        waitFor(1)
        runUntil { text(main, R.id.tv_total_availed) == "2" }
        // The total is shown with a thousands separator and a currency suffix, so 1800 appears as
        // 1,800 AED.
        assertEquals("1,800 AED", text(main, R.id.tv_total_saved))
        // A deal the seed gives no picture of opens too.
        main.findViewById<RecyclerView>(R.id.rv_dashboard_deals).laidOut().getChildAt(0).findViewById<android.view.View>(R.id.card_view_deal).performClick()
        // Robolectric records the intent instead of starting the detail activity, and started()
        // reads it back.
        assertEquals(MainDealDetailActivity::class.java.name, started(main)!!.component!!.className)
    }

    @Test
    fun anEmployeesDashboardFromTheDrawerOpensTheDealOfTheDay() {
        signIn("employee@example.test", "Empl0yee!")
        val main = launch(NavBarActivity::class.java)
        // performIdentifierAction fires the drawer item's selection as a tap on it would, without
        // opening the drawer.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_dashboard, 0)
        runUntil { main.currentFragment is DashboardFragment && text(main, R.id.tv_total_availed).isNotEmpty() }
        assertEquals("1", text(main, R.id.tv_total_availed))
        assertEquals("40 AED", text(main, R.id.tv_total_saved))
        val list = main.findViewById<RecyclerView>(R.id.rv_dashboard_deals).laidOut()
        assertEquals("Coffee for two", list.getChildAt(0).findViewById<TextView>(R.id.tv_deal_name).text.toString())
        list.getChildAt(0).findViewById<android.view.View>(R.id.card_view_deal).performClick()
        val opened = started(main)!!
        assertEquals(MainDealDetailActivity::class.java.name, opened.component!!.className)
        // The clicked card passes the availed deal as a parcelable under AVAILED_DEALS, and its
        // dealId is the same 101 as the listed deal.
        assertEquals(101, opened.getParcelableExtra<AvailedDeal>("AVAILED_DEALS")!!.dealId)
    }
}
