/*
 * Robolectric tests that start each SDK job from the call the app makes (the tracker, the FCM
 * messaging service, EventTask, PushTokenFetcher, the process lifecycle or DataSyncJob itself) and
 * check what the SdkServer received, namely data points, accepted batches with their meta and push
 * sync counts, and what the SDK or the app stored. Each test initialises a fresh SdkInstance
 * against its own server. The top-level moveProcess also drives the process lifecycle in the
 * in-app tests.
 */
package sdk

import analytics.Properties
import android.app.Application
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.os.PersistableBundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.json.JSONArray
import org.json.JSONObject
import reports.DataSyncJob
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.common.data.AnalyticsTracker
import alraro.esaad.ae.esaad_alraro.EsaadApp
import alraro.esaad.ae.esaad_alraro.utils.MyFirebaseMessaging
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import app.di.PushTokenFetcher
import app.dispatch.EventTask
import core.RemoteConfig
import core.SdkInstanceManager
import fcm.FcmControllerRegistry
import java.util.UUID
import model.SdkInstance
import notification.PushInstanceProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import sdkserver.SdkServer

/** The SDK jobs, each started from its app-side call, against the SDK server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SdkJobsTest {

    private val server = SdkServer().start()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var sdk: SdkInstance

    @Before
    fun setUp() {
        sdk = SdkInstanceManager.initialise(context, "test-" + UUID.randomUUID(), server.url)
    }

    @After
    fun tearDown() = server.stop()

    private fun sent(name: String) = server.dataPoints().filter { it.getString("EVENT_ACTION") == name }

    @Test
    fun trackedEventReachesTheServerWithItsAttributes() {
        // The four arguments land in EVENT_ATTRS; the asserts check the first as merchant_id and
        // the last as outlet_name.
        AnalyticsTracker(context).merchantClick("12", "Cafe", "7", "Marina")

        assertTrue(server.awaitUntil { sent("merchant_click").isNotEmpty() })
        val event = sent("merchant_click").single()
        assertEquals("12", event.getJSONObject("EVENT_ATTRS").getString("merchant_id"))
        assertEquals("Marina", event.getJSONObject("EVENT_ATTRS").getString("outlet_name"))
        // N_I_E is 0 for this tracked event and 1 for the token event in
        // fcmTokenIsStoredAndItsEventSent.
        assertEquals(0, event.getInt("N_I_E"))
        // single() also asserts the event went in exactly one accepted batch, which carries the
        // instance's app id.
        assertEquals(sdk.initConfig.appId, server.batches.single().getString("app_id"))
    }

    @Test
    fun refusedBatchStaysStoredAndGoesWithTheNextOne() {
        // The server refuses the next batch and counts refuseNext down; waiting for 0 means the
        // refused send has happened.
        server.refuseNext = 1
        AnalyticsTracker(context).searchClick("home")
        assertTrue(server.awaitUntil { refuseNext == 0 })

        AnalyticsTracker(context).trackEvent("log_out_success", Properties())
        assertTrue(server.awaitUntil { batches.isNotEmpty() })
        // The refused batch is not in batches, so the single accepted batch carries the stored
        // search_click first and log_out_success after it.
        val names = (0 until server.batches.single().getJSONArray("viewsInfo").length())
            .map { server.batches.single().getJSONArray("viewsInfo").getJSONObject(it).getString("EVENT_ACTION") }
        assertEquals(listOf("search_click", "log_out_success"), names)
        // The stored data points are expected to be emptied once the batch is accepted, so this is
        // awaited.
        assertTrue(server.awaitUntil { RemoteConfig.getRepository(context, sdk).getDataPoints().length() == 0 })
    }

    @Test
    fun userAttributesAndLocationAreSentOnlyWhenChanged() {
        val tracker = AnalyticsTracker(context)
        tracker.setCustomAttribute("USER_ATTRIBUTE_USER_NAME", "Ann Lee")
        // The repeated, unchanged name sends nothing: three events in all, name, location and
        // email, in that order.
        tracker.setCustomAttribute("USER_ATTRIBUTE_USER_NAME", "Ann Lee")
        tracker.setLocation(25.2, 55.3)
        tracker.setCustomAttribute("USER_ATTRIBUTE_USER_EMAIL", "ann@example.com")

        assertTrue(server.awaitUntil { sent("EVENT_ACTION_USER_ATTRIBUTE").size == 3 })
        val attributes = sent("EVENT_ACTION_USER_ATTRIBUTE").map { it.getJSONObject("EVENT_ATTRS") }
        assertEquals("Ann Lee", attributes[0].getString("USER_ATTRIBUTE_USER_NAME"))
        // The location is sent as latitude and longitude joined by a comma: 25.2 and 55.3 give
        // 25.2,55.3.
        assertEquals("25.2,55.3", attributes[1].getString("last_known_location"))
        assertEquals("ann@example.com", attributes[2].getString("USER_ATTRIBUTE_USER_EMAIL"))
    }

    @Test
    fun fcmTokenIsStoredAndItsEventSent() {
        // create() runs the service's onCreate, as the system would before calling it.
        val service = Robolectric.buildService(MyFirebaseMessaging::class.java).create().get()
        service.onNewToken("fcm-token-1")
        // The token is kept in the app's own storage under its push token key, as well as being
        // sent.
        assertEquals("fcm-token-1", service.mAppSharedStorage.getString(service.mAppSharedStorage.pushTokenKey))

        assertTrue(server.awaitUntil { sent("TOKEN_EVENT").isNotEmpty() })
        val event = sent("TOKEN_EVENT").single()
        assertEquals("App", event.getJSONObject("EVENT_ATTRS").getString("registered_by"))
        assertEquals(1, event.getInt("N_I_E"))
        // The token also goes in the meta of the latest batch as push_id, and the SDK's token
        // handler holds it.
        assertEquals("fcm-token-1", server.batches.last().getJSONObject("meta").getString("push_id"))
        assertEquals("fcm-token-1", FcmControllerRegistry.getTokenHandler(context, sdk).getPushToken())
    }

    @Test
    fun tokenIsNotStoredWhenRegistrationIsDisabledNorSentTwiceWhenUnchanged() {
        val controller = FcmControllerRegistry.getController(sdk)
        // With registration disabled, running the task stores no token, so the handler still
        // reports an empty one.
        sdk.initConfig.push.isRegistrationDisabled = true
        EventTask(context, controller, "fcm-token-2", "App", 3).run()
        assertEquals("", FcmControllerRegistry.getTokenHandler(context, sdk).getPushToken())

        sdk.initConfig.push.isRegistrationDisabled = false
        // Two runs with the same token; the search_click sent after them is the point to wait for
        // before counting exactly one TOKEN_EVENT.
        repeat(2) { EventTask(context, controller, "fcm-token-2", "App", 3).run() }
        AnalyticsTracker(context).searchClick("home")
        assertTrue(server.awaitUntil { sent("search_click").isNotEmpty() })
        assertEquals(1, sent("TOKEN_EVENT").size)
    }

    /** On a Huawei device the application starts PushTokenFetcher, which fetches the HMS token and registers it. */
    @Test
    fun hmsTokenTakesTheSamePath() {
        // Build.MANUFACTURER reads HUAWEI for this test.
        ShadowBuild.setManufacturer("HUAWEI")
        // The cast holds only if Robolectric built the manifest's application class, EsaadApp.
        val app = context as EsaadApp
        PushTokenFetcher(app).run()

        assertTrue(server.awaitUntil { sent("TOKEN_EVENT").isNotEmpty() })
        assertEquals("HMS", sent("TOKEN_EVENT").single().getJSONObject("EVENT_ATTRS").getString("registered_by"))
        val token = app.preferenceManager.getString(app.preferenceManager.pushTokenKey)
        assertTrue(token.isNotEmpty())
        assertEquals(token, server.batches.last().getJSONObject("meta").getString("push_id"))
    }

    /**
     * The messaging service as the system starts it: only an SDK payload goes through the push module,
     * which shows it, tracks it and keeps it; the app drops other messages.
     */
    @Test
    fun sdkPushPayloadShowsANotification() {
        val service = Robolectric.buildService(MyFirebaseMessaging::class.java).create().get()
        val payload = bundleOf("gcm_campaign_id" to "camp-1", "gcm_title" to "New offer", "gcm_alert" to "20% off")
        // RemoteMessage is built straight from a bundle; the first has the gcm_ keys, and the
        // second, the app's own title and body, has none of them.
        service.onMessageReceived(RemoteMessage(payload))
        service.onMessageReceived(RemoteMessage(bundleOf("title" to "From the app", "body" to "Hello")))

        assertTrue(server.awaitUntil { sent("NOTIFICATION_RECEIVED").isNotEmpty() })
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // One notification only: the message without gcm_ keys is dropped, not shown.
        assertEquals(1, shown.size)
        assertEquals("New offer", shown[0].extras.getString("android.title"))
        assertEquals("20% off", shown[0].extras.getCharSequence("android.text").toString())
        assertEquals("camp-1", sent("NOTIFICATION_RECEIVED").single().getJSONObject("EVENT_ATTRS").getString("gcm_campaign_id"))
        assertEquals("camp-1", PushInstanceProvider.getRepository(context, sdk).repository.getPayloads().getJSONObject(0).getString("gcm_campaign_id"))
    }

    /** The app comes to the foreground: the pushes the server keeps for the device are fetched and shown, once. */
    @Test
    fun pendingPushesAreShownWhenTheAppComesToTheForeground() {
        server.pushAmpMessages[sdk.initConfig.appId] = JSONArray().put(
            JSONObject().put("gcm_campaign_id", "amp-1").put("gcm_title", "While you were away").put("gcm_alert", "Two new offers")
        )
        // Stop then start moves the process back to the foreground, which is expected to trigger
        // the sync.
        moveProcess(Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_START)

        assertTrue(server.awaitUntil { sent("NOTIFICATION_RECEIVED").isNotEmpty() })
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("While you were away", shown.single().extras.getString("android.title"))
        // A second foreground must not sync again; the search_click is a point to wait for before
        // checking for one sync in all.
        moveProcess(Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_START)
        AnalyticsTracker(context).searchClick("home")
        assertTrue(server.awaitUntil { sent("search_click").isNotEmpty() })
        assertEquals(1, server.pushAmpSyncs)
    }

    /** The background sync job, as the system runs it once the app went to the background, sends what is stored. */
    @Test
    fun theBackgroundSyncJobSendsTheStoredEvents() {
        // The refused batch leaves search_click stored for the job to send.
        server.refuseNext = 1
        AnalyticsTracker(context).searchClick("home")
        assertTrue(server.awaitUntil { refuseNext == 0 })
        moveProcess(Lifecycle.Event.ON_START, Lifecycle.Event.ON_STOP)
        val jobs = context.getSystemService(JobScheduler::class.java).allPendingJobs
        // Among the pending jobs, the one whose sync_type extra names the background sync.
        val job = jobs.single { it.extras.getString("sync_type") == "SYNC_TYPE_APP_BACKGROUND_SYNC" }
        assertEquals(DataSyncJob::class.java.name, job.service.className)
        // The job syncs every instance in turn; an earlier test's can block it for good (the runner's reset between
        // tests drops a preferences write its SDK thread was committing, which then keeps that store locked).
        synchronized(SdkInstanceManager.instances) { SdkInstanceManager.instances.values.retainAll(setOf(sdk)) }

        // The job is run directly, with made-up parameters that carry the scheduled job's extras.
        Robolectric.buildService(DataSyncJob::class.java).create().get().onStartJob(jobParameters(job.extras))

        assertTrue(server.awaitUntil { sent("search_click").isNotEmpty() })
    }
}

