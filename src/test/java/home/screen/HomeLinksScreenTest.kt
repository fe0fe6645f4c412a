/*
 * These Robolectric tests open MainActivity with home_navigation set on its main host, signed in
 * as a member of a local BackendServer. tapOnHome waits for the feed, scrolls to a row and clicks
 * the nearest clickable view around a given text. The tests then wait for the destination screen.
 * The last test checks NewsAdapter's diff callback directly, with no screen.
 */
package home.screen

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeFragment
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.NewsDetailsFragment
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.ContactUsFragment
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.NewsStoriesListFragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.auth3.AuthConfig
import app.adapters.NewsAdapter
import app.snackbar.SnackbarUtils
import backend.BackendServer
import org.junit.After
import model.NewsStoriesData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home's links: an item's deep link through the router, and the news list from the news section's show all. */
@RunWith(RobolectricTestRunner::class)
class HomeLinksScreenTest {

    private val prefs get() = AuthConfig.appSharedStorage
    private lateinit var backend: BackendServer
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        // currentSnackbar is shared across the app, so a snackbar left from an earlier test is
        // cleared first.
        SnackbarUtils.currentSnackbar = null
        backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
        // The member's token is saved before any activity starts, so home loads the signed-in
        // feed.
        prefs.saveToken(backend.state.auth.openSession(backend.state.auth.find("member@example.test", null)))
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Like a polling wait with a 10 s limit, plus one more idle afterwards. Work posted by the
     * step that satisfied the condition, or work left at timeout, still runs.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment

    /**
     * Finds the first view depth-first whose text matches exactly, skipping every subtree that is
     * not VISIBLE.
     */
    private fun viewWithText(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Home in MainActivity's host; taps the view titled [text] in the feed's row [position]. */
    private fun tapOnHome(position: Int, text: String) {
        // The graph is set after create() but before start(), so home_navigation's start
        // destination is what the activity shows.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        host = controller.get().supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        host.navController.setGraph(R.navigation.home_navigation)
        controller.start().resume().visible()
        val home = current() as HomeFragment
        // "Featured offers" appears only once the feed has loaded.
        idleUntil { home.view?.let { viewWithText(it, "Featured offers") } != null }
        val list = home.requireView().findViewById<RecyclerView>(R.id.rvHome)
        // RecyclerView holds holders only for rows it has laid out, so the row is scrolled into
        // place first.
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position)?.itemView?.let { viewWithText(it, text) } != null }
        var view: View = viewWithText(list.findViewHolderForAdapterPosition(position)!!.itemView, text)!!
        // The matching text view may not be clickable itself, so the loop walks up to the nearest
        // ancestor that has a click listener.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    @Test
    fun aFooterLinkOpensItsScreenThroughTheDeepLink() {
        // Banners, categories, featured offers, featured brands, news, then the questions with their footer.
        tapOnHome(5, "Contact us")
        // The link goes through the router before the screen opens, so the test waits for its
        // view.
        idleUntil { (current() as? ContactUsFragment)?.view != null }

        // The destination is checked on the nav controller, not only by fragment class.
        assertEquals(R.id.contactUsFragment, host.navController.currentDestination?.id)
        // The router clears the link once handled.
        assertNull(host.requireActivity().intent.data)
    }

    @Test
    fun newsShowAllListsTheNewsAndAnItemOpensItsDetails() {
        // Row 4 is the news section.
        tapOnHome(4, "Show all")
        // Wait until row 1 is bound, which means both stories are present.
        idleUntil { (current() as? NewsStoriesListFragment)?.view?.findViewById<RecyclerView>(R.id.rvNewsList)?.findViewHolderForAdapterPosition(1) != null }
        val list = current()!!.requireView()
        assertEquals("News", list.findViewById<TextView>(R.id.tvTitle).text.toString())
        val rows = list.findViewById<RecyclerView>(R.id.rvNewsList)
        assertEquals(2, rows.adapter!!.itemCount)
        assertTrue(viewWithText(rows.findViewHolderForAdapterPosition(1)!!.itemView, "App update") != null)

        // Tapping the first story opens its details. The wait is on the story's body text.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { (current() as? NewsDetailsFragment)?.view?.let { viewWithText(it, "Ten new partners offer discounts across the country.") } != null }
        assertEquals(R.id.newsDetailsFragment, host.navController.currentDestination?.id)
        assertTrue(viewWithText(current()!!.requireView(), "New partners joined") != null)
    }

    /** An edited story keeps its id: the news list takes it for the same row with new contents. */
    @Test
    fun anEditedStoryIsTheSameNewsRowWithNewContents() {
        val story = NewsStoriesData(id = 1, title = "New partners joined", videoFlag = false)
        val edited = story.copy(title = "Ten new partners joined")
        // The items count as the same even though the titles differ, so the row is kept and only
        // rebound.
        assertTrue(NewsAdapter.NewsDiffCallback().areItemsTheSame(story, edited))
        assertFalse(NewsAdapter.NewsDiffCallback().areContentsTheSame(story, edited))
    }
}
