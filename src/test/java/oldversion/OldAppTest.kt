/*
 * Base for Robolectric tests that drive the app's screens against a local BackendServer. Before
 * each test it sets up a test WorkManager and clears the session key. It then binds the server on
 * the port from EnvironmentConfig.baseUrl, retrying while that port is still held, and stops the
 * server after the test. Subclasses open a session, launch activities and then call runUntil or
 * waitFor, so that replies from network calls running off the main thread get delivered on its
 * paused looper.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.api.client.ApiClientBuilder
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile
import alraro.esaad.ae.esaad_alraro.preference.LocalStorage
import alraro.esaad.ae.esaad_alraro.utils.ConfigHelper
import alraro.esaad.ae.esaad_alraro.utils.SessionManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendServer
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.BindException
import java.time.Duration

/**
 * The older version's screens against the backend stand-in (its "mob/" paths): the stand-in on the
 * port of the app's settings, WorkManager as its start-up provider would set it up, and helpers to
 * run the looper while a call is under way.
 */
abstract class OldAppTest {

    /**
     * Replaced before every test and stopped after it, so each test starts with a freshly started
     * server.
     */
    protected lateinit var backend: BackendServer
    protected val context: Context get() = ApplicationProvider.getApplicationContext()
    protected val storage get() = LocalStorage(context)

    @Before
    fun startBackend() {
        // Done before any screen starts, so that WorkManager calls made by the app's code find an
        // instance to use.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // Cleared because SessionManager is a process-wide instance, and a key left by an earlier
        // test would otherwise carry over.
        SessionManager.getInstance().sessionKey = null
        // The previous test's server may hold the port for a moment. Binding is retried every 50
        // ms for up to 5 s, and after that the BindException is rethrown and fails the test.
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            try {
                // The port comes from the configured base URL, so the app's own clients reach this
                // server without any change.
                backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
                break
            } catch (e: BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(50)
            }
        }
    }

    @After
    fun stopBackend() = backend.stop()

    /** The session key as the splash gets it: a token from mob/token, derived by ConfigHelper. */
    protected fun openSession() {
        ConfigHelper(context).initialize()
        // Needs the server to be running. If the reply has no body, the !! throws and the test
        // fails here rather than later.
        val token = ApiClientBuilder(context).apiRequest.fetchToken(ConfigHelper.TOKEN_PARAM).execute().body()!!.token
        SessionManager.getInstance().sessionKey =
            ConfigHelper.generateSessionKey(ConfigHelper.KEY_BASE, token, ConfigHelper.KEY_NUMBER, ConfigHelper.KEY_SUFFIX)
    }

    /**
     * Builds a profile with userId -1, English name Guest and type guest, for tests that need a
     * guest user.
     */
    protected fun guest() = UserProfile().apply { userId = -1; setNameEn("Guest"); setType("guest") }

    /**
     * Alternates idling the main looper with 20 ms sleeps, so replies arriving on other threads
     * get posted and run. It stops when done holds or after 10 s, and it never fails on timeout,
     * leaving that to the caller's assertions.
     */
    protected fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One last idle runs whatever the final reply posted, even when done became true before
        // that post was handled.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Advances the paused main looper's clock and runs the delayed posts that fall due within that
     * many seconds.
     */
    protected fun waitFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The activity [activity] started last, or null. */
    protected fun started(activity: Activity): Intent? = shadowOf(activity).peekNextStartedActivity()

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so its
     * views exist on return. Without an intent, one naming the activity's own class is built.
     */
    protected fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent ?: Intent(context, type)).setup().get()
}