/** The app's process moving through [events], as the system reports them when its activities come and go. */
fun moveProcess(vararg events: Lifecycle.Event) {
    // ProcessLifecycleOwner's lifecycle is a LifecycleRegistry, whose events can be pushed by
    // hand.
    val registry = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
    // Events apply in order: ON_STOP then ON_START moves the process to CREATED and then STARTED,
    // so observers see a fresh start.
    for (event in events) registry.handleLifecycleEvent(event)
}

/** The parameters the system hands a job (their constructor is hidden): only [extras] matter here. */
fun jobParameters(extras: PersistableBundle): JobParameters {
    // Takes the constructor with the most parameters and fills them by type: ints get 1, booleans
    // false, a PersistableBundle the extras, and all else null. A parameter of any other primitive
    // type would make newInstance throw.
    val constructor = JobParameters::class.java.declaredConstructors.maxByOrNull { it.parameterCount }!!
    val args = constructor.parameterTypes.map {
        when (it) {
            Int::class.javaPrimitiveType -> 1
            Boolean::class.javaPrimitiveType -> false
            PersistableBundle::class.java -> extras
            else -> null
        }
    }
    // The constructor is not public, so reflection must be allowed to call it.
    constructor.isAccessible = true
    return constructor.newInstance(*args.toTypedArray()) as JobParameters
}
