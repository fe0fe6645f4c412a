/*
 * Keeps the token for one SDK instance. fetchAuthToken returns the cached token or asks the server
 * for one. refreshAuthToken asks again only while the cached token is the one the caller saw. Both
 * are synchronized on the handler, so a caller that had to wait finds the token the first caller
 * got. requestToken posts the device's unique id and records the token and whether the server
 * accepted the device.
 */
package authorization

import android.content.Context
import core.RemoteConfig
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.MutableStateFlow
import model.SdkInstance
import org.json.JSONObject

/**
 * The token an instance's requests carry while the app turns request authorisation on: asked of the
 * SDK's server (`v1/sdk/authorize/{appId}`) once, again when the server refused it. A device the
 * server would not authorise sends no more requests in this session.
 */
class AuthorizationHandler(private val context: Context, private val sdkInstance: SdkInstance) {

    val authorizationEnabled = MutableStateFlow(sdkInstance.initConfig.features.authorization.isEnabled)

    /**
     * Starts true, becomes false after any non-200 answer, and becomes true again after a later
     * 200.
     */
    val deviceAuthorized = MutableStateFlow(true)

    private var token: String? = null

    @Synchronized
    fun fetchAuthToken(): String? = token ?: requestToken()

    /** A new token, unless another request already replaced [previousToken]. */
    @Synchronized
    fun refreshAuthToken(previousToken: String?): String? = token?.takeIf { it != previousToken } ?: requestToken()

    /**
     * An exception, such as a network error or a body without "token", is logged and returns null,
     * leaving token and deviceAuthorized as they were.
     */
    private fun requestToken(): String? = try {
        val config = sdkInstance.initConfig
        val connection = URL("${config.serverUrl.trimEnd('/')}/v1/sdk/authorize/${config.appId}").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use {
            it.write(JSONObject().put("unique_id", RemoteConfig.getRepository(context, sdkInstance).getUniqueId()).toString().toByteArray())
        }
        val ok = connection.responseCode == 200
        // Any status but 200 clears the cached token, so the next fetchAuthToken asks the server
        // again.
        token = if (ok) JSONObject(connection.inputStream.bufferedReader().readText()).getString("token") else null
        connection.disconnect()
        deviceAuthorized.value = ok
        token
    } catch (e: Exception) {
        sdkInstance.logger.log(1, e) { "Core_AuthorizationHandler requestToken() : " }
        null
    }
}
