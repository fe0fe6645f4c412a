/*
 * Checks the home tab that the main screen shows first. One test waits for the new-deals list and
 * the banner carousel to fill and compares their counts and names. It then marks the first
 * banner's deal as a favourite and follows view all to the listing with its deal type argument.
 * The other test plants an invalid session key and expects a session-expired toast. After a tap on
 * refresh, the new deals are expected to load once the key has been renewed.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.discretescrollview.DiscreteScrollView
import alraro.esaad.ae.esaad_alraro.ui.activities.NavBarActivity
import alraro.esaad.ae.esaad_alraro.ui.activities.SplashActivity
import alraro.esaad.ae.esaad_alraro.ui.deal.listingDeal.ListingDealFragment
import alraro.esaad.ae.esaad_alraro.ui.home.NewHomeFragment
import alraro.esaad.ae.esaad_alraro.utils.SessionManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The older version's home tab: the backend's banners, new and featured deals, a favourite and view all. */
@RunWith(RobolectricTestRunner::class)
class OldHomeTest : OldDealsAppTest() {

    @Test
    fun theHomeShowsTheDealsAndAFavouriteReachesTheBackend() {
        signIn("employee@example.test", "Empl0yee!")
        val main = launch(NavBarActivity::class.java)
        // Home is the fragment shown right after launch, before any tab is chosen.
        assertTrue(main.currentFragment is NewHomeFragment)
        val banners = main.findViewById<DiscreteScrollView>(R.id.discreteBannerDeals)
        val newDeals = main.findViewById<RecyclerView>(R.id.new_deals_rv)
        // Both lists are awaited together before any check is made on either of them.
        runUntil { newDeals.adapter!!.itemCount == 2 && banners.adapter!!.itemCount == 3 }
        assertEquals("2", main.findViewById<TextView>(R.id.tv_new_deals_count).text.toString())
        assertEquals("2", main.findViewById<TextView>(R.id.tv_featured_deals_count).text.toString())
        assertEquals("Gym membership", newDeals.laidOut().getChildAt(0).findViewById<TextView>(R.id.tv_deal_name).text.toString())

        // Child 0 of the carousel is the first banner, whose deal has id 101.
        val coffee = banners.laidOut().getChildAt(0)
        assertEquals("Coffee for two", coffee.findViewById<TextView>(R.id.deal_name).text.toString())
        coffee.findViewById<View>(R.id.img_favourite).performClick()
        // The favourite appears in local storage as a string id, and only then is the server's
        // record checked.
        runUntil { storage.favoriteDealIds.contains("101") }
        assertTrue(backend.state.old.deals.favourites("employee@example.test").contains(101))

        main.findViewById<View>(R.id.ll_new_viewall).performClick()
        runUntil { main.currentFragment is ListingDealFragment }
        // View all opens the listing with DEAL_TYPE set to new in its arguments.
        assertEquals("new", main.currentFragment!!.requireArguments().getString("DEAL_TYPE"))
    }

    @Test
    fun anExpiredSessionKeyIsRenewedFromTheConfigAndTheHomeReloads() {
        signIn("employee@example.test", "Empl0yee!")
        // Set after sign-in, so only the session key is bad while the access token stays valid.
        SessionManager.getInstance().sessionKey = "expired"
        // fetchStarted is a static flag, so it is set before launch and reset in finally.
        // Otherwise its value would carry into later tests in the same process.
        SplashActivity.fetchStarted = true
        try {
            val main = launch(NavBarActivity::class.java)
            runUntil { ShadowToast.getTextOfLatestToast() == "Session expired" }
            assertEquals("Session expired", ShadowToast.getTextOfLatestToast())
            // Refresh retries the home load. The new-deals list fills only after a valid key is in
            // use again.
            main.findViewById<View>(R.id.btn_refresh).performClick()
            runUntil { main.findViewById<RecyclerView>(R.id.new_deals_rv).adapter!!.itemCount == 2 }
            assertEquals(2, main.findViewById<RecyclerView>(R.id.new_deals_rv).adapter!!.itemCount)
        } finally {
            SplashActivity.fetchStarted = false
        }
    }
}
