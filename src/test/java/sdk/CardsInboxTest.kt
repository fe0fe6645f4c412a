/*
 * Checks the cards inbox against an SdkServer and a BackendServer. It covers which cards show,
 * what the SDK reports back, what the cards module stores, and how pushes and backgrounding
 * trigger syncs. Each test puts card JSON into server.cards under a fresh app id, then opens the
 * inbox through MainActivity's notifications screen or through CardActivity. setUp stores a member
 * session, clears the card controllers of earlier tests, and then initialises the SDK instance for
 * this app id against the server's URL. The helpers build cards, poll the main looper and collect
 * the visible texts of a view tree.
 */
package sdk

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.NotificationFragment
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.auth3.AuthConfig
import app.observers.CardListFragment
import alraro.esaad.ae.esaad_alraro.utils.MyFirebaseMessaging
import androidx.core.os.bundleOf
import cards.CardModuleRegistry
import androidx.lifecycle.Lifecycle
import com.moengage.cards.ui.CardActivity
import com.moe.pushlibrary.activities.MoEActivity
import org.junit.Assert.assertThrows
import com.google.firebase.messaging.RemoteMessage
import backend.BackendServer
import core.SdkInstanceManager
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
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
import sdkserver.SdkServer

/** The notifications screen's cards inbox, synced from the SDK server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardsInboxTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Started when the test object is created. JUnit creates a new object per test method, so each
     * test has its own server, stopped in tearDown.
     */
    private val server = SdkServer().start()
    private lateinit var backend: BackendServer
    /**
     * A random id per test object keeps cards and SDK instances registered under earlier tests'
     * ids apart from this test's.
     */
    private val appId = "test-" + UUID.randomUUID()

    @Before
    fun setUp() {
        backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
        // The stored member session lets MainActivity open the notifications screen signed in.
        AuthConfig.appSharedStorage.saveToken(backend.state.auth.openSession(backend.state.auth.find("member@example.test", null)))
        // Earlier tests' card controllers point at servers that are gone; going to the background would try them all.
        CardModuleRegistry.controllerMap.clear()
        // Registers the SDK instance for appId against this test's server URL. Later lookups by
        // appId return it.
        SdkInstanceManager.initialise(context, appId, server.url)
    }

    @After
    fun tearDown() {
        server.stop()
        backend.stop()
    }

    /**
     * Builds a showable card in category Offers: not pinned, with one basic container whose text
     * widget 0 is the header and widget 1 is the message. actions go on that container. Tests
     * change display_controls or status on the returned object for the expiry and hidden cases.
     */
    private fun card(id: String, header: String, message: String, actions: JSONArray = JSONArray()) = JSONObject()
        .put("id", id).put("status", "show").put("category", "Offers").put("updated_at", 1_700_000_000)
        .put("display_controls", JSONObject().put("is_pin", false))
        .put("template_data", JSONObject().put("type", "basic").put("containers", JSONArray().put(
            JSONObject().put("id", 1).put("type", "basic").put("actions", actions).put("widgets", JSONArray()
                .put(JSONObject().put("id", 0).put("type", "text").put("content", header))
                .put(JSONObject().put("id", 1).put("type", "text").put("content", message))))))

    /**
     * Polls done() for up to 10 seconds, draining the main looper and sleeping 20 ms per round so
     * server replies can arrive. It does not fail on timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Collects the text of every visible TextView in depth order. A non-visible view drops its
     * whole subtree, so text inside a GONE empty-state layout never appears in the list.
     */
    private fun texts(v: View): List<String> =
        if (v.visibility != View.VISIBLE) emptyList()
        else (if (v is TextView) listOf(v.text.toString()) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList())

    /** The notifications screen, opened by the global action, and its inbox. */
    private fun openInbox(): CardListFragment {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        // The graph is set to home_navigation between create and start, so the activity starts on
        // that graph and the global notifications action can be navigated from it.
        host.navController.setGraph(R.navigation.home_navigation)
        controller.start().resume().visible()
        host.navController.navigate(R.id.action_global_notifications)
        // The notification screen is the host's primary fragment once navigation completes, which
        // happens on a later looper pass.
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? NotificationFragment)?.view != null }
        val screen = host.childFragmentManager.primaryNavigationFragment as NotificationFragment
        // The inbox is the CardListFragment inside the notification screen's feedFragment
        // container.
        return screen.childFragmentManager.findFragmentById(R.id.feedFragment) as CardListFragment
    }

    @Test
    fun theInboxShowsTheCardsTheServerHolds() {
        server.cards[appId] = JSONArray().put(card("c1", "Weekend deals", "<b>20%</b> off at partner cafes"))

        val inbox = openInbox()
        idleUntil { texts(inbox.requireView()).contains("Weekend deals") }

        assertTrue(texts(inbox.requireView()).containsAll(listOf("Weekend deals", "20% off at partner cafes")))
        assertEquals(View.GONE, inbox.noCardsLayout.visibility)
        assertFalse(inbox.swipeRefreshLayout.isRefreshing)
        // awaitUntil evaluates its block on the server. Delivery is reported asynchronously after
        // the card is shown.
        assertTrue(server.awaitUntil { dataPoints().any { it.getString("EVENT_ACTION") == "MOE_CARD_DELIVERED" } })
        val delivered = server.dataPoints().single { it.getString("EVENT_ACTION") == "MOE_CARD_DELIVERED" }
        assertEquals("c1", delivered.getJSONObject("EVENT_ATTRS").getString("card_id"))
    }

    /** The cards screen, started with an app id, shows that instance's inbox; an app id no instance has is an error. */
    @Test
    fun theCardsScreenShowsTheInboxOfItsAppId() {
        server.cards[appId] = JSONArray().put(card("c1", "Weekend deals", "20% off"))
        // CardActivity takes the instance to show from the moe_app_id extra.
        val intent = Intent(context, CardActivity::class.java).putExtra("moe_app_id", appId)
        val activity = Robolectric.buildActivity(CardActivity::class.java, intent).setup().get()
        val inbox = activity.supportFragmentManager.findFragmentById(R.id.feedFragment) as CardListFragment
        idleUntil { texts(inbox.requireView()).contains("Weekend deals") }

        assertEquals("Notifications", activity.supportActionBar?.title)
        val unknown = Intent(context, CardActivity::class.java).putExtra("moe_app_id", "no-such-app")
        // An app id with no initialised instance makes setup throw IllegalStateException.
        assertThrows(IllegalStateException::class.java) { Robolectric.buildActivity(CardActivity::class.java, unknown).setup() }
    }

    @Test
    fun aDismissedCardLeavesTheListAndItsDismissalIsTracked() {
        server.cards[appId] = JSONArray().put(card("c1", "Weekend deals", "20% off")).put(card("c2", "Cinema", "2 for 1"))
        val inbox = openInbox()
        // Both cards must be laid out before row 0 and adapter item 0 are taken as the same card.
        idleUntil { inbox.recyclerView.childCount == 2 }

        val row = inbox.recyclerView.getChildAt(0)
        val dismissed = inbox.adapter.items[0].cardId
        row.findViewById<View>(R.id.tvCardDismiss).performClick()
        idleUntil { inbox.recyclerView.childCount == 1 }

        assertTrue(server.awaitUntil { dataPoints().any { it.getString("EVENT_ACTION") == "MOE_CARD_DISMISSED" } })
        val event = server.dataPoints().single { it.getString("EVENT_ACTION") == "MOE_CARD_DISMISSED" }
        assertEquals(dismissed, event.getJSONObject("EVENT_ATTRS").getString("card_id"))
        val core = CardModuleRegistry.getCore(context, SdkInstanceManager.getInstance(appId)!!)
        // After the dismissal, the module's deleted ids are exactly that card, and its category
        // listing no longer includes it.
        assertEquals(setOf(dismissed), core.getDeletedCardIds())
        assertFalse(core.getAllCardsForCategory().any { it.cardId == dismissed })
    }

    @Test
    fun expiredAndHiddenCardsStayOutOfTheList() {
        val expired = card("c2", "Last week's deal", "gone")
        // expire_at is in seconds: now divided by 1000, minus 60, which is one minute in the past.
        expired.getJSONObject("display_controls").put("expire_at", System.currentTimeMillis() / 1000 - 60)
        // A card without user activity that lasts a day from its delivery is delivered now.
        val daily = card("c4", "Today's deal", "for a day")
        // 86,400 seconds is one day after delivery, so this card is still live when listed.
        daily.getJSONObject("display_controls").put("expire_after_delivered", 86_400)
        server.cards[appId] = JSONArray().put(card("c1", "Weekend deals", "20% off")).put(expired)
            .put(card("c3", "Draft", "hidden").put("status", "hidden")).put(daily)

        val inbox = openInbox()
        idleUntil { texts(inbox.requireView()).contains("Weekend deals") }

        // Of the four cards, only c1 and the daily card remain. The expired one and the hidden one
        // are filtered out.
        assertEquals(2, inbox.adapter.items.size)
        assertTrue(texts(inbox.requireView()).contains("Today's deal"))
        assertFalse(texts(inbox.requireView()).any { it == "Last week's deal" || it == "Draft" })
    }

    @Test
    fun aTapOnACardOpensItsDeepLinkAndTracksTheClick() {
        val link = JSONObject().put("name", "navigate").put("type", "deep_link").put("value", "esaad://offers")
            .put("kvPairs", JSONObject().put("source", "inbox"))
        server.cards[appId] = JSONArray().put(card("c1", "Weekend deals", "20% off", JSONArray().put(link)))
        val inbox = openInbox()
        idleUntil { inbox.recyclerView.childCount == 1 }

        inbox.recyclerView.getChildAt(0).performClick()

        // The shadow activity records the started intent, and the test reads it without any real
        // launch.
        val started = shadowOf(inbox.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("esaad://offers?source=inbox", started.dataString)
        assertTrue(server.awaitUntil { dataPoints().any { it.getString("EVENT_ACTION") == "MOE_CARD_CLICKED" } })
        val click = server.dataPoints().single { it.getString("EVENT_ACTION") == "MOE_CARD_CLICKED" }
        assertEquals("c1", click.getJSONObject("EVENT_ATTRS").getString("card_id"))
    }

    @Test
    fun aTapOnAWebCardOpensThePageInTheSdksWebScreen() {
        // The WebView system feature is declared present on the shadow package manager before the
        // card is tapped.
        shadowOf(ApplicationProvider.getApplicationContext<Application>().packageManager)
            .setSystemFeature(android.content.pm.PackageManager.FEATURE_WEBVIEW, true)
        val link = JSONObject().put("name", "navigate").put("type", "web_url").put("value", "https://example.org/deals")
            .put("kvPairs", JSONObject().put("source", "inbox"))
        server.cards[appId] = JSONArray().put(card("c1", "Weekend deals", "20% off", JSONArray().put(link)))
        val inbox = openInbox()
        idleUntil { inbox.recyclerView.childCount == 1 }

        inbox.recyclerView.getChildAt(0).performClick()

        val started = shadowOf(inbox.requireActivity()).nextStartedActivity
        // A web_url action starts the SDK's MoEActivity instead of an ACTION_VIEW intent.
        assertEquals(MoEActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(MoEActivity::class.java, started).setup().get()
        // The page is the first child of the activity's content view. Its last loaded URL carries
        // the kvPairs query, like the deep link case.
        assertEquals("https://example.org/deals?source=inbox", shadowOf(page.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as android.webkit.WebView).lastLoadedUrl)
    }

    @Test
    fun aRefusedSyncLeavesTheEmptyState() {
        server.cards[appId] = JSONArray().put(card("c1", "Weekend deals", "20% off"))
        // The server refuses the next sync, so the inbox gets no cards even though one is held.
        server.refuseCardSyncs = 1

        val inbox = openInbox()
        // Waits for that single sync and for the refresh spinner to stop, then checks the
        // empty-state text.
        idleUntil { server.cardSyncs == 1 && !inbox.swipeRefreshLayout.isRefreshing }

        assertTrue(texts(inbox.requireView()).contains("No notifications yet"))
        assertFalse(texts(inbox.requireView()).contains("Weekend deals"))
    }

    /** A card push while the inbox is open shows the new-updates banner; its tap refreshes the list. */
    @Test
    fun aCardPushWhileTheInboxIsOpenShowsTheNewUpdatesBanner() {
        val inbox = openInbox()
        // The first sync runs before any card is added, so the card can only arrive through the
        // later push.
        idleUntil { server.cardSyncs == 1 && !inbox.swipeRefreshLayout.isRefreshing }
        server.cards[appId] = JSONArray().put(card("c1", "Weekend deals", "20% off"))
        val service = Robolectric.buildService(MyFirebaseMessaging::class.java).create().get()

        // gcm_card_campaign set to "true" marks the push as a card campaign.
        service.onMessageReceived(RemoteMessage(bundleOf("gcm_campaign_id" to "card-camp-2", "gcm_title" to "New card", "gcm_card_campaign" to "true")))
        idleUntil { inbox.newUpdates.visibility == View.VISIBLE }
        // The banner appears, but the list is not reloaded until it is tapped.
        assertFalse(texts(inbox.requireView()).contains("Weekend deals"))

        inbox.newUpdates.performClick()
        idleUntil { texts(inbox.requireView()).contains("Weekend deals") }
        assertTrue(texts(inbox.requireView()).contains("Weekend deals"))
        // Once tapped, the list shows the new card and the banner is hidden again.
        assertEquals(View.GONE, inbox.newUpdates.visibility)
    }

    /** A push that announces a card campaign makes the cards module sync once, so that the card arrives. */
    @Test
    fun aCardCampaignPushSyncsTheCardsOnce() {
        server.cards[appId] = JSONArray().put(card("c1", "Weekend deals", "20% off"))
        val service = Robolectric.buildService(MyFirebaseMessaging::class.java).create().get()
        val push = bundleOf("gcm_campaign_id" to "card-camp-1", "gcm_title" to "New card", "gcm_card_campaign" to "true")

        service.onMessageReceived(RemoteMessage(push))
        // The first push for campaign card-camp-1 causes exactly one sync.
        assertTrue(server.awaitUntil { cardSyncs == 1 })
        service.onMessageReceived(RemoteMessage(push))
        // The same push is sent again. Waiting for two NOTIFICATION_RECEIVED events ensures the
        // second push has been handled before cardSyncs is checked.
        assertTrue(server.awaitUntil { dataPoints().count { it.getString("EVENT_ACTION") == "NOTIFICATION_RECEIVED" } == 2 })

        assertEquals(1, server.cardSyncs)
        val sdk = SdkInstanceManager.getInstance(appId)!!
        // The synced card is stored in the cards module under its id.
        assertTrue(CardModuleRegistry.getCore(context, sdk).getCard("c1") != null)
    }

    /** In the background the cards module sends the cards dismissed and the cards' stats. */
    @Test
    fun goingToTheBackgroundSendsTheDismissedCardsAndTheStats() {
        server.cards[appId] = JSONArray().put(card("c1", "Weekend deals", "20% off")).put(card("c2", "Cinema", "2 for 1"))
        val inbox = openInbox()
        idleUntil { inbox.recyclerView.childCount == 2 }
        // The two ids are taken in adapter order: the first card is clicked and the second
        // dismissed.
        val (clicked, dismissed) = inbox.adapter.items.map { it.cardId }
        inbox.recyclerView.getChildAt(0).performClick()
        inbox.recyclerView.getChildAt(1).findViewById<View>(R.id.tvCardDismiss).performClick()
        // The dismissal is awaited before backgrounding, so it is recorded by the time the reports
        // go out.
        assertTrue(server.awaitUntil { dataPoints().any { it.getString("EVENT_ACTION") == "MOE_CARD_DISMISSED" } })

        moveProcess(Lifecycle.Event.ON_START, Lifecycle.Event.ON_STOP)

        // cardReports holds each card call the server received, tagged by its call field. Both the
        // delete and the stats calls must arrive.
        assertTrue(server.awaitUntil { cardReports.map { it.getString("call") }.containsAll(listOf("delete", "stats")) })
        assertTrue(server.cardReports.single { it.getString("call") == "delete" }.toString().contains(dismissed))
        // The first stats entry belongs to the clicked card, and its is_clicked flag is set.
        val stat = server.cardReports.single { it.getString("call") == "stats" }.getJSONArray("stats").getJSONObject(0)
        assertEquals(clicked, stat.getString("card_id"))
        assertTrue(stat.getBoolean("is_clicked"))
    }
}
