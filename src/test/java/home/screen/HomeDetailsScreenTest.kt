/*
 * Opens home in MainActivity under Robolectric and follows it to news details, the gallery, the
 * video player, the web page activity and location-based offers, against a BackendServer started
 * on the app's configured port with a session token saved first. openHome sets the home graph on
 * the activity's NavHostFragment and pumps the main looper until the feed shows. openNews then
 * scrolls to the news row and taps a card. Every wait goes through idleUntil, and current() reads
 * the host that only openHome assigns.
 */
package home.screen

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.activities.WebViewActivity
import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.GalleryFragment
import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.VideoPlayerFragment
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeFragment
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.NewsDetailsFragment
import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
import app.ui.util.openWebView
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

/**
 * What home opens beyond its own graph: news details with the gallery and the video player, the web
 * page activity, and the nearby offers with a device location; against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDetailsScreenTest {

    /**
     * Used to grant the location permissions and to reach the LocationManager.
     */
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val prefs get() = AuthConfig.appSharedStorage
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        // currentSnackbar outlives a test, so it is cleared here; otherwise snackbarText could end
        // a wait on an earlier test's message.
        SnackbarUtils.currentSnackbar = null
        backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
        // A saved token for an opened session makes home load as a signed-in member.
        prefs.saveToken(backend.state.auth.openSession(backend.state.auth.find("member@example.test", null)))
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Idles the main looper with 20 ms sleeps so answers posted from background threads can land,
     * until done holds or 10 s pass. The last idle runs work posted after done turned true. A
     * timeout returns quietly and leaves the assertions that follow to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private lateinit var host: NavHostFragment

    /**
     * The graph is set after create, once the host exists, and before start. done is asked only
     * once home has a view, so it may call requireView.
     */
    private fun openHome(done: (HomeFragment) -> Boolean = { texts(it.requireView()).contains("Featured offers") }): HomeFragment {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        host = controller.get().supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        host.navController.setGraph(R.navigation.home_navigation)
        controller.start().resume().visible()
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        idleUntil { home.view != null && done(home) }
        return home
    }

    private fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment

    /**
     * Returns the first TextView, depth-first in child order, whose whole text equals text. A view
     * that is not VISIBLE is skipped along with its subtree.
     */
    private fun viewWithText(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Collects the texts of visible TextViews in tree order; a hidden group hides all its children
     * too.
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

    private fun snackbarText() =
        SnackbarUtils.currentSnackbar?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    /** Taps the home news card titled [title] and waits for the details screen's view. */
    private fun openNews(title: String): NewsDetailsFragment {
        val home = openHome()
        val list = home.requireView().findViewById<RecyclerView>(R.id.rvHome)
        // Banners, categories, featured offers, featured brands, then the news.
        list.scrollToPosition(4)
        // scrollToPosition only requests the scroll; the holder exists after the next layout pass.
        idleUntil { list.findViewHolderForAdapterPosition(4) != null }
        var card: View = viewWithText(list.findViewHolderForAdapterPosition(4)!!.itemView, title)!!
        // The title itself has no listener, so the climb goes up to the clickable card around it.
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        idleUntil { (current() as? NewsDetailsFragment)?.view != null }
        return current() as NewsDetailsFragment
    }

    @Test
    fun aNewsCardOpensItsDetailsAndAnImageOpensTheGallery() {
        val details = openNews("New partners joined")
        // The body comes with the details call, which arrives after the view exists.
        idleUntil { texts(details.requireView()).contains("Ten new partners offer discounts across the country.") }

        val view = details.requireView()
        assertEquals(R.id.newsDetailsFragment, host.navController.currentDestination?.id)
        assertTrue(texts(view).containsAll(listOf("News", "2026-11-02", "New partners joined")))
        val carousel = view.findViewById<ViewPager>(R.id.vpImageCarousel)
        assertEquals(3, carousel.adapter!!.count)
        // A news item without a video keeps the play icon hidden.
        assertFalse(view.findViewById<View>(R.id.ivPlayVideo).isShown)

        // A tap on the shown image, the second, opens the gallery with all three at that image.
        carousel.setCurrentItem(1, false)
        // scrollX turns positive once the pager has laid out the second page in view.
        idleUntil { carousel.scrollX > 0 }
        (0 until carousel.childCount).map { carousel.getChildAt(it) }.first { it.left == carousel.scrollX }.performClick()
        // A holder for the third thumbnail means the gallery has its three images and has laid out
        // its strip.
        idleUntil { (current() as? GalleryFragment)?.view?.findViewById<RecyclerView>(R.id.rvThumbnail)?.findViewHolderForAdapterPosition(2) != null }
        val gallery = current()!!.requireView()
        assertEquals(3, gallery.findViewById<ViewPager>(R.id.vpGallery).adapter!!.count)
        assertEquals(1, gallery.findViewById<ViewPager>(R.id.vpGallery).currentItem)
        // The counter is one-based: item 1 of 3 reads 2/3.
        assertEquals("2/3", gallery.findViewById<TextView>(R.id.tvCount).text.toString())
        // A thumbnail moves the pager to its image.
        gallery.findViewById<RecyclerView>(R.id.rvThumbnail).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleUntil { gallery.findViewById<TextView>(R.id.tvCount).text == "3/3" }
        assertEquals(2, gallery.findViewById<ViewPager>(R.id.vpGallery).currentItem)
    }

    @Test
    fun aVideoNewsPlaysTheBackendsVideoInThePlayer() {
        val details = openNews("App update")
        idleUntil { details.requireView().findViewById<View>(R.id.ivPlayVideo).isShown }

        details.requireView().findViewById<View>(R.id.ivPlayVideo).performClick()
        // The player is created after the view, so the wait is on player itself.
        idleUntil { (current() as? VideoPlayerFragment)?.player != null }
        val player = (current() as VideoPlayerFragment).player!!
        assertEquals(R.id.videoPlayerFragment, host.navController.currentDestination?.id)
        // Media hangs off the server root: a base ending in api/ drops that suffix before
        // media/app-update.wav is added.
        assertEquals(backend.baseUrl().removeSuffix("api/") + "media/app-update.wav",
            player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // Prepared: the player fetches the video from the backend.
        idleUntil { backend.state.fetched().contains("media/app-update.wav") }
        assertTrue(backend.state.fetched().contains("media/app-update.wav"))
    }

    @Test
    fun aFailingNewsDetailsCallShowsTheMessage() {
        // Every api/news call now answers 503 with this message. The tap still navigates, because
        // the card comes from the home feed.
        backend.state.fail("api/news", 503, "News is resting")
        val details = openNews("New partners joined")
        idleUntil { snackbarText() != null }

        assertEquals("News is resting", snackbarText())
        assertFalse(details.requireView().findViewById<View>(R.id.svData).isShown)
    }

    @Test
    fun aWebPageOpensInTheWebViewActivityAndBackClosesIt() {
        val home = openHome()
        val url = backend.baseUrl().removeSuffix("api/") + "pages/terms-and-conditions"
        // Under Robolectric the activity start is only recorded; the test takes the intent and
        // builds WebViewActivity from it.
        home.requireActivity().openWebView(bundleOf("title" to "Terms and conditions", "url" to url))

        val intent = shadowOf(home.requireActivity()).nextStartedActivity
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = page.findViewById<WebView>(R.id.webView)
        // Robolectric's WebView loads nothing; its shadow records the last URL asked for, which is
        // why the page is fetched directly below.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals("Terms and conditions", page.findViewById<TextView>(R.id.tvTopBarTitle).text.toString())
        assertTrue(page.progressDialog!!.isShowing)
        // The page, as the stand-in serves it, ends the progress when loaded.
        val html = java.net.URL(url).readText()
        assertTrue(html, html.contains("Use the card only for yourself and your family."))
        // The finish callback is called by hand on the client the activity set, since no real load
        // will ever finish.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        assertFalse(page.progressDialog!!.isShowing)

        page.findViewById<View>(R.id.ivTopBarBack).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun withThePermissionAndLocationOnHomeShowsTheOffersNearTheDevice() {
        // The permissions are granted before the activity exists, so home sees them when it
        // starts.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The fix is delivered for the GPS provider, stamped with the current time.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 25.08; longitude = 55.14; time = System.currentTimeMillis()
        })

        // Palm Cafe comes only from the nearby offers, so the wait covers the location-based load.
        val home = openHome { texts(it.requireView()).contains("Palm Cafe") }

        // The coordinates are stored as strings, in the form given.
        assertEquals("25.08", prefs.getLatitude())
        assertEquals("55.14", prefs.getLongitude())
        val shown = texts(home.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Offers near you", "Palm Cafe", "City Books")))
    }
}
