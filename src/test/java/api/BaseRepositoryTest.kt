/*
 * Makes requests through the same pieces the repositories use: the app's OkHttp client built from
 * AppModule and the app's preferences, Retrofit with Gson, and BaseRepository.safeApiCall. The
 * requests go to a local BackendServer. The test stores a session token, has the server reject the
 * configs call with 401, and checks how safeApiCall reports it and what it does to the token.
 */
package api

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.data.remote.CommonApiInterface
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth3.AuthConfig
import app.network.AppModule
import app.network.OkHttpClientProvider
import backend.BackendServer
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Calls to the backend as the repositories make them: the started app's preferences and client, Retrofit and BaseRepository.safeApiCall. */
@RunWith(RobolectricTestRunner::class)
class BaseRepositoryTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendServer
    private lateinit var repository: BaseRepository
    private lateinit var api: CommonApiInterface

    @Before
    fun setUp() {
        // The port is the one the native library's settings give (for tests, target/native/native_Esaad.properties).
        backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port).start()
        // The client reads the shared app preferences through ContextHolder, which is where the
        // test's session token is stored.
        val client = OkHttpClientProvider.createClient(AppModule(), ContextHolder(context, AuthConfig.appSharedStorage))
        api = RetrofitProvider(client, Gson()).retrofit.create(CommonApiInterface::class.java)
        repository = BaseRepository(context.resources, context)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * runBlocking waits for the suspend call, so the result is ready before the test asserts on
     * it.
     */
    private fun configs() = runBlocking { repository.safeApiCall { api.configs(AuthConfig.buildRequestMap()) } }

    @Test
    fun anExpiredSessionDropsTheToken() {
        val prefs = AuthConfig.appSharedStorage
        prefs.putString(prefs.sessionTokenKey, "t1")
        backend.state.fail("api/configs", 401, "Unauthorized")

        // A 401 is reported with the app's session-expired string, not the server's "Unauthorized"
        // text.
        assertEquals(context.getString(R.string.session_expired), configs().errorMessage)
        // The stored token is cleared to "" by the same call.
        assertEquals("", prefs.getString(prefs.sessionTokenKey))
    }
}
