/*
 * These Robolectric tests start MainActivity against a local BackendServer bound to the port of
 * the configured base URL, walk from the Categories tab to Dining's outlet list, and tap its map
 * icon. setUp starts the server, saves a member's session token, grants location permissions and
 * reports a GPS fix. tearDown stops the server and closes the held icons. openDiningMap polls the
 * main looper until each screen shows the expected text and returns whatever fragment the map icon
 * opened. The tests count markers as ImageView children of the map view, release the held icons,
 * and open each marker's window to read its outlet name.
 */
package category

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.CategoriesListFragment
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletHuaweiMapViewFragment
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletListFragment
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletMapViewFragment
import android.Manifest
import android.content.Context
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.auth3.AuthConfig
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import java.net.BindException

/**
 * The outlet maps: the outlet list's map icon opens the map with a marker per outlet; a marker's tap
 * opens its window with the outlet; a filter chip's sheet reloads the markers, and back hands the
 * filtered outlets to the list (OUTLETS_MAP_VIEW). On a Huawei device the Huawei map opens instead.
 * A marker shows before its icon has come from the network.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OutletMapScreenTest {

    /**
     * A new server is started in each setUp and stopped in tearDown.
     */
    private lateinit var backend: BackendServer
    /**
     * The state of these icons is handed to the server. The tests call letGo only after the
     * markers are on the map, so the markers are checked before their icons arrive.
     */
    private val icons = HeldIcons()
    /**
     * Set only by openDiningMap, and screen() reads it, so calling screen() before openDiningMap
     * throws because the property is not yet initialised.
     */
    private lateinit var landing: NavHostFragment

    @Before
    fun setUp() {
        // A BindException means the port is still taken. Retry every 50 ms, and once 5 s have
        // passed rethrow the last exception.
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            try {
                // The port comes from the app's own base URL, so the app's network calls reach
                // this server.
                backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port, icons.state()).start()
                break
            } catch (e: BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(50)
            }
        }
        val auth = backend.state.auth
        // The token is stored before the activity is built, so the app starts already signed in as
        // this member.
        AuthConfig.appSharedStorage.saveToken(auth.openSession(auth.find("member@example.test", null)))
        // The permissions and the enabled GPS provider let the app read the location that fix()
        // simulates.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // This gives a location before any screen opens. openDiningMap calls fix() again after
        // tapping the map icon, so a fix also arrives after the map is requested.
        fix()
    }

    /**
     * The manager is looked up from the application context on each access.
     */
    private val manager get() = ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** The device's GPS reports where it is. */
    private fun fix() = shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        // The time is stamped with the current clock, so each call reports a fresh fix.
        latitude = 24.47; longitude = 54.36; time = System.currentTimeMillis()
    })

    @After
    fun tearDown() {
        backend.stop()
        icons.close()
    }

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 20 ms between checks so results
     * from background threads can be posted. On timeout it simply returns, so the caller's next
     * assertion or !! is what fails.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Collects depth-first the text of every TextView that isShown. A hidden TextView is left out,
     * but its visible siblings are still collected.
     */
    private fun texts(v: View): List<String> {
        val out = ArrayList<String>()
        if (v is TextView && v.isShown) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) out.addAll(texts(v.getChildAt(i)))
        return out
    }

    /**
     * Finds the first TextView whose text matches exactly, without checking visibility. !! throws
     * if there is none. The looper is idled after the click so the work the click posts runs.
     */
    private fun tapText(root: View, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(root)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The first view under v whose own texts include text and that holds a view with this id. */
    private fun row(v: View, text: String, id: Int): View? = when {
        // A match is a ViewGroup that holds the id below itself, whose shown texts include the
        // text, and none of whose children also match. This picks the innermost such group, for
        // example Dining's row rather than the whole list, which also holds "Dining" and a
        // tvShowAll.
        v.findViewById<View>(id) != null && v.findViewById<View>(id) !== v && v is ViewGroup &&
            texts(v).contains(text) && (0 until v.childCount).none { row(v.getChildAt(it), text, id) != null } -> v
        // Otherwise the children are searched in order and the first match is returned.
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { row(v.getChildAt(it), text, id) }
        else -> null
    }

    private fun screen(): Fragment? = landing.childFragmentManager.primaryNavigationFragment

    /** Dining's outlet list from the Categories tab, then its map icon. */
    private fun openDiningMap(): Fragment {
        // setup() takes the activity through create, start, resume and visible.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        // Wait until the main host reaches the bottom-navigation destination before reading its
        // child fragments.
        waitFor { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        val landingFragment = host.childFragmentManager.primaryNavigationFragment!!
        // The tabs swap their fragments inside this nested host, which is what screen() reads.
        landing = landingFragment.childFragmentManager.findFragmentById(R.id.landingHostFragment) as NavHostFragment
        landingFragment.requireView().findViewById<BottomNavigationView>(R.id.bottomNav)
            .findViewById<View>(R.id.category_navigation).performClick()
        waitFor { (screen() as? CategoriesListFragment)?.view?.let { texts(it).contains("Dining") } == true }
        // Clicks the tvShowAll that belongs to the Dining row specifically.
        row(screen()!!.requireView(), "Dining", R.id.tvShowAll)!!.findViewById<View>(R.id.tvShowAll).performClick()
        waitFor { (screen() as? OutletListFragment)?.view?.let { texts(it).contains("Bean House Marina") } == true }
        val location = screen()!!.requireView().findViewById<View>(R.id.ivLocation)
        // The map icon is tapped only once the app has enabled it.
        waitFor { location.isEnabled }
        location.performClick()
        fix()
        // Wait until the list has been replaced by a fragment that has a view. This works for both
        // map fragments.
        waitFor { screen()?.view != null && screen() !is OutletListFragment }
        return screen()!!
    }

    /**
     * Both the OutletMapViewFragment and the OutletHuaweiMapViewFragment are read through
     * R.id.mapView.
     */
    private fun map(screen: Fragment): ViewGroup = screen.requireView().findViewById(R.id.mapView)

    /**
     * Only direct ImageView children of the map view count as markers.
     */
    private fun markers(map: ViewGroup) = (0 until map.childCount).map { map.getChildAt(it) }.filterIsInstance<ImageView>()

    /** The outlet names in the windows that the map's markers open (the name and validity whole on the screen). */
    private fun windows(map: ViewGroup): Set<String> = markers(map).map { marker ->
        marker.performClick()
        // Idle so that the window opened by the tap is laid out.
        shadowOf(Looper.getMainLooper()).idle()
        // The name and the validity must each have a width and a visible rect at least as large as
        // the view, so a clipped window fails.
        for (id in listOf(R.id.tvOutletName, R.id.tvValidity)) {
            val view = map.findViewById<View>(id)
            val shown = Rect()
            assertTrue(view.width > 0 && view.getGlobalVisibleRect(shown) && shown.width() >= view.width && shown.height() >= view.height)
        }
        // The window's name is returned. toSet means two markers with the same outlet would make
        // the set equality in the tests fail.
        map.findViewById<TextView>(R.id.tvOutletName).text.toString()
    }.toSet()

    @Test
    fun theMapShowsTheOutletsAndItsFiltersReachTheList() {
        val screen = openDiningMap()
        // With the default manufacturer the map icon opens OutletMapViewFragment.
        assertTrue(screen is OutletMapViewFragment)
        val map = map(screen)
        // Two markers are awaited before any icon is released, which shows that markers appear
        // without their icons.
        waitFor { markers(map).size == 2 }
        icons.letGo({ markers(map) }, ::waitFor)
        // the map has loaded: its progress is gone
        assertFalse((screen as OutletMapViewFragment).progressDialog.isShowing)
        // One window for each Dining outlet.
        assertEquals(setOf("Sea Grill", "Bean House Marina"), windows(map))

        // The "Category" chip opens a sheet, added under the tag "javaClass" to the map fragment's
        // child fragment manager.
        tapText(screen.requireView(), "Category")
        waitFor { screen.childFragmentManager.findFragmentByTag("javaClass")?.view != null }
        val sheet = screen.childFragmentManager.findFragmentByTag("javaClass") as DialogFragment
        tapText(sheet.requireView(), "Family & Kids")
        tapText(sheet.requireView(), "Show")
        // Choosing "Family & Kids" and tapping "Show" reloads the map with one marker.
        waitFor { markers(map).size == 1 }
        assertEquals(setOf("Kids Land"), windows(map))

        // Back returns to the outlet list, which must now hold the filtered outlets.
        screen.requireView().findViewById<View>(R.id.ivBack).performClick()
        waitFor { (screen() as? OutletListFragment)?.view?.let { texts(it).contains("Kids Land") } == true }
        val shown = texts(screen()!!.requireView())
        assertTrue(shown.toString(), shown.contains("Kids Land"))
        // The earlier outlet must be gone, so the list is replaced by the filtered outlets rather
        // than added to.
        assertFalse(shown.toString(), shown.contains("Bean House Marina"))
    }

    @Test
    fun onAHuaweiDeviceTheHuaweiMapOpens() {
        // With the manufacturer set to HUAWEI, the map icon must open OutletHuaweiMapViewFragment.
        ShadowBuild.setManufacturer("HUAWEI")
        val screen = openDiningMap()
        assertTrue(screen is OutletHuaweiMapViewFragment)
        val map = map(screen)
        waitFor { markers(map).size == 2 }
        icons.letGo({ markers(map) }, ::waitFor)
        assertEquals(setOf("Sea Grill", "Bean House Marina"), windows(map))

        // back without a filter change: the list as it was, each outlet once
        screen.requireView().findViewById<View>(R.id.ivBack).performClick()
        waitFor { (screen() as? OutletListFragment)?.view != null }
        // Idle once more so the list's adapter and counter are bound before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        // There are exactly two rows, so returning from the map does not add the outlets a second
        // time.
        assertEquals(2, screen()!!.requireView().findViewById<RecyclerView>(R.id.rvOutlets).adapter!!.itemCount)
        val partners = screen()!!.requireView().findViewById<TextView>(R.id.tvPartnersNumber)
        assertTrue(partners.isShown)
        // The counter is the app's own res_partners string formatted with "2".
        assertEquals(screen()!!.getString(R.string.res_partners, "2"), partners.text.toString())
    }
}
