/*
 * Drives the deal detail screen against the test backend, with each test signing the employee in
 * and opening a deal through detail. detail hands the activity only a deal id and a branch id, so
 * each test waits until the screen has fetched the rest and shows the expected name before it taps
 * anything. Where it can, a test checks a result twice: once on the screen and once in the
 * backend's or local storage's record of favourites and reviews.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.data.model.Deal
import alraro.esaad.ae.esaad_alraro.ui.activities.MainDealDetailActivity
import android.Manifest
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older version's deal details: the deal at its branch, its other branch picked, a favourite, the map tab and a review. */
@RunWith(RobolectricTestRunner::class)
class OldDealDetailTest : OldDealsAppTest() {

    private fun detail(id: Int = 101, branchId: Int = 1001, name: String = "Coffee for two"): MainDealDetailActivity {
        signIn("employee@example.test", "Empl0yee!")
        // Gson fills only id and branchId from this JSON, so the name, location and branches must
        // come from the server, which is why the name is awaited below.
        val deal = Gson().fromJson("{\"id\": $id, \"branchId\": $branchId}", Deal::class.java)
        val activity = launch(MainDealDetailActivity::class.java, Intent(context, MainDealDetailActivity::class.java).putExtra("LISTING_DEAL", deal))
        // While the pager has no adapter, the condition calls waitFor(1) and then yields false, so
        // each failed check is followed by a wait before the next try.
        runUntil { activity.findViewById<ViewPager>(R.id.viewPager_subDeals).adapter != null || waitFor(1).let { false } }
        // The safe calls allow for a missing or empty name view, and the check passes only once it
        // reads the expected name, "Coffee for two" by default.
        runUntil { activity.findViewById<TextView>(R.id.tv_deal_name)?.text?.toString() == name }
        return activity
    }

    /**
     * Deal 101 is opened at branch 1001, so the branch list holds one row for the other branch,
     * and tapping that row must move the location text from Downtown to Marina.
     */
    @Test
    fun theDealShowsWithItsOtherBranchAndTheHeartMakesItAFavourite() {
        val activity = detail()
        assertEquals(3, activity.findViewById<ViewPager>(R.id.viewPager_subDeals).adapter!!.count)
        assertEquals("Blue Cafe Downtown", activity.findViewById<TextView>(R.id.tv_deal_location).text.toString())
        // The share button is looked up inside the pager, so it belongs to a pager page and not to
        // the activity's own layout.
        assertNotNull(activity.findViewById<ViewPager>(R.id.viewPager_subDeals).findViewById<ImageView>(R.id.deal_share_fab_button).drawable)
        val branches = activity.findViewById<RecyclerView>(R.id.rv_branches)
        runUntil { branches.adapter!!.itemCount == 1 }
        assertEquals("Blue Cafe Marina", branches.laidOut().getChildAt(0).findViewById<TextView>(R.id.tv_branch_name).text.toString())
        assertEquals("01 Oct 2027", branches.laidOut().getChildAt(0).findViewById<TextView>(R.id.tv_end_date).text.toString())

        activity.findViewById<View>(R.id.imageViewFavorite).performClick()
        runUntil { storage.favoriteDealIds.contains("101") }
        // Deal 102 is already a favourite in the backend's data, as the next test shows, so adding
        // 101 puts it after 102.
        assertEquals(listOf(102, 101), backend.state.old.deals.favourites("employee@example.test"))

        branches.laidOut().getChildAt(0).findViewById<View>(R.id.card_view_branches).performClick()
        // The condition waits a step before each read, because the location changes only after the
        // other branch's deal has loaded.
        runUntil { waitFor(1).let { activity.findViewById<TextView>(R.id.tv_deal_location).text.toString() == "Blue Cafe Marina" } }
        assertEquals("Blue Cafe Marina", activity.findViewById<TextView>(R.id.tv_deal_location).text.toString())
    }

    /** The heart of a deal that is already a favourite takes it out, on the server and in the stored favourites. */
    @Test
    fun aFavouriteDealsHeartTakesItOut() {
        // Deal 102 at branch 1003 starts as a favourite, so here the heart removes it instead of
        // adding it.
        val activity = detail(102, 1003, "Family dinner")
        activity.findViewById<View>(R.id.imageViewFavorite).performClick()
        runUntil { backend.state.old.deals.favourites("employee@example.test").isEmpty() }
        // One more step lets the app update its stored favourites after the server answers and
        // before the local check.
        waitFor(1)
        assertEquals(listOf<Int>(), backend.state.old.deals.favourites("employee@example.test"))
        assertEquals(false, storage.favoriteDealIds.contains("102"))
    }

    @Test
    fun theMapTabShowsTheBranchAndItsTapTheDealCard() {
        // Coarse location is granted before launch so that the map tab can show the member's own
        // position, which is checked by the "My location" marker below.
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = detail()
        // Page 1 of the pager is the map tab.
        activity.findViewById<ViewPager>(R.id.viewPager_subDeals).currentItem = 1
        val map = activity.findViewById<ViewGroup>(R.id.mapView)
        // The map's children without a content description are the deal markers, and the one
        // described as "My location" is the member's position.
        runUntil { map.children.any { it.contentDescription == null } }
        map.children.first { it.contentDescription == null }.performClick()
        val card = activity.findViewById<View>(R.id.rl_mapView_)
        runUntil { card.visibility == View.VISIBLE }
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recyclerViewMapDeals).adapter!!.itemCount)
        assertTrue(map.children.any { it.contentDescription == "My location" })
        // A down event and an up event at the same point, 50 ms apart, make a tap on the map away
        // from the marker, and that tap must hide the deal card.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2f, 2f, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 2f, 2f, 0))
        assertEquals(View.GONE, card.visibility)
    }

    @Test
    fun aReviewWithItsRatingIsAdded() {
        val activity = detail()
        val reviews = activity.findViewById<RecyclerView>(R.id.recyclerViewReviews)
        // The deal starts with one review, so the new one becomes the second row.
        runUntil { reviews.adapter?.itemCount == 1 }
        activity.findViewById<View>(R.id.add_review_fab_button).performClick()
        // The rating is set on the first step, and arrow_forward moves on to the comment step
        // before the comment is typed.
        activity.findViewById<RatingBar>(R.id.user_rating).rating = 5f
        activity.findViewById<View>(R.id.arrow_forward).performClick()
        activity.findViewById<TextInputEditText>(R.id.et_comment).setText("Lovely place")
        activity.findViewById<View>(R.id.btn_submit).performClick()
        runUntil { reviews.adapter?.itemCount == 2 }
        val added = reviews.laidOut().getChildAt(1)
        assertEquals("Lovely place", added.findViewById<TextView>(R.id.textViewReview).text.toString())
        // The new row shows the signed-in employee's short name from the backend's data.
        assertEquals("Sara A.", added.findViewById<TextView>(R.id.textViewUsername).text.toString())
    }
}
