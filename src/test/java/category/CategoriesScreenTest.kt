/*
 * Tests the landing's Categories tab against a local BackendServer. setUp opens a server session
 * for a known member and saves its token, so the splash goes straight to the landing.
 * openCategoriesTab starts MainActivity, waits for the landing, and clicks the bottom nav's
 * category item inside the landing's own nested nav host. It returns the CategoriesListFragment
 * found there. Tests then read the RecyclerView's adapter and the visible texts, and check the
 * server's favourites state or the snackbar message.
 */
package category

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.CategoriesListFragment
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.ParentCategoryAdapter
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

/**
 * The landing's Categories tab: the categories list from the backend's `categories` call, and the
 * call's error message when the backend fails it.
 */
@RunWith(RobolectricTestRunner::class)
class CategoriesScreenTest {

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
        // A stored session token makes the splash lead to the landing instead of sign-in.
        AuthConfig.appSharedStorage.saveToken(auth.openSession(auth.find("member@example.test", null)))
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Runs the main looper and sleeps 20 ms per pass until done holds or 10 s pass; on timeout it
     * returns and the caller's assertions fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Opens the landing from the splash (stored session), then the Categories tab; its list screen. */
    private fun openCategoriesTab(): CategoriesListFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        waitFor { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        val landingFragment = host.childFragmentManager.primaryNavigationFragment!!
        // The tabs live in a second NavHostFragment inside the landing fragment, so the tab
        // destination is read from that host and not from mainHostFragment.
        val landing = landingFragment.childFragmentManager.findFragmentById(R.id.landingHostFragment) as NavHostFragment
        landingFragment.requireView().findViewById<BottomNavigationView>(R.id.bottomNav)
            .findViewById<View>(R.id.category_navigation).performClick()
        // One idle runs the navigation that the click posted, before the destination is asserted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.categoriesListFragment, landing.navController.currentDestination?.id)
        return landing.childFragmentManager.primaryNavigationFragment as CategoriesListFragment
    }

    private fun texts(v: View): List<String> {
        val out = ArrayList<String>()
        // isShown is true only when the view and all its ancestors are visible and it is attached,
        // so hidden rows add no text.
        if (v is TextView && v.isShown) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) out.addAll(texts(v.getChildAt(i)))
        return out
    }

    private fun snackbarText(): String? =
        SnackbarUtils.currentSnackbar?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    @Test
    fun theCategoriesTabShowsTheBackendsCategories() {
        val screen = openCategoriesTab()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.rvCategories)
        // The adapter is set once the categories call answers. Waiting for a shown "Dining" also
        // makes sure rows are bound, not just counted.
        waitFor { list.adapter != null && list.adapter!!.itemCount > 0 && texts(list).contains("Dining") }

        // the banner section, then each category with its merchants, in the backend's order
        assertEquals(listOf(null, "Dining", "Family & Kids", "Health & Fitness"),
            (list.adapter as ParentCategoryAdapter).items.map { it.categoryName })
        val shown = texts(screen.requireView())
        // The shown list goes into the failure message, so a missing text can be read off the
        // failure.
        assertTrue(shown.toString(), shown.containsAll(listOf("All Categories", "Dining", "Sea Grill Corniche", "Bean House Marina")))
        // A merchant's distance (the device's GPS is on) is readable on its card.
        fun distanceOf(v: View): TextView? = if (v is TextView && v.id == R.id.tvDistance && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { distanceOf(g.getChildAt(it)) } }
        // Takes the first shown tvDistance in depth-first order, which is the first merchant card
        // with a distance.
        val distance = distanceOf(list)!!
        assertEquals("5.2 km", distance.text.toString())
        // The text's backing colour is its own ColorDrawable if it has one. Otherwise it is the
        // nearest CardView ancestor's card colour; first() throws if there is no such ancestor.
        val backing = (distance.background as? ColorDrawable)?.color
            ?: (generateSequence(distance.parent as View) { it.parent as? View }.first { it is CardView } as CardView).cardBackgroundColor.defaultColor
        // 4.5:1 is the WCAG AA minimum contrast for normal-size text.
        assertTrue(ColorUtils.calculateContrast(distance.currentTextColor, backing) >= 4.5)
    }

    @Test
    fun tickingAMerchantsBoxAddsItToTheFavourites() {
        val screen = openCategoriesTab()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.rvCategories)
        waitFor { texts(list).contains("Bean House Marina") }
        // The server reports this merchant as not a favourite before the tap.
        assertFalse(backend.state.isFavourite("106"))

        // Depth-first, returning the outermost CardView whose shown texts include the merchant's
        // name. Its first cbFavourite is the one clicked.
        fun card(v: View): View? = when {
            v is androidx.cardview.widget.CardView && texts(v).contains("Bean House Marina") -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { card(v.getChildAt(it)) }
            else -> null
        }
        val box = card(list)!!.findViewById<CompoundButton>(R.id.cbFavourite)
        assertFalse(box.isChecked)
        box.performClick()
        // The favourite call runs in the background, so this waits until the server records it.
        waitFor { backend.state.isFavourite("106") }

        assertTrue(backend.state.isFavourite("106"))
    }

    @Test
    fun aFailedCategoriesCallShowsItsMessage() {
        // The failure is set before the tab opens, so the first categories call gets the 503.
        backend.state.fail("api/categories", 503, "Categories are resting")

        val screen = openCategoriesTab()
        waitFor { snackbarText() != null }

        assertEquals("Categories are resting", snackbarText())
        // On failure no adapter is ever set on the list.
        assertEquals(null, screen.requireView().findViewById<RecyclerView>(R.id.rvCategories).adapter)
    }
}
