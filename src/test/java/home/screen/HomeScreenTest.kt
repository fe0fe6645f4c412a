/*
 * Checks the home tab in MainActivity under Robolectric against a BackendServer whose state each
 * test scripts: failing endpoints, empty sections, favourites and configs. setUp saves a session
 * token before any activity exists. openHome then sets home_navigation on the activity's host and
 * pumps the main looper through idleUntil until a condition on the home fragment holds. Helpers
 * walk the visible view tree for its texts, for a view with a given text or for an offer card's
 * favourite box, and they read the current snackbar's message. Tests that navigate find the
 * NavHostFragment as home's parent and check its current destination; the card tests open the
 * sheet from home's card icon and read its views and barcode.
 */
package home.screen

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.FeaturedBrandFragment
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeFragment
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeShowAllFragment
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.NotificationFragment
import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.account.model.ConfigsData
import app.verifyidentity.EsaadCardSheet
import com.google.gson.Gson
import com.google.gson.JsonPrimitive
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * The home tab's screens, hosted directly: MainActivity's host is given home_navigation (the landing
 * screen that holds it in the app joins with the sign-in issue), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    /**
     * Used to grant location permissions and to reach the LocationManager's shadow.
     */
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val prefs get() = AuthConfig.appSharedStorage
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        // currentSnackbar outlives a test, so it is cleared here; otherwise snackbarText could end
        // a wait on an earlier test's message.
        SnackbarUtils.currentSnackbar = null
        // The port is the one the tests' native settings give.
        backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
        // The token is saved before any activity exists, so home loads signed in.
        prefs.saveToken(backend.state.auth.openSession(backend.state.auth.find("member@example.test", null)))
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Idles the main looper with 20 ms sleeps so answers from background threads can post back,
     * until done holds or 10 s pass. The closing idle runs whatever was posted last. A timeout
     * returns quietly, so the assertions after it are what fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** MainActivity with home_navigation in its host, run until the home list is filled (or [done]). */
    private fun openHome(done: (HomeFragment) -> Boolean = { texts(it.requireView()).contains("Featured offers") }): HomeFragment {
        // The activity is only created at first, so the host exists and takes its graph before
        // start and resume bring up the start destination.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        host.navController.setGraph(R.navigation.home_navigation)
        controller.start().resume().visible()
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        // done is asked only once home has a view, so it may use requireView.
        idleUntil { home.view != null && done(home) }
        return home
    }

    /** The first shown view whose text is [text]. */
    private fun viewWithText(root: View, text: String): View? {
        // A hidden or gone view is skipped with its whole subtree, and the first match in child
        // order wins.
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Collects the texts of visible TextViews, buttons included, in tree order; a hidden group
     * hides its children too.
     */
    private fun texts(v: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(v)
        return out
    }

    /** The favourite box of the offer card that shows [outlet]. */
    private fun favouriteOf(root: View, outlet: String): CheckBox {
        // Matches the outlet-name view by id and exact text, taking the first in child order.
        fun find(v: View): TextView? = when {
            v is TextView && v.id == R.id.tvOutletName && v.text == outlet -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var card: View = find(root)!!
        // findViewById also searches the view itself and its children, so the climb stops at the
        // first ancestor that holds a cbFavourite: the card.
        while (card.findViewById<CheckBox>(R.id.cbFavourite) == null) card = card.parent as View
        return card.findViewById(R.id.cbFavourite)
    }

    /**
     * Null while no snackbar is current or when it has no tvMessage.
     */
    private fun snackbarText() =
        SnackbarUtils.currentSnackbar?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    @Test
    fun homeShowsTheSignedInFeedAndTheUser() {
        // Both texts are waited for, so neither assertion below races the other's arrival.
        val home = openHome { texts(it.requireView()).containsAll(listOf("Featured offers", "Hi Test")) }

        val shown = texts(home.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Hi Test", "Categories", "Dining", "Featured offers", "Sea Grill")))
        // Without the location permission the nearby offers (which the stand-in sends) stay out: banners,
        // categories, featured offers and brands, news and questions are listed.
        assertFalse(shown.toString(), shown.contains("Palm Cafe"))
        assertEquals(6, home.requireView().findViewById<RecyclerView>(R.id.rvHome).adapter!!.itemCount)
        assertTrue(home.requireView().findViewById<View>(R.id.ivCard).isShown)
    }

    @Test
    fun withLocationTurnedOffTheStoredLocationIsClearedAndNearbyOffersStayOut() {
        // The permission is granted and a location stored, but the device's location is off, so the
        // location settings check fails and home clears the location before it loads.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(context.getSystemService(android.location.LocationManager::class.java)).setLocationEnabled(false)
        // A location is stored under the app's own keys, where a later load would read it.
        prefs.putString(prefs.latitudeKey, "25.2")
        prefs.putString(prefs.longitudeKey, "55.3")

        val home = openHome()

        // getLatitude reads the cleared value as an empty string.
        assertEquals("", prefs.getLatitude())
        assertFalse(texts(home.requireView()).contains("Palm Cafe"))
        assertEquals(6, home.requireView().findViewById<RecyclerView>(R.id.rvHome).adapter!!.itemCount)
    }

    @Test
    fun aFavouriteToggleCallsTheBackendAndAPullToRefreshShowsIt() {
        val home = openHome()
        // Outlet 104 is the one the Sea Grill card toggles, as every check below assumes.
        assertFalse(backend.state.isFavourite("104"))

        favouriteOf(home.requireView(), "Sea Grill").performClick()
        // Each tick sends a call, and the wait ends when the server's state shows the change.
        idleUntil { backend.state.isFavourite("104") }
        assertTrue(backend.state.isFavourite("104"))
        // Unticking it removes it again.
        favouriteOf(home.requireView(), "Sea Grill").performClick()
        idleUntil { !backend.state.isFavourite("104") }
        assertFalse(backend.state.isFavourite("104"))
        favouriteOf(home.requireView(), "Sea Grill").performClick()
        idleUntil { backend.state.isFavourite("104") }

        // Pull to refresh reloads home; the reloaded card shows the outlet as a favourite.
        val refresh = home.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // SwipeRefreshLayout has no getter for its listener, so the private field is read to run
        // the same callback a pull would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener
        // The server now reports the outlet as not a favourite, so the reload's flag differs from
        // the app's mark.
        backend.state.setFavourite("104", false)
        listener.onRefresh()
        // The refresh indicator is already off right after the callback returns.
        assertFalse(refresh.isRefreshing)
        idleUntil { !favouriteOf(home.requireView(), "Sea Grill").isChecked }
        // The app's own mark of the added outlet wins over the reloaded flag.
        assertTrue(favouriteOf(home.requireView(), "Sea Grill").isChecked)
    }

    @Test
    fun aFailingFavouriteCallShowsTheMessageAndRollsTheMarkBack() {
        // Only the add call fails, with 500 and this message.
        backend.state.fail("api/favourite/add", 500, "Favourites are resting")
        val home = openHome()

        favouriteOf(home.requireView(), "Sea Grill").performClick()
        idleUntil { snackbarText() != null }

        assertEquals("Favourites are resting", snackbarText())
        // An empty unfavourites set in the shared view model shows that the mark was taken back
        // after the failure.
        assertTrue(home.sharedViewModel.unfavourites.isEmpty())
        assertFalse(backend.state.isFavourite("104"))
    }

    @Test
    fun aFailingHomeCallHidesTheListAndShowsTheMessage() {
        // Every api/home call now answers 503 with this message.
        backend.state.fail("api/home", 503, "Home is resting")

        // The feed never fills, so the wait is on the snackbar instead.
        val home = openHome { snackbarText() != null }

        assertEquals("Home is resting", snackbarText())
        assertEquals(View.GONE, home.requireView().findViewById<View>(R.id.rvHome).visibility)

        // Once home answers again, a pull to refresh shows the list again.
        (backend.state.javaClass.getDeclaredField("failures").apply { isAccessible = true }
            .get(backend.state) as MutableMap<*, *>).clear()
        val refresh = home.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Sea Grill shows once the refreshed feed is back.
        idleUntil { texts(home.requireView()).contains("Sea Grill") }
        assertEquals(View.VISIBLE, home.requireView().findViewById<View>(R.id.rvHome).visibility)
    }

    @Test
    fun showAllListsTheSectionsItemsAndTogglesAFavourite() {
        val home = openHome()
        // The first section with "Show all" on a signed-in home is the featured offers.
        viewWithText(home.requireView(), "Show all")!!.performClick()
        // Home sits directly in the NavHostFragment, so its parent fragment is the host.
        val host = home.requireParentFragment() as NavHostFragment
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? HomeShowAllFragment)?.view?.let { texts(it).contains("Sea Grill") } == true }

        val showAll = host.childFragmentManager.primaryNavigationFragment as HomeShowAllFragment
        assertEquals(R.id.homeShowAllFragment, host.navController.currentDestination?.id)
        val shown = texts(showAll.requireView())
        // The count label and the two rows below both reflect the section's two outlets.
        assertTrue(shown.toString(), shown.containsAll(listOf("Featured offers", "2 partners", "Sea Grill")))
        assertEquals(2, showAll.requireView().findViewById<RecyclerView>(R.id.rvOutlets).adapter!!.itemCount)

        favouriteOf(showAll.requireView(), "Sea Grill").performClick()
        idleUntil { backend.state.isFavourite("104") }
        assertTrue(backend.state.isFavourite("104"))
        // The mark on the show-all card stays ticked after the server confirms the add.
        assertTrue(favouriteOf(showAll.requireView(), "Sea Grill").isChecked)
    }

    @Test
    fun featuredBrandsShowAllOpensTheBrandsScreen() {
        val home = openHome()
        val list = home.requireView().findViewById<RecyclerView>(R.id.rvHome)
        // Banners, categories, featured offers, then the featured brands.
        list.scrollToPosition(3)
        // scrollToPosition only requests the scroll; the holder appears after layout.
        idleUntil { list.findViewHolderForAdapterPosition(3) != null }
        val brands = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertTrue(texts(brands).contains("Featured brands"))

        // The search is limited to the brands row, so this is that section's Show all, not the
        // first one on screen.
        viewWithText(brands, "Show all")!!.performClick()
        val host = home.requireParentFragment() as NavHostFragment
        // The wait ends once the brands screen's list holds both brands.
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? FeaturedBrandFragment)?.view
            ?.findViewById<RecyclerView>(R.id.rvBrands)?.adapter?.itemCount == 2 }

        val screen = host.childFragmentManager.primaryNavigationFragment as FeaturedBrandFragment
        assertEquals(R.id.featuredBrandFragment, host.navController.currentDestination?.id)
        assertTrue(texts(screen.requireView()).contains("Featured brands"))
        assertEquals(2, screen.requireView().findViewById<RecyclerView>(R.id.rvBrands).adapter!!.itemCount)
    }

    @Test
    fun theNotificationIconOpensNotificationsAndBackReturnsHome() {
        val home = openHome()
        val host = home.requireParentFragment() as NavHostFragment

        home.requireView().findViewById<View>(R.id.ivNotification).performClick()
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? NotificationFragment)?.view != null }

        val screen = host.childFragmentManager.primaryNavigationFragment as NotificationFragment
        assertEquals(R.id.notificationFragment, host.navController.currentDestination?.id)
        assertTrue(texts(screen.requireView()).contains("Notifications"))

        // The top bar's back icon pops back to home, and the wait watches the destination id.
        screen.requireView().findViewById<View>(R.id.ivTopBarBack).performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun withNoNearbyOffersTheLocationCardAsksForThePermissionAndADenialReloadsHome() {
        // The server sends the nearby section empty, so home shows the card that asks for the
        // permission.
        backend.state.emptySection("nearby_offers")
        val home = openHome { viewWithText(it.requireView(), "Allow") != null }
        val activity = home.requireActivity()

        viewWithText(home.requireView(), "Allow")!!.performClick()
        // One idle lets the tap's permission request reach the activity, where its shadow records
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))

        // The user declines: home loads again without a location (the failing answer shows the reload).
        backend.state.fail("api/home", 503, "Home is resting")
        // The denial is delivered as the system would deliver it, with one result per requested
        // permission, all denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
        idleUntil { snackbarText() != null }
        assertEquals("Home is resting", snackbarText())
    }

    /** The card sheet from home's card icon, run until its views are set up. */
    private fun openCardSheet(): EsaadCardSheet {
        val home = openHome { texts(it.requireView()).contains("Hi Test") }
        home.requireView().findViewById<View>(R.id.ivCard).performClick()
        // The sheet is looked up in home's child fragment manager under the tag javaClass that it
        // is shown with.
        idleUntil { (home.childFragmentManager.findFragmentByTag("javaClass") as? EsaadCardSheet)?.view != null }
        val sheet = home.childFragmentManager.findFragmentByTag("javaClass") as EsaadCardSheet
        // Advancing the looper's clock two seconds lets the sheet's delayed and animated setup,
        // such as the opening turn, finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        return sheet
    }

    @Test
    fun theCardIconOpensTheMembersCardWithItsBarcodeAndTheFlipShowsTheBack() {
        // The manufacturer is set before the sheet opens, so the wallet checks at the end run
        // under it.
        ShadowBuild.setManufacturer("samsung")
        val view = openCardSheet().requireView()

        assertEquals("Test Member", view.findViewById<TextView>(R.id.tvNameEn).text.toString())
        assertEquals("تجربة عضو", view.findViewById<TextView>(R.id.tvNameAr).text.toString())
        assertEquals("784-1990-1234567-1", view.findViewById<TextView>(R.id.tvEmirateIdFront).text.toString())
        assertEquals("784-1990-1234567-1", view.findViewById<TextView>(R.id.tvEmirateIdBack).text.toString())
        // The back's barcode reads back as the formatted ID number in CODE_128.
        val bitmap = (view.findViewById<ImageView>(R.id.ivBarcode).drawable as BitmapDrawable).bitmap
        // These are the ARGB pixels of the barcode bitmap, one int each, as RGBLuminanceSource
        // takes them.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Only CODE_128 is tried, and PURE_BARCODE tells the reader the image holds nothing but
        // the code. An unreadable image throws and fails the test.
        val result = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))),
            mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.CODE_128), DecodeHintType.PURE_BARCODE to true))
        assertEquals("784-1990-1234567-1", result.text)
        // The opening turn ends on the front; the flip shows the back.
        assertTrue(view.findViewById<View>(R.id.cvCardFront).visibility == View.VISIBLE)
        view.findViewById<View>(R.id.ivFlipper).performClick()
        // One second of looper time lets the flip animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(View.GONE, view.findViewById<View>(R.id.cvCardFront).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cvCardBack).visibility)
        // The stored configs (the seed's) leave the wallet flag false: no "add to wallet".
        assertEquals(View.GONE, view.findViewById<View>(R.id.ivAddToSamsungWallet).visibility)
    }

    @Test
    fun addToWalletShowsWhenTheConfigFlagAllowsIt() {
        ShadowBuild.setManufacturer("samsung")
        // The server's configs now carry the wallet flag as true.
        backend.state.setConfig("is_samsung_wallet_activated", JsonPrimitive(true))
        // The flag as the splash screen stores it from the configs call.
        val flag = backend.state.configsData().getAsJsonObject("configs").get("is_samsung_wallet_activated")
        // The configs are stored through prefs before the sheet opens, so the sheet finds the flag
        // on.
        prefs.setConfigs(Gson().fromJson("{\"configs\":{\"is_samsung_wallet_activated\":$flag}}", ConfigsData::class.java))
        val view = openCardSheet().requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ivAddToSamsungWallet).visibility)
        // the flip and the wallet controls are told apart, their words untinted
        val (flip, wallet) = listOf(R.id.ivFlipper, R.id.ivAddToSamsungWallet).map { view.findViewById<ImageView>(it) }
        // Different constant states mean the two controls show different drawables.
        assertNotEquals(flip.drawable.constantState, wallet.drawable.constantState)
        // A null tint list means neither image is recoloured.
        assertTrue(flip.imageTintList == null && wallet.imageTintList == null)
    }
}
