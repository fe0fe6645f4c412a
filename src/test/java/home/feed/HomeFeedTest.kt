/*
 * These tests build the home feed through the app's client chain (OkHttpClientProvider, Retrofit,
 * HomeApiInterface and HomeRepositoryImpl) against a local BackendServer, then render it with
 * HomeSectionAdapter in a RecyclerView that is not attached to any screen. home() collects every
 * emission of the repository's flow, and feed() takes the last one as a Success. render lays out
 * every section at once and returns the holder classes and visible texts. Writing a session token,
 * location permissions or a stored latitude into prefs before calling feed() or render changes
 * which sections and holders appear.
 */
package home.feed

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.home.data.remote.HomeApiInterface
import android.Manifest
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import api.ApiResult
import api.ContextHolder
import api.RetrofitProvider
import app.auth3.AuthConfig
import app.home.BackgroundViewHolder
import app.home.BannerSliderViewHolder
import app.home.BannerViewHolder
import app.home.CardListViewHolder
import app.home.CategoriesViewHolder
import app.home.ImageSectionViewHolder
import app.home.LocationViewHolder
import app.home.MixedSectionViewHolder
import app.home.RecyclerSectionViewHolder
import app.home.SectionViewHolder
import app.network.AppModule
import app.network.OkHttpClientProvider
import backend.BackendServer
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import enums.EnumHomeClickType
import home.adapter.HomeSectionAdapter
import home.repository.HomeRepositoryImpl
import home.sections.HomeData
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home feed as the app joins it without the screen: repository against the backend stand-in, then the section adapter. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val prefs get() = AuthConfig.appSharedStorage
    private lateinit var backend: BackendServer
    private lateinit var repository: HomeRepositoryImpl

    @Before
    fun setUp() {
        backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
        // The client is built from the same AuthConfig storage the tests write to, so a token put
        // into prefs reaches the requests.
        val client = OkHttpClientProvider.createClient(AppModule(), ContextHolder(context, prefs))
        val api = RetrofitProvider(client, Gson()).retrofit.create(HomeApiInterface::class.java)
        // The repository is given the real resources, prefs and context.
        repository = HomeRepositoryImpl(api, context.resources, prefs, context)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * toList collects until the flow completes, so the result holds the Loading emissions as well
     * as the final result.
     */
    private fun home() = runBlocking { repository.home(AuthConfig.buildRequestMap()).toList() }

    /**
     * The cast throws if the last emission is not a Success.
     */
    private fun feed() = (home().last() as ApiResult.Success<HomeData>).data

    /** The feed laid out as the home list would: holder classes and every text shown. */
    private fun render(data: HomeData, list: RecyclerView = RecyclerView(ContextThemeWrapper(context, R.style.Theme_Esaad)),
                       onHomeClick: (EnumHomeClickType, Any?) -> Unit = { _, _ -> }): Pair<Set<Class<*>>, List<String>> {
        // The adapter inflates with the list's context, which carries Theme_Esaad.
        val themed = list.context
        list.layoutManager = LinearLayoutManager(themed)
        val adapter = HomeSectionAdapter(themed, prefs, onHomeClick)
        list.adapter = adapter
        adapter.updateList(data.sections)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        // One holder class per laid-out row. The set returned below keeps each class once.
        val holders = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it))::class.java }
        val texts = ArrayList<String>()
        fun walk(v: View) {
            // A view that is not VISIBLE is skipped along with its whole subtree.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(list)
        assertEquals(data.sections.size, list.childCount)
        return holders.toSet() to texts
    }

    @Test
    fun theHomeCallGivesLoadingThenTheSections() {
        val results = home()

        // The flow emits Loading(true) and then Loading(false) before the result.
        assertEquals(listOf<ApiResult<HomeData>>(ApiResult.Loading(true), ApiResult.Loading(false)), results.take(2))
        val ids = (results.last() as ApiResult.Success<HomeData>).data.sections.map { it.sectionIdentifier }
        // The guest feed's sections, in the backend's order.
        assertEquals(listOf("banners_section", "program_section", "guest_offers_section", "guest_stat_section", "news_section", "faq_section"), ids)
    }

    @Test
    fun aGuestSeesTheGuestSections() {
        // With no token in prefs, the feed is the guest feed.
        val (holders, texts) = render(feed())

        assertEquals(setOf(BannerViewHolder::class.java, CardListViewHolder::class.java, CategoriesViewHolder::class.java,
            BackgroundViewHolder::class.java, RecyclerSectionViewHolder::class.java, MixedSectionViewHolder::class.java), holders)
        assertTrue(texts.toString(), texts.containsAll(listOf("One card, many savings", "Dining deals", "1,200+", "Partners",
            "News", "New partners joined", "Questions", "Who can join?", "Contact us")))
    }

    @Test
    fun aSignedInUserSeesNearbyOffersOnlyWithALocation() {
        // Any non-empty token switches the request to the signed-in feed.
        prefs.putString(prefs.sessionTokenKey, "t1")
        val data = feed()

        val (holders, texts) = render(data)
        assertEquals(setOf(BannerSliderViewHolder::class.java, SectionViewHolder::class.java, LocationViewHolder::class.java,
            RecyclerSectionViewHolder::class.java, MixedSectionViewHolder::class.java), holders)
        assertTrue(texts.toString(), texts.containsAll(listOf("Search offers and brands", "Categories", "Dining", "Offers near you",
            "Featured offers", "Sea Grill", "Featured brands", "News", "Questions")))

        // The same data is rendered again after granting location and storing a latitude. The
        // location prompt gives way to an image section of nearby offers, so the adapter decides
        // on these at bind time, not from the data.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        prefs.putString(prefs.latitudeKey, "25.2")
        val (nearby, nearbyTexts) = render(data)
        assertTrue(nearby.contains(ImageSectionViewHolder::class.java) && !nearby.contains(LocationViewHolder::class.java))
        assertTrue(nearbyTexts.toString(), nearbyTexts.containsAll(listOf("Offers near you", "Palm Cafe", "City Books")))
    }

    /** The guest banner shows its video slide once however often it is bound; a questions section's "show all" sends the section. */
    @Test
    fun aReboundBannerKeepsOneVideoSlideAndTheQuestionsShowAllIsSent() {
        val data = feed()
        val faq = data.sections.indexOfFirst { it.sectionIdentifier == "faq_section" }
        // copy replaces the question section in place with showAll set to true.
        data.sections[faq] = data.sections[faq].copy(showAll = true)
        // The banner's items plus one video slide. For example, two banner items give three
        // slides.
        val slides = data.sections.first { it.sectionIdentifier == "banners_section" }.sectionItems!!.size + 1
        val clicks = ArrayList<Pair<EnumHomeClickType, Any?>>()
        // Both renders use this one list, so the second binding lands on the same banner row.
        val list = RecyclerView(ContextThemeWrapper(context, R.style.Theme_Esaad))
        render(data, list) { type, item -> clicks.add(type to item) }
        // A fresh adapter replaces the first, and only this adapter's callback receives the later
        // click.
        render(data, list) { type, item -> clicks.add(type to item) }

        // After two bindings there is still just one video slide.
        assertEquals(slides, list.getChildAt(0).findViewById<ViewPager>(R.id.vpBanner).adapter!!.count)
        // Every row is laid out, so the child index equals the section index.
        list.getChildAt(faq).findViewById<View>(R.id.tvShowAll).performClick()
        // The click reports SHOW_ALL with the question section itself, and binding twice reported
        // no click.
        assertEquals(listOf(EnumHomeClickType.SHOW_ALL to data.sections[faq]), clicks)
    }
}
