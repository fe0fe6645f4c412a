/*
 * Checks outlet search through Robolectric against a local BackendServer, from the launched
 * MainActivity to SearchOutletsFragment. setUp clears the current snackbar, starts the server with
 * a bind retry, signs in a member and removes saved recent searches, so every test starts with
 * none. openSearch reaches the screen from either the Categories tab or home, and submit fires the
 * search editor action. waitFor moves the looper clock as well, because the search runs after a
 * delay.
 */
package category

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.CategoriesListFragment
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletListFragment
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.SearchOutletsFragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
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
import java.net.BindException
import java.time.Duration

/**
 * Outlet search from the Categories tab's search icon (or home's search bar): the configs' trending searches, a submitted
 * query sent to the search service with its results (and kept as a recent search), an empty query
 * left alone, and a query without matches showing the categories to try instead.
 */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

    /**
     * Started fresh in each setUp and stopped in tearDown.
     */
    private lateinit var backend: BackendServer
    /**
     * Set by openSearch; the last test reads it again after leaving the search screen.
     */
    private lateinit var landing: NavHostFragment

    @Before
    fun setUp() {
        // Clears a snackbar left by an earlier test in this process.
        SnackbarUtils.currentSnackbar = null
        // Retries for up to 5 seconds while the previous test's server may still hold the port.
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            try {
                backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
                break
            } catch (e: BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(50)
            }
        }
        val auth = backend.state.auth
        AuthConfig.appSharedStorage.saveToken(auth.openSession(auth.find("member@example.test", null)))
        // Removes saved recent searches, so the recent-search assertions see only this test's
        // queries.
        AuthConfig.appSharedStorage.remove(AuthConfig.appSharedStorage.recentSearchesKey)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /** Runs the main looper, its clock moving on (the search waits 500 ms after typing), until done. */
    private fun waitFor(done: () -> Boolean) {
        // Returns silently at the 10 second deadline; a failing condition is caught by the next
        // assertion.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // idleFor moves the looper clock 100 ms per round, so delayed tasks such as the
            // post-typing search become due; idle() alone would never run them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun texts(v: View): List<String> {
        val out = ArrayList<String>()
        if (v is TextView && v.isShown) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) out.addAll(texts(v.getChildAt(i)))
        return out
    }

    /** The landing's Categories tab, then its search icon (or home's search bar): the search screen. */
    private fun openSearch(fromHome: Boolean = false): SearchOutletsFragment {
        // setup() takes the activity through create, start, resume and visible.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        waitFor { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        val landingFragment = host.childFragmentManager.primaryNavigationFragment!!
        landing = landingFragment.childFragmentManager.findFragmentById(R.id.landingHostFragment) as NavHostFragment
        // From home, tvSearch on the landing's first screen opens search; otherwise the Categories
        // tab's ivTopBarSearch does.
        if (fromHome) {
            // Waits for home's view, so the search bar exists before it is clicked.
            waitFor { landing.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(R.id.tvSearch) != null }
            landing.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.tvSearch).performClick()
        } else {
            landingFragment.requireView().findViewById<BottomNavigationView>(R.id.bottomNav)
                .findViewById<View>(R.id.category_navigation).performClick()
            waitFor { landing.childFragmentManager.primaryNavigationFragment is CategoriesListFragment }
            landing.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.ivTopBarSearch).performClick()
        }
        waitFor { landing.childFragmentManager.primaryNavigationFragment is SearchOutletsFragment }
        // Confirms the navigation graph's destination, not just the fragment class.
        assertEquals(R.id.searchOutletsFragment, landing.navController.currentDestination?.id)
        return landing.childFragmentManager.primaryNavigationFragment as SearchOutletsFragment
    }

    private fun submit(screen: SearchOutletsFragment, query: String) {
        val field = screen.requireView().findViewById<EditText>(R.id.etSearch)
        field.setText(query)
        // Calls the editor action directly with IME_ACTION_SEARCH, as the keyboard's search key
        // would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun aSubmittedQueryShowsTheSearchServicesResults() {
        val screen = openSearch()
        // Trending searches come from the configs, so this waits for them to load.
        waitFor { texts(screen.requireView()).contains("Coffee") }
        assertTrue(texts(screen.requireView()).containsAll(listOf("Trending searches", "Coffee", "Pizza")))

        submit(screen, "grill")
        // The count label reads "1 results", so this waits for the backend's answer.
        waitFor { texts(screen.requireView()).contains("1 results") }

        val shown = texts(screen.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("1 results", "Sea Grill", "All filters", "Offer type")))
        assertFalse(shown.toString(), shown.contains("Bean House Marina"))
        // The submitted query is saved as the only recent search.
        assertEquals(listOf("grill"), AuthConfig.appSharedStorage.getRecentSearches())
    }

    @Test
    fun anEmptyQueryIsNotSent() {
        val screen = openSearch()
        submit(screen, "")
        // One second of looper time, past the search delay, so a search the empty query started
        // would have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(emptyList<String>(), AuthConfig.appSharedStorage.getRecentSearches())
        // No recent search and a hidden llOutlets: the empty query was neither sent nor saved.
        assertFalse(screen.requireView().findViewById<View>(R.id.llOutlets).isShown)
    }

    @Test
    fun aQueryWithoutMatchesOffersTheCategories() {
        // Reached from home this time, which decides where the category card navigates.
        val screen = openSearch(fromHome = true)
        submit(screen, "zebra")
        // Waits until the no-match message quotes the query.
        waitFor { texts(screen.requireView()).contains("Nothing matched \"zebra\"") }

        val shown = texts(screen.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Nothing matched \"zebra\"", "Dining", "Shopping", "Health")))
        // a category card opens its outlet list, search being reached from home
        fun tap(v: View): Boolean = if (v is TextView && v.isShown && v.text.toString() == "Dining") {
            // Climbs from the "Dining" text through its parents to the first view with a click
            // listener and clicks it; first throws if none has one.
            generateSequence(v as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        } else (v as? ViewGroup)?.let { g -> (0 until g.childCount).any { tap(g.getChildAt(it)) } } == true
        // tap is true only once a shown "Dining" text has been clicked.
        assertTrue(tap(screen.requireView()))
        waitFor { landing.childFragmentManager.primaryNavigationFragment is OutletListFragment }
        // The category card leads to outletListFragment in the landing graph.
        assertEquals(R.id.outletListFragment, landing.navController.currentDestination?.id)
    }
}
