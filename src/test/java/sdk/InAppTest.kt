package sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import com.moengage.pushbase.internal.activity.PermissionActivity
import app.common.data.AnalyticsTracker
import core.SdkInstanceManager
import inapp.InAppInstanceProvider
import java.util.UUID
import model.SdkInstance
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdkserver.SdkServer

/** In-app campaigns from the SDK server stand-in, shown on the app's activities by the in-app module. */
@RunWith(RobolectricTestRunner::class)
class InAppTest {

    private val server = SdkServer().start()
    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var sdk: SdkInstance

    @Before
    fun setUp() {
        sdk = SdkInstanceManager.initialise(context, "test-" + UUID.randomUUID(), server.url)
    }

    @After
    fun tearDown() = server.stop()

    /** A pop-up with a text, a button that opens a deep link and a close mark; shown at most once. */
    private fun campaign(id: String, trigger: String? = null) = JSONObject()
        .put("campaign_id", id).put("campaign_name", "Weekend offer").put("status", "active").put("template_type", "POP_UP")
        .put("updated_time", "2024-01-01T00:00:00.000Z").put("expiry_time", "2099-01-01T00:00:00.000Z")
        .put("delivery", JSONObject().put("priority", 1)
            .put("fc_meta", JSONObject().put("ignore_global_delay", true).put("count", 1).put("delay", 0)))
        .apply {
            if (trigger != null) put("trigger", JSONObject().put("primary_condition", JSONObject().put("included_filters",
                JSONObject().put("filters", JSONArray().put(JSONObject().put("action_name", trigger))))))
        }
        .put("payload", JSONObject().put("campaign_id", id).put("campaign_name", "Weekend offer").put("template_type", "POP_UP")
            .put("primary_container", JSONObject()
                .put("style", JSONObject().put("width", 80).put("background", JSONObject().put("color", "#FFFFFF")))
                .put("widgets", JSONArray()
                    .put(JSONObject().put("id", 1).put("type", "text").put("content", "<b>20%</b> off this weekend"))
                    .put(JSONObject().put("id", 2).put("type", "button").put("content", "See offers")
                        .put("actions", JSONArray().put(JSONObject().put("action_type", "navigate").put("value", "esaadcard://offers"))))
                    .put(JSONObject().put("id", 3).put("type", "close")))))

    private fun sent(name: String) = server.dataPoints().filter { it.getString("EVENT_ACTION") == name }

    private fun layer(activity: Activity): View? =
        activity.findViewById<ViewGroup>(android.R.id.content).findViewWithTag("in_app_layer")

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun withText(root: View, text: String) = views(root).first { it is TextView && it.text.toString() == text }

    @Test
    fun aGeneralCampaignShowsOnTheActivityAndItsButtonOpensItsLink() {
        server.campaigns[sdk.initConfig.appId] = JSONArray().put(campaign("c1"))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        idleUntil { layer(activity) != null }
        withText(layer(activity)!!, "20% off this weekend")
        assertTrue(server.awaitUntil { sent("IN_APP_SHOWN").isNotEmpty() })

        withText(layer(activity)!!, "See offers").performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("esaadcard://offers", started.dataString)
        assertNull(layer(activity))
        assertTrue(server.awaitUntil { sent("IN_APP_CLICKED").isNotEmpty() })
        assertEquals("c1", sent("IN_APP_CLICKED").single().getJSONObject("EVENT_ATTRS").getString("campaign_id"))
        val state = InAppInstanceProvider.getRepository(context, sdk).getCampaign("c1")!!.state
        assertEquals(1, state.showCount)
        assertTrue(state.isClicked)
    }

    /** A smart campaign shows when its event is tracked; capped at one show, the next event shows nothing. */
    @Test
    fun aSmartCampaignShowsWhenItsEventIsTrackedWithinItsCap() {
        server.campaigns[sdk.initConfig.appId] = JSONArray().put(campaign("c2", trigger = "search_click"))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(server.awaitUntil { campaignRequests == 1 })
        assertNull(layer(activity))

        AnalyticsTracker(context).searchClick("home")
        idleUntil { layer(activity) != null }
        withText(layer(activity)!!, "\u00D7").performClick()
        assertNull(layer(activity))
        assertTrue(server.awaitUntil { sent("IN_APP_DISMISSED").isNotEmpty() })

        AnalyticsTracker(context).searchClick("offers")
        assertTrue(server.awaitUntil { sent("search_click").size == 2 })
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(layer(activity))
        Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(1, server.payloadRequests)
        assertEquals(1, server.campaignRequests)
    }

    /** A button that asks for the notification permission opens the permission screen. */
    @Test
    fun aPermissionButtonOpensThePermissionScreen() {
        val campaign = campaign("c3")
        campaign.getJSONObject("payload").getJSONObject("primary_container").getJSONArray("widgets").getJSONObject(1)
            .put("actions", JSONArray().put(JSONObject().put("action_type", "request_notification_permission")))
        server.campaigns[sdk.initConfig.appId] = JSONArray().put(campaign)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        idleUntil { layer(activity) != null }

        withText(layer(activity)!!, "See offers").performClick()

        assertEquals(PermissionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(layer(activity))
    }

    /** In the background the stats of the triggers evaluated go to the server. */
    @Test
    fun theTriggerStatsGoToTheServerInTheBackground() {
        server.campaigns[sdk.initConfig.appId] = JSONArray().put(campaign("c4", trigger = "search_click"))
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(server.awaitUntil { campaignRequests == 1 })
        AnalyticsTracker(context).searchClick("home")
        assertTrue(server.awaitUntil { payloadRequests == 1 })

        moveProcess(Lifecycle.Event.ON_START, Lifecycle.Event.ON_STOP)

        assertTrue(server.awaitUntil { inAppStats.isNotEmpty() })
        val stat = server.inAppStats.single().getJSONObject("stat")
        assertEquals("TRIGGER_MATCHED", stat.getString("reason"))
        assertEquals("c4", stat.getJSONArray("campaign_ids").getString(0))
    }
}
