/*
 * Tests the landing's Favourites tab against a local BackendServer, with a member session saved in
 * setUp so the splash leads to the landing. Each test sets favourites on the server, then opens
 * the tab with openFavourites, which waits until the FavoriteListFragment's view satisfies a
 * condition. It then reads the visible texts, toggles an outlet's favourite box, or taps a row or
 * the empty-state button. The server's favourites state and the tab's nav controller show the
 * outcome.
 */
package category

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.FavoriteListFragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
import backend.BackendServer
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

/**
 * The landing's Favourites tab: the signed-in member's favourite outlets from the backend
 * (`outlets` with `favourites`), removing one (`favourite/remove`), opening one, and the empty state.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritesScreenTest {

    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        SnackbarUtils.currentSnackbar = null
        // Retries the bind every 50 ms for up to 5 s, then rethrows the BindException.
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
        // A stored session token makes the splash go straight to the landing.
        AuthConfig.appSharedStorage.saveToken(auth.openSession(auth.find("member@example.test", null)))
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Polls the main looper until done holds or 10 s pass. It idles once more afterwards, so
     * anything posted by the step that made done true also runs before the caller asserts.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The landing with the Favourites tab picked, run until [done]. */
    private fun openFavourites(done: (View) -> Boolean): FavoriteListFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        idleUntil { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        val landingView = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The tab is picked by clicking the landing's favourite_navigation item.
        landingView.findViewById<View>(R.id.favourite_navigation).performClick()
        val landing = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .findFragmentById(R.id.landingHostFragment) as NavHostFragment
        // The safe cast keeps the wait going while another fragment is still primary or the
        // favourites view is not created yet.
        idleUntil { (landing.childFragmentManager.primaryNavigationFragment as? FavoriteListFragment)?.view?.let(done) == true }
        return landing.childFragmentManager.primaryNavigationFragment as FavoriteListFragment
    }

    private fun texts(v: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            // CheckBox texts are left out so the favourite boxes add nothing. Blank texts from
            // other TextViews are kept, and any subtree that is not VISIBLE is skipped.
            if (v is TextView && v !is CheckBox) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(v)
        return out
    }

    private fun favouriteOf(root: View, outlet: String): CheckBox {
        fun find(v: View): TextView? = when {
            // Matches only the tvOutletName whose text equals the outlet's name exactly.
            v is TextView && v.id == R.id.tvOutletName && v.text == outlet -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The favourite box is looked up in the name's direct parent, the row's container; !!
        // throws if the outlet is not listed.
        return (find(root)!!.parent as View).findViewById(R.id.cbFavourite)
    }

    @Test
    fun theTabListsTheMembersFavouritesAndRemovingOneUpdatesListAndBackend() {
        // Adds outlet 101 to the favourites; City Books is already one (id 102, as the later
        // checks show), which gives the "2 partners" count.
        backend.state.setFavourite("101", true)
        val screen = openFavourites { "City Books" in texts(it) }

        val shown = texts(screen.requireView())
        assertTrue(shown.containsAll(listOf("My favourites", "2 partners", "Palm Cafe", "City Books")))
        assertTrue(favouriteOf(screen.requireView(), "City Books").isChecked)

        // Unticking removes the outlet on the server and from the list.
        favouriteOf(screen.requireView(), "City Books").performClick()
        // Waits until City Books has gone from the shown list, so the removal has reached both the
        // server and the view.
        idleUntil { "City Books" !in texts(screen.requireView()) }

        assertFalse(backend.state.isFavourite("102"))
        assertTrue(backend.state.isFavourite("101"))
        val after = texts(screen.requireView())
        // The count drops from 2 to 1 and only Palm Cafe remains.
        assertTrue(after.containsAll(listOf("1 partners", "Palm Cafe")))
        assertFalse("City Books" in after)

        // A row's tap opens its outlet's merchant details.
        val nav = screen.findNavController()
        (favouriteOf(screen.requireView(), "Palm Cafe").parent as View).performClick()
        // The row's click navigates within the landing's nav host, which is why the screen's own
        // nav controller is checked.
        idleUntil { nav.currentDestination?.id == R.id.merchantDetailFragment }
        assertEquals(R.id.merchantDetailFragment, nav.currentDestination?.id)
    }

    @Test
    fun withoutFavouritesTheEmptyStateShows() {
        // Removing 102 leaves the member with no favourites, so the empty state must show.
        backend.state.setFavourite("102", false)
        val screen = openFavourites { it.findViewById<View>(R.id.noDataView).visibility == View.VISIBLE }

        assertTrue(texts(screen.requireView()).containsAll(listOf("You don't have any favourites yet", "Explore")))
        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.rvFavoriteList).visibility)
        // With the back arrow hidden the title still shows whole.
        val title = screen.requireView().findViewById<View>(R.id.tvTitle)
        val shown = android.graphics.Rect()
        // The visible rect must exist and be as tall as the view, so the title is not clipped.
        assertTrue(title.getGlobalVisibleRect(shown) && shown.height() == title.height)

        // Its button leads to the categories list.
        screen.binding!!.noDataView.button.performClick()
        idleUntil { screen.findNavController().currentDestination?.id == R.id.categoriesListFragment }
        assertEquals(R.id.categoriesListFragment, screen.findNavController().currentDestination?.id)
    }
}
