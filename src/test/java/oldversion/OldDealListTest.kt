/*
 * Checks the deal lists reachable from the main screen. Each test signs in a seeded user, launches
 * the navigation activity and switches to a tab or a drawer item. It then polls until the adapter
 * count and the laid-out row count both reach the expected number, and only then compares names.
 * The tests cover the full list and its order, the second category's list, a retailer's list with
 * the redeem icon, and removing a favourite from the list and from the server.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.ui.activities.MainDealDetailActivity
import alraro.esaad.ae.esaad_alraro.ui.activities.NavBarActivity
import alraro.esaad.ae.esaad_alraro.ui.categories.CategoriesFragment
import alraro.esaad.ae.esaad_alraro.ui.deal.listingDeal.ListingDealFragment
import alraro.esaad.ae.esaad_alraro.ui.user.favourite.FavoriteDealFragment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The older version's deal lists: the deals tab, a category's deals, the retailer's own deals and the favourites. */
@RunWith(RobolectricTestRunner::class)
class OldDealListTest : OldDealsAppTest() {

    /**
     * Lays the list out so its rows are bound, then reads the deal name of every attached child.
     * Only rows that fit within the 4000-pixel height are counted.
     */
    private fun names(list: RecyclerView) = (0 until list.laidOut().childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.tv_deal_name).text.toString()
    }

    /**
     * Setting selectedItemId selects the item as a tap would, so the fragment switch follows.
     */
    private fun tab(main: NavBarActivity, item: Int) {
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = item
    }

    @Test
    fun theDealsTabListsEveryDealNewestFirstAndOpensOne() {
        signIn("employee@example.test", "Empl0yee!")
        val main = launch(NavBarActivity::class.java)
        tab(main, R.id.navigation_deals)
        runUntil { main.currentFragment is ListingDealFragment }
        val list = main.findViewById<RecyclerView>(R.id.deal_recycler_view)
        // Both counts are checked, because the adapter can hold all five items before the rows are
        // laid out.
        runUntil { list.adapter!!.itemCount == 5 && names(list).size == 5 }
        // The order comes from the backend, newest first.
        assertEquals(listOf("Gym membership", "Coffee for two", "Family dinner", "Personal training", "Summer collection"), names(list))

        // Child 1 is the second row, whose deal has id 101, as the extra checked below shows.
        list.getChildAt(1).findViewById<View>(R.id.card_view_deal).performClick()
        val detail = started(main)!!
        assertEquals(MainDealDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(101, detail.getParcelableExtra<alraro.esaad.ae.esaad_alraro.data.model.Deal>("LISTING_DEAL")!!.id)
    }

    @Test
    fun aCategoryListsItsDeals() {
        signIn("employee@example.test", "Empl0yee!")
        val main = launch(NavBarActivity::class.java)
        tab(main, R.id.navigation_categories)
        runUntil { main.currentFragment is CategoriesFragment }
        val grid = main.findViewById<RecyclerView>(R.id.rv_categories)
        // Three categories come from the backend, and child 1 is the second of them.
        runUntil { grid.adapter!!.itemCount == 3 }
        grid.laidOut().getChildAt(1).findViewById<View>(R.id.ll_category).performClick()
        runUntil { main.currentFragment is ListingDealFragment }
        val list = main.findViewById<RecyclerView>(R.id.deal_recycler_view)
        // The second category holds two of the five deals.
        runUntil { list.adapter!!.itemCount == 2 && names(list).size == 2 }
        assertEquals(listOf("Gym membership", "Personal training"), names(list))
    }

    @Test
    fun aRetailerSeesTheCompanysDeals() {
        signIn("retailer@example.test", "Reta1ler!")
        val main = launch(NavBarActivity::class.java)
        // No tab is selected here: the list is found in the screen exactly as it launches for this
        // user.
        val list = main.findViewById<RecyclerView>(R.id.deal_recycler_view)
        runUntil { list.adapter!!.itemCount == 2 && names(list).size == 2 }
        assertEquals(listOf("Gym membership", "Personal training"), names(list))
        // The redeem icon is shown on the retailer's rows.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.img_redeem).visibility)
    }

    @Test
    fun theFavouritesListTheMembersFavouritesAndTheHeartRemovesOne() {
        signIn("employee@example.test", "Empl0yee!")
        val main = launch(NavBarActivity::class.java)
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_favourite, 0)
        runUntil { main.currentFragment is FavoriteDealFragment }
        val list = main.findViewById<RecyclerView>(R.id.rv_favourites)
        // The seeded member has exactly one favourite.
        runUntil { list.adapter!!.itemCount == 1 && names(list).size == 1 }
        assertEquals(listOf("Family dinner"), names(list))

        // Tapping the heart on a favourite row removes that deal. Both the list and the server's
        // record must then be empty.
        list.getChildAt(0).findViewById<View>(R.id.img_favourite).performClick()
        runUntil { list.adapter!!.itemCount == 0 }
        assertTrue(backend.state.old.deals.favourites("employee@example.test").isEmpty())
        // With no rows left, the empty-state text is shown.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_noDataFound).visibility)
    }
}
