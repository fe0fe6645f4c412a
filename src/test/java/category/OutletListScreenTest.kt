package category

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.CategoriesListFragment
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletListFragment
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import com.google.android.material.slider.RangeSlider
import androidx.fragment.app.DialogFragment
import ui.injection.AllFiltersBottomSheet
import ui.injection.FilterBottomSheet
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
import backend.BackendServer
import backend.BackendState
import app.adapters2.OutletAdapter3
import app.merchant.Outlets
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonParser
import java.io.File
import java.nio.file.Paths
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
import org.robolectric.android.controller.ActivityController
import java.net.BindException

/**
 * The outlet list: a category's "show all" on the Categories tab lists that category's outlets
 * from the backend's `outlets` call, with their favourite boxes; an outlet_listing link of a
 * category without outlets shows the empty state; a failed call shows its message. Its filter
 * chips (the backend's `filters`) open the one-section sheet and the all-filters sheet, whose
 * choice reloads the list.
 */
@RunWith(RobolectricTestRunner::class)
class OutletListScreenTest {

    /**
     * Replaced whenever start() runs again with another state.
     */
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        // The snackbar field is static, so it is cleared to keep the previous test's message from
        // satisfying a wait.
        SnackbarUtils.currentSnackbar = null
        start(BackendState.load(Paths.get(BackendServer.DEFAULT_SEED)))
    }

    /**
     * Retries a port still held by a previous server every 50 ms for 5 seconds, then rethrows. It
     * also stores a new session in the new backend's auth, since a different state may not know
     * the old token.
     */
    private fun start(state: BackendState) {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            try {
                backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port, state).start()
                break
            } catch (e: BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(50)
            }
        }
        val auth = backend.state.auth
        AuthConfig.appSharedStorage.saveToken(auth.openSession(auth.find("member@example.test", null)))
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Polls for up to 10 seconds, idling the main looper every 20 ms. It has no final idle and no
     * failure on timeout, so callers assert afterwards.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private lateinit var landing: NavHostFragment
    /**
     * Kept so a test can recreate the activity.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /** Opens the landing from the splash (stored session), then the Categories tab once its list has loaded. */
    private fun openCategoriesTab(): CategoriesListFragment {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        waitFor { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        val landingFragment = host.childFragmentManager.primaryNavigationFragment!!
        landing = landingFragment.childFragmentManager.findFragmentById(R.id.landingHostFragment) as NavHostFragment
        landingFragment.requireView().findViewById<BottomNavigationView>(R.id.bottomNav)
            .findViewById<View>(R.id.category_navigation).performClick()
        // Idling runs the navigation to the tab so its fragment is the primary one.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = landing.childFragmentManager.primaryNavigationFragment as CategoriesListFragment
        // "Dining" appears once the categories call has returned.
        waitFor { texts(screen.requireView()).contains("Dining") }
        return screen
    }

    private fun outletList(): OutletListFragment {
        waitFor { landing.childFragmentManager.primaryNavigationFragment is OutletListFragment }
        // Also checks that the list was reached as a navigation destination.
        assertEquals(R.id.outletListFragment, landing.navController.currentDestination?.id)
        return landing.childFragmentManager.primaryNavigationFragment as OutletListFragment
    }

    /**
     * Uses isShown, so a TextView under a hidden ancestor is left out even though the walk still
     * enters hidden groups. Checked buttons count here, as CompoundButton is a TextView.
     */
    private fun texts(v: View): List<String> {
        val out = ArrayList<String>()
        if (v is TextView && v.isShown) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) out.addAll(texts(v.getChildAt(i)))
        return out
    }

    /** The first view under v whose own texts include text and that holds a view with this id. */
    private fun row(v: View, text: String, id: Int): View? = when {
        v.findViewById<View>(id) != null && v.findViewById<View>(id) !== v && v is ViewGroup &&
            texts(v).contains(text) && (0 until v.childCount).none { row(v.getChildAt(it), text, id) != null } -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { row(v.getChildAt(it), text, id) }
        else -> null
    }

    @Test
    fun aCategorysShowAllListsItsOutletsWithTheirFavouriteBoxes() {
        val categories = openCategoriesTab()
        // tvShowAll is found inside the Dining row, so the "show all" of that category is tapped
        // rather than another's.
        row(categories.requireView(), "Dining", R.id.tvShowAll)!!.findViewById<View>(R.id.tvShowAll).performClick()
        val screen = outletList()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.rvOutlets)
        waitFor { texts(list).contains("Bean House Marina") }

        // only the category's outlets, with their count, under the category's title
        val shown = texts(screen.requireView())
        // "2 partners" is the count of Dining's two seeded outlets; Palm Cafe belongs to another
        // category.
        assertTrue(shown.toString(), shown.containsAll(listOf("Dining", "2 partners", "Sea Grill", "Bean House Marina")))
        assertFalse(shown.toString(), shown.contains("Palm Cafe"))

        assertFalse(backend.state.isFavourite("106"))
        row(list, "Bean House Marina", R.id.cbFavourite)!!.findViewById<CompoundButton>(R.id.cbFavourite).performClick()
        waitFor { backend.state.isFavourite("106") }
        assertTrue(backend.state.isFavourite("106"))
    }

    @Test
    fun aCategoryWithoutOutletsShowsTheEmptyState() {
        val categories = openCategoriesTab()
        // An outlet_listing link naming a category that has no outlets.
        categories.requireActivity().intent.data = Uri.parse("esaadcard://outlet_listing?category_names=Shopping&screen_title=Shopping")
        categories.handleDeepLink(sourceScreen = "HOME_SCREEN")
        val screen = outletList()
        waitFor { texts(screen.requireView()).contains("Nothing here yet") }

        val shown = texts(screen.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Shopping", "Nothing here yet", "0 partners")))
        // With no outlets the list itself is hidden, leaving only the empty state.
        assertFalse(screen.requireView().findViewById<View>(R.id.rvOutlets).isShown)
    }

    @Test
    fun aFailedOutletsCallShowsItsMessage() {
        val categories = openCategoriesTab()
        // The failure is set after the tab has loaded, so only the outlets call fails.
        backend.state.fail("api/outlets", 503, "Outlets are resting")
        row(categories.requireView(), "Dining", R.id.tvShowAll)!!.findViewById<View>(R.id.tvShowAll).performClick()
        outletList()
        waitFor { SnackbarUtils.currentSnackbar != null }

        assertEquals("Outlets are resting",
            SnackbarUtils.currentSnackbar?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString())
    }

    /** Opens Dining's outlet list from the Categories tab and waits for its outlets and filter chips. */
    private fun diningOutlets(): OutletListFragment {
        val categories = openCategoriesTab()
        row(categories.requireView(), "Dining", R.id.tvShowAll)!!.findViewById<View>(R.id.tvShowAll).performClick()
        val screen = outletList()
        // "Offer type" is a filter chip, so both the outlets and the filters call have returned.
        waitFor { texts(screen.requireView()).containsAll(listOf("Bean House Marina", "Offer type")) }
        return screen
    }

    /**
     * Clicks the first TextView with exactly text, visible or not, then idles so the click's work
     * runs; it fails with a null pointer when the text is absent.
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

    private fun sheet(screen: OutletListFragment): DialogFragment {
        // Both filter sheets are added under the literal tag "javaClass".
        waitFor { screen.childFragmentManager.findFragmentByTag("javaClass")?.view != null }
        return screen.childFragmentManager.findFragmentByTag("javaClass") as DialogFragment
    }

    @Test
    fun aFilterChipsSheetNarrowsTheList() {
        val screen = diningOutlets()
        tapText(screen.requireView(), "Category")
        val sheet = sheet(screen)
        assertTrue(sheet is FilterBottomSheet)
        // Picking a section value and then Show reloads the list with that filter.
        tapText(sheet.requireView(), "Family & Kids")
        tapText(sheet.requireView(), "Show")
        waitFor { texts(screen.requireView()).contains("Kids Land") }

        val shown = texts(screen.requireView())
        // The chips count the active filters: one in all and one in Category.
        assertTrue(shown.toString(), shown.containsAll(listOf("Kids Land", "1 partners", "All filters (1)", "Category (1)")))
        assertFalse(shown.toString(), shown.contains("Bean House Marina"))
    }

    @Test
    fun aFilterSheetOpenWhenTheScreenIsRecreatedIsClosed() {
        val screen = diningOutlets()
        tapText(screen.requireView(), "Category")
        sheet(screen)
        // Recreating destroys the old fragments, so the host, the landing and the list are looked
        // up again below.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        val landing = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .findFragmentById(R.id.landingHostFragment) as NavHostFragment
        val restored = landing.childFragmentManager.primaryNavigationFragment as OutletListFragment
        // The restored list has no sheet under the tag.
        assertEquals(null, restored.childFragmentManager.findFragmentByTag("javaClass"))
    }

    @Test
    fun theAllFiltersSheetsChoiceReloadsTheList() {
        val screen = diningOutlets()
        tapText(screen.requireView(), "All filters")
        // a choice closed away is not kept
        tapText(sheet(screen).requireView(), "Free entry")
        sheet(screen).requireView().findViewById<View>(R.id.tvClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tapText(screen.requireView(), "All filters")
        val sheet = sheet(screen)
        assertTrue(sheet is AllFiltersBottomSheet)
        // Finds the checkbox by its own text, searching depth-first.
        fun box(v: View): CompoundButton? = if (v is CompoundButton && v.text == "Free entry") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { box(g.getChildAt(it)) } }
        // The reopened sheet has the box unchecked, so a closed-away choice is dropped.
        assertFalse(box(sheet.requireView())!!.isChecked)
        assertTrue(texts(sheet.requireView()).containsAll(listOf("Category", "Offer type", "Dining", "Discount")))
        tapText(sheet.requireView(), "Free entry")
        tapText(sheet.requireView(), "Show")
        // Free entry with Dining's outlets gives an empty result.
        waitFor { texts(screen.requireView()).contains("Nothing here yet") }

        // Dining's outlets all offer a discount, none free entry
        assertTrue(texts(screen.requireView()).contains("0 partners"))
    }

    @Test
    fun aCategoryBannersOutletListingLinkOpensItsList() {
        val categories = openCategoriesTab()
        // the first slide of the banner section (esaadcard://outlet_listing?category_names=Dining)
        fun slides(v: View): List<View> = if (v.id == R.id.ivBanner && (v.parent as View).parent is RecyclerView) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { slides(g.getChildAt(it)) } }.orEmpty()
        slides(categories.requireView()).first().performClick()
        val screen = outletList()
        waitFor { texts(screen.requireView()).contains("Bean House Marina") }

        assertTrue(texts(screen.requireView()).containsAll(listOf("Dining", "2 partners", "Sea Grill")))
    }

    /** Dining with 65 outlets: the list pages through them 30 at a time, each once, a failed page again; a pull reloads the first page. */
    @Test
    fun aLongListShowsEveryOutletOnceAndAPullReloadsIt() {
        // Copies Dining's second outlet 63 times (i from 3 to 65) with ids 1003 to 1065, giving
        // the two seeded outlets plus 63, which is 65.
        val seed = JsonParser.parseString(File(BackendServer.DEFAULT_SEED).readText()).asJsonObject
        val dining = seed.getAsJsonArray("categories").map { it.asJsonObject }
            .first { it.get("filter_val")?.asString == "Dining" }.getAsJsonArray("merchants")
        for (i in 3..65) dining.add(dining[1].deepCopy().asJsonObject.apply {
            addProperty("outlet_id", "${1000 + i}")
            add("outlet_name", JsonParser.parseString("""{"en": "Outlet $i", "ar": "Outlet $i"}"""))
        })
        // The backend started in setUp holds the port, so it is stopped before the edited state is
        // served.
        backend.stop()
        start(BackendState(seed))
        val categories = openCategoriesTab()
        row(categories.requireView(), "Dining", R.id.tvShowAll)!!.findViewById<View>(R.id.tvShowAll).performClick()
        val list = outletList().requireView().findViewById<RecyclerView>(R.id.rvOutlets)
        // Reads the adapter's current list, not the views, so outlets scrolled off screen still
        // count.
        fun outlets() = (list.adapter as OutletAdapter3).currentList.map { it as Outlets }
        // The first page holds 30 outlets.
        waitFor { outlets().size == 30 }
        // a page that fails is asked for again on the next scroll
        val paging = outletList().requireView().findViewById<View>(R.id.pbPagination)
        // With the backend stopped, the scroll to the end asks for page two and that request
        // fails.
        backend.stop()
        list.scrollBy(0, 100_000)
        // The paging spinner hides once the failed request has given up.
        waitFor { !paging.isVisible }
        start(backend.state)
        // Scrolling up and back down below triggers a new request for the page that failed.
        list.scrollBy(0, -500)
        // Pages of 30 give 60, and then the last page of 5 gives 65.
        for (size in listOf(60, 65)) {
            list.scrollBy(0, 100_000)
            waitFor { outlets().size == size }
        }
        // 65 distinct ids means no page was added twice.
        assertEquals(65, outlets().map { it.outletId }.toSet().size)

        // a favourite added elsewhere shows once the list is pulled down
        val first = outlets().first { it.isFavourite != true }.outletId!!
        // Set on the backend directly, so the app only learns of it on reload.
        backend.state.setFavourite(first, true)
        // a pull hands the refresh to the screen's listener once the spinner has settled
        val swipe = outletList().requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A refresh goes back to the first page only, 30 outlets, now with the favourite set.
        waitFor { outlets().size == 30 && outlets().first { it.outletId == first }.isFavourite == true }
        assertEquals(30, outlets().size)
        assertEquals(true, outlets().first { it.outletId == first }.isFavourite)
    }

    /** A range section with one item shows the section's bounds; a field left with only its percent sign moves nothing. */
    @Test
    fun aRangeSectionWithOneItemShowsItsBoundsAndAFieldWithOnlyItsSign() {
        val seed = JsonParser.parseString(File(BackendServer.DEFAULT_SEED).readText()).asJsonObject
        // Adds a range ("bar") section from 0 to 100 with a single item whose filter_val is empty.
        seed.getAsJsonArray("outlet_filters").add(JsonParser.parseString("""{"id": "3", "title": {"en": "Saving", "ar": "التوفير"}, "type": "bar",
            "sort_order": 3, "from_range": 0, "to_range": 100, "filters": [{"id": 31, "filter_id": "31", "name": {"en": "From", "ar": "من"},
            "filter_key": "saving_from", "filter_val": ""}]}"""))
        backend.stop()
        start(BackendState(seed))
        val screen = diningOutlets()
        tapText(screen.requireView(), "All filters")
        val sheet = sheet(screen).requireView()
        val from = sheet.findViewById<EditText>(R.id.etStartRange)
        val to = sheet.findViewById<EditText>(R.id.etEndRange)
        // With one item, the fields show the section's bounds with a percent sign.
        assertEquals("0%" to "100%", from.text.toString() to to.text.toString())

        // Fields left with only "%" leave the slider where it was; the later 30% and 60% move it
        // to 30 and 60.
        from.setText("%")
        to.setText("%")
        from.setText("30%")
        to.setText("60%")
        assertEquals(listOf(30f, 60f), sheet.findViewById<RangeSlider>(R.id.rangeSlider).values)
    }
}
