/*
 * Checks the near-by tab, from the device's location through to a deal page. The location
 * permission is granted and a GPS fix is simulated before signing in and launching the main
 * screen, so a position is available when the tab's fragment starts. Markers are found as children
 * of R.id.map that carry a content description. Tapping a marker fills rv_branches, and tapping
 * that list's first row starts MainDealDetailActivity carrying a BRANCHES_DEAL extra.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.ui.activities.MainDealDetailActivity
import alraro.esaad.ae.esaad_alraro.ui.activities.NavBarActivity
import alraro.esaad.ae.esaad_alraro.ui.near_by.NearByFragment
import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older version's near-by tab: the places near the device on the map, and a place's deals. */
@RunWith(RobolectricTestRunner::class)
class OldNearByTest : OldDealsAppTest() {

    @Test
    fun thePlacesNearTheDeviceShowAndAPlaceListsItsDeals() {
        // Granting the coarse location permission before anything launches avoids a permission
        // prompt and lets the fragment read the simulated fix.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // This fix is the point that nearness is measured from, which is why the expected markers
        // below are the two nearby branches only.
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 24.47; longitude = 54.33 })
        signIn("employee@example.test", "Empl0yee!")
        val main = launch(NavBarActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_near_by
        runUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame) is NearByFragment }

        // Abu Dhabi's two branches, not Dubai's
        val map = main.findViewById<ViewGroup>(R.id.map)
        // Only children with a content description count as markers, so other views inside the map
        // container are ignored; the test waits for exactly two.
        runUntil { map.children.count { it.contentDescription != null } == 2 }
        assertEquals(setOf("Blue Cafe Marina", "Pulse Gym Corniche"), map.children.mapNotNull { it.contentDescription?.toString() }.toSet())

        // The marker is chosen by its description text, and first() throws if no marker has that
        // text.
        map.children.first { it.contentDescription == "Pulse Gym Corniche" }.performClick()
        val deals = main.findViewById<RecyclerView>(R.id.rv_branches)
        assertEquals(View.VISIBLE, deals.visibility)
        runUntil { deals.adapter!!.itemCount == 1 }
        // A RecyclerView creates no child rows until it is measured and laid out; 1080 by 800
        // leaves room for the single row, so getChildAt(0) is not null.
        deals.measure(0, 0)
        deals.layout(0, 0, 1080, 800)
        assertEquals("Pulse Gym Corniche", deals.getChildAt(0).findViewById<TextView>(R.id.deal_name).text.toString())
        deals.getChildAt(0).findViewById<View>(R.id.card_view_map_deals).performClick()
        assertEquals(MainDealDetailActivity::class.java.name, started(main)!!.component!!.className)
        // The deal detail depends on the BRANCHES_DEAL extra, so its presence is asserted along
        // with the target class.
        assertTrue(started(main)!!.hasExtra("BRANCHES_DEAL"))
    }
}
