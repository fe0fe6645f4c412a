package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.data.model.Deal
import alraro.esaad.ae.esaad_alraro.ui.activities.MainDealDetailActivity
import android.content.Intent
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The older version's deal details: the deal at its branch, its other branches, a favourite and a review. */
@RunWith(RobolectricTestRunner::class)
class OldDealDetailTest : OldDealsAppTest() {

    private fun detail(): MainDealDetailActivity {
        signIn("employee@example.test", "Empl0yee!")
        val deal = Gson().fromJson("{\"id\": 101, \"branchId\": 1001}", Deal::class.java)
        val activity = launch(MainDealDetailActivity::class.java, Intent(context, MainDealDetailActivity::class.java).putExtra("LISTING_DEAL", deal))
        runUntil { activity.findViewById<ViewPager>(R.id.viewPager_subDeals).adapter != null || waitFor(1).let { false } }
        runUntil { activity.findViewById<TextView>(R.id.tv_deal_name)?.text?.toString() == "Coffee for two" }
        return activity
    }

    @Test
    fun theDealShowsWithItsOtherBranchAndTheHeartMakesItAFavourite() {
        val activity = detail()
        assertEquals(3, activity.findViewById<ViewPager>(R.id.viewPager_subDeals).adapter!!.count)
        assertEquals("Blue Cafe Downtown", activity.findViewById<TextView>(R.id.tv_deal_location).text.toString())
        val branches = activity.findViewById<RecyclerView>(R.id.rv_branches)
        runUntil { branches.adapter!!.itemCount == 1 }
        assertEquals("Blue Cafe Marina", branches.laidOut().getChildAt(0).findViewById<TextView>(R.id.tv_branch_name).text.toString())

        activity.findViewById<View>(R.id.imageViewFavorite).performClick()
        runUntil { storage.favoriteDealIds.contains("101") }
        assertEquals(listOf(102, 101), backend.state.old.deals.favourites("employee@example.test"))
    }

    @Test
    fun aReviewWithItsRatingIsAdded() {
        val activity = detail()
        val reviews = activity.findViewById<RecyclerView>(R.id.recyclerViewReviews)
        runUntil { reviews.adapter?.itemCount == 1 }
        activity.findViewById<View>(R.id.add_review_fab_button).performClick()
        activity.findViewById<RatingBar>(R.id.user_rating).rating = 5f
        activity.findViewById<View>(R.id.arrow_forward).performClick()
        activity.findViewById<TextInputEditText>(R.id.et_comment).setText("Lovely place")
        activity.findViewById<View>(R.id.btn_submit).performClick()
        runUntil { reviews.adapter?.itemCount == 2 }
        val added = reviews.laidOut().getChildAt(1)
        assertEquals("Lovely place", added.findViewById<TextView>(R.id.textViewReview).text.toString())
        assertEquals("Sara A.", added.findViewById<TextView>(R.id.textViewUsername).text.toString())
    }
}
