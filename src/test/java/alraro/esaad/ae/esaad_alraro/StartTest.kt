/*
 * Covers the app's start-up path against a local BackendServer bound to the port in
 * EnvironmentConfig.baseUrl. Each test configures the server's state (failures, a required update)
 * or the preferences first. It then starts MainActivity through start(), which pumps the main
 * looper until a condition holds. The assertions then read the navigation destination, the
 * snackbar, the toast and the stored preferences. tearDown stops the server and resets the fake
 * store's update offer, because AppUpdateManagerFactory.fake hands back state that the update test
 * changes.
 */
package alraro.esaad.ae.esaad_alraro

import android.content.Context
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import android.view.View
import android.widget.TextView
import app.auth3.AuthConfig
import app.snackbar.SnackbarUtils
import backend.BackendServer
import org.junit.After
import java.net.BindException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import playstore.AppUpdateManagerFactory

/**
 * The start: the application injects its preferences, the splash gets the app key and the configs from the
 * backend stand-in and makes its start-up decision.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private lateinit var backend: BackendServer
    /**
     * A getter, so every use reads AuthConfig.appSharedStorage afresh rather than keeping a
     * reference from construction.
     */
    private val prefs get() = AuthConfig.appSharedStorage

    @Before
    fun setUp() {
        // The snackbar holder is static; clearing it keeps one test's snackbar from satisfying the
        // next test's wait.
        SnackbarUtils.currentSnackbar = null
        // The port is the one the native library's settings give (for tests, target/native/native_Esaad.properties).
        // The port may be held for a while: by the previous test's server after its stop(), or by another
        // build on this machine whose tests use the same port.
        val deadline = System.currentTimeMillis() + 60_000
        // Retries the bind every 50 ms. Once the 60 s deadline has passed, the last BindException
        // is rethrown and the test fails in setup.
        while (true) {
            try {
                backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
                break
            } catch (e: BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(50)
            }
        }
    }

    @After
    fun tearDown() {
        backend.stop()
        // Puts the store back to offering no update, so an offer set by one test does not reach
        // the next.
        AppUpdateManagerFactory.fake(ApplicationProvider.getApplicationContext()).setUpdateNotAvailable()
    }

    /** Starts MainActivity and runs the main looper until [done] holds (the splash's calls run on IO). */
    private fun start(done: (NavHostFragment) -> Boolean): NavHostFragment {
        // setup() takes the activity through create, start and resume, so the nav host and splash
        // exist before polling starts.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        val deadline = System.currentTimeMillis() + 10_000
        // The splash's network calls finish on other threads. Each pass runs the main looper's
        // queued tasks, then sleeps 20 ms. After 10 s the host is returned anyway and the caller's
        // assertions report the failure.
        while (!done(host) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return host
    }

    @Test
    fun theSplashGetsKeyAndConfigsAndLeadsToSignIn() {
        val app = ApplicationProvider.getApplicationContext<EsaadApp>()
        // The application must hand its own preference manager to AuthConfig; assertSame checks
        // that it is the same instance, not just equal content.
        assertSame(app.preferenceManager, AuthConfig.appSharedStorage)
        // With this flag set, the splash's decision is expected to end on the sign-in screen.
        prefs.putBoolean(prefs.onceLoginKey, true)

        val host = start { it.navController.currentDestination?.id == R.id.signInFragment }

        assertEquals(R.id.signInFragment, host.navController.currentDestination?.id)
        val signIn = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertTrue(signIn.findViewById<View>(R.id.etEmailMobile).isShown)
        // Exactly one key was issued, so the splash asked for a key only once.
        assertEquals(1, backend.state.issuedKeyCount())
        val stored = app.getSharedPreferences("esaad_preference", Context.MODE_PRIVATE)
        // The key read through the app's preferences matches the raw value in the
        // "esaad_preference" file, so it was written through to storage.
        assertEquals(prefs.getString(prefs.apiKeyKey), stored.getString(prefs.apiKeyKey, null))
        // The configs answer was parsed and kept in the preferences; the latest Android version
        // comes from the backend's configs.
        assertEquals("3.1.4", prefs.userConfigs?.configs?.latestAppVersionAndroid)
    }

    @Test
    fun anUpdateSetOnTheBackendLeadsToTheUpdateScreen() {
        // The backend now requires a newer version than the stored latest version.
        backend.state.requireUpdate("9.0.0", false)
        val store = AppUpdateManagerFactory.fake(ApplicationProvider.getApplicationContext())
        store.setUpdateAvailable(2)

        // The store's confirmation dialog is the last visible step of the update path, so the wait
        // ends there rather than on the destination.
        val host = start { store.isConfirmationDialogVisible }

        assertEquals(R.id.inAppUpdateFragment, host.navController.currentDestination?.id)
        assertTrue(store.isConfirmationDialogVisible)
    }

    @Test
    fun anUpdateTheStoreDoesNotOfferPassesOnToSignIn() {
        // No setUpdateAvailable call here, so the fake store offers no update and the update
        // screen has to pass on.
        backend.state.requireUpdate("9.0.0", false)
        prefs.putBoolean(prefs.onceLoginKey, true)

        val host = start { it.navController.currentDestination?.id == R.id.signInFragment }

        assertEquals(R.id.signInFragment, host.navController.currentDestination?.id)
        // The update screen asked the store and said so before it passed on.
        assertEquals("not available", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anErrorAnswerKeepsTheSplashAndShowsItsMessage() {
        // A 503 on the configs call must stop the splash's decision and surface the backend's own
        // message text.
        backend.state.fail("api/configs", 503, "Down for maintenance")

        val host = start { SnackbarUtils.currentSnackbar != null }

        assertEquals(R.id.splashFragment, host.navController.currentDestination?.id)
        val message = SnackbarUtils.currentSnackbar!!.view.findViewById<TextView>(R.id.tvMessage)
        assertEquals("Down for maintenance", message.text.toString())
    }

    @Test
    fun aRefusedKeyKeepsTheSplashWithoutAKey() {
        // With key generation failing, the stored key must stay empty; getString gives "" for the
        // unset key, as the assertion shows.
        backend.state.fail("auth/generatekey", 500, "Key service unavailable")

        val host = start { SnackbarUtils.currentSnackbar != null }

        assertEquals(R.id.splashFragment, host.navController.currentDestination?.id)
        assertEquals("", prefs.getString(prefs.apiKeyKey))
        val message = SnackbarUtils.currentSnackbar!!.view.findViewById<TextView>(R.id.tvMessage)
        assertEquals("Key service unavailable", message.text.toString())
    }
}
