/*
 * NetworkRequest is a mutable builder: callers set its headers, body, flags and interceptors, and
 * build turns it into a Request. build copies the headers and the interceptor list, so later edits
 * to the builder do not reach the built request.
 */
package network

import android.net.Uri
import app.network.interceptor.Interceptor
import model.EncryptionConfig
import org.json.JSONObject
import rest.Request

enum class HttpMethod {
    GET,
    POST
}

/** What a request to the SDK's server came to: the body of a 200, or the code and body of anything else. */
sealed class NetworkResponse

class HttpSuccess(val body: String) : NetworkResponse()

class HttpError(val code: Int, val message: String) : NetworkResponse()

/**
 * A request to the SDK's server being built: its headers and body, and the interceptors it goes
 * through in order (the last of which calls the server).
 */
class NetworkRequest(val uri: Uri?, val method: HttpMethod?) {

    val headers = LinkedHashMap<String, String>()

    internal val interceptors = ArrayList<Interceptor>()

    var encryptionConfig: EncryptionConfig? = null

    var shouldEncrypt = false

    var body: JSONObject? = null

    var shouldCloseConnection = false

    var requiresAuth = true

    /**
     * Returns the builder for chaining; adding a name again replaces its earlier value.
     */
    fun addHeader(name: String, value: String) = apply { headers[name] = value }

    /**
     * Throws IllegalStateException when uri is null. A null method becomes POST, and a null
     * encryptionConfig becomes EncryptionConfig.DISABLED.
     */
    fun build() = Request(
        checkNotNull(uri), method ?: HttpMethod.POST, headers.toMap(), body, encryptionConfig ?: EncryptionConfig.DISABLED,
        requiresAuth = requiresAuth, closeConnection = shouldCloseConnection, interceptors = interceptors.toList()
    )
}
