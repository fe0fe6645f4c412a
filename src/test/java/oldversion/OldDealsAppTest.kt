/*
 * Adds a per-test reset of the Room database and a fresh session key on top of the server setup.
 * It also gives the deal screen tests their sign-in and list layout helpers.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.api.client.ApiClientBuilder
import alraro.esaad.ae.esaad_alraro.data.repository.UserRoomDatabase
import androidx.recyclerview.widget.RecyclerView
import org.junit.Before

/**
 * The older version's deal screens against the backend stand-in: a session from mob/token, a fresh
 * Room database (UserRoomDatabase keeps its instance across tests), and a signed-in member.
 */
abstract class OldDealsAppTest : OldAppTest() {

    @Before
    fun dealSession() {
        // Cleared before openSession, so the next use of the database builds a new instance.
        UserRoomDatabase.INSTANCE = null
        openSession()
    }

    /** Signs the member in as the login does: the access token and the profile stored. */
    protected fun signIn(email: String, password: String) {
        val api = ApiClientBuilder(context).apiRequest
        storage.setAccessToken(api.login(mapOf("email" to email, "password" to password)).execute().body()!!.data.accessToken)
        storage.saveUser(api.fetchUserProfile("en").execute().body()!!.data)
    }

    /** Lays the list out on a phone-sized area, so that its rows are bound. */
    protected fun RecyclerView.laidOut(): RecyclerView {
        // A zero spec means unspecified with no size, so the list measures itself freely before
        // the fixed layout pass.
        measure(0, 0)
        layout(0, 0, 1080, 4000)
        return this
    }
}
