/*
 * Checks the search tab. The form's city picker and text lead to a results screen, and the results
 * screen's refine form re-runs the search. searchForm signs in, opens the tab and waits until the
 * country label is filled before any picker is used. The search button does not show results in
 * place: it starts SecondDetailActivity with filter extras, which the test relaunches to host
 * SearchResultFragment. Results are read by laying out the list and collecting each visible row's
 * deal name.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.ui.activities.NavBarActivity
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity
import alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch.SearchFilterFragment
import alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch.SearchFragment
import alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch.SearchResultFragment
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The older version's search: the form with its pickers, the results and the refine form. */
@RunWith(RobolectricTestRunner::class)
class OldSearchTest : OldDealsAppTest() {

    /**
     * The list is laid out first so its rows exist as children; only rows that have been created
     * are read, so the size check in the callers guards against a partial read.
     */
    private fun names(list: RecyclerView) = (0 until list.laidOut().childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.tv_deal_name).text.toString()
    }

    private fun searchForm(): NavBarActivity {
        signIn("employee@example.test", "Empl0yee!")
        val main = launch(NavBarActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_search
        runUntil { main.currentFragment is SearchFragment }
        // The country label is filled from loaded data, so waiting for it ensures the pickers have
        // content before they are opened.
        runUntil { main.findViewById<TextView>(R.id.textViewCountry).text.toString() == "United Arab Emirates" }
        return main
    }

    @Test
    fun aCityAndATextFindTheirDealsAndTheResultsSayHowMany() {
        val main = searchForm()
        // The city label still shows its placeholder, which confirms no city is chosen before the
        // picker opens.
        runUntil { main.findViewById<TextView>(R.id.textViewCity).text.toString() == "Select a city" }
        main.findViewById<View>(R.id.city_click).performClick()
        pickFromList("Abu Dhabi")
        main.findViewById<EditText>(R.id.editTextTitle).setText("gym")
        main.findViewById<View>(R.id.btn_search).performClick()
        val intent = started(main)!!
        assertTrue(intent.getBooleanExtra("FILTER_APPLIED", false))
        // The city id travels as a string extra, and FILTER_APPLIED tells the results screen to
        // use the filters.
        assertEquals("2", intent.getStringExtra("CITY_ID"))

        // The started intent is copied so the results host gets the same extras the form sent.
        val results = launch(SecondDetailActivity::class.java, Intent(intent))
        assertTrue(results.currentFragment is SearchResultFragment)
        val list = results.findViewById<RecyclerView>(R.id.deal_recycler_view)
        // Both conditions are needed: the adapter count says the data arrived, and the names check
        // says the row has actually been laid out.
        runUntil { list.adapter!!.itemCount == 1 && names(list).size == 1 }
        assertEquals(listOf("Gym membership"), names(list))
        assertEquals("Displaying 1 deals", results.findViewById<TextView>(R.id.searchResultTV).text.toString())

        shadowOf(results).clickMenuItem(R.id.action_filter)
        runUntil { (results.currentFragment as? SearchFilterFragment)?.view != null }
        val refine = results.currentFragment!!.requireView()
        // In the refine form the title field is hidden, so pressing search resubmits the filters
        // already applied and should give the same single result.
        assertEquals(View.GONE, refine.findViewById<View>(R.id.editTextTitle).visibility)
        refine.findViewById<View>(R.id.btn_search).performClick()
        runUntil { (results.currentFragment as? SearchResultFragment)?.view != null }
        // The results fragment is a new instance after refining, so its list is looked up again
        // instead of reusing the earlier reference.
        val again = results.currentFragment!!.requireView().findViewById<RecyclerView>(R.id.deal_recycler_view)
        runUntil { again.adapter!!.itemCount == 1 && names(again).size == 1 }
        assertEquals(listOf("Gym membership"), names(again))
    }

    private fun pickFromList(name: String) {
        // The picker's ListView may be nested inside the dialog content, so it is found by a
        // recursive search; the !! fails the test if no ListView exists.
        val list = ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(android.R.id.content).let { findList(it) }!!
        // Items are matched by equality with the name, so the adapter must hold values equal to
        // that string; first() throws if none matches, and no row view is passed to the click.
        list.performItemClick(null, (0 until list.adapter.count).first { list.adapter.getItem(it) == name }, 0)
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the subtree contains
     * none.
     */
    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
