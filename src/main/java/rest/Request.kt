/*
 * Requests are immutable. RequestBuilder starts from one and builds a new Request that carries
 * every other field unchanged. ServerResponse is sealed to two outcomes: a success with its body,
 * or an error with its status code and body.
 */
package rest

import android.net.Uri
import app.network.interceptor.Interceptor
import model.EncryptionConfig
import network.HttpMethod
import org.json.JSONObject

/** A request to the SDK's server as its interceptors see it; timeouts in seconds. */
class Request internal constructor(
    val uri: Uri,
    val method: HttpMethod,
    val headers: Map<String, String>,
    val body: JSONObject?,
    val encryptionConfig: EncryptionConfig,
    val contentType: String = "application/json",
    val timeoutSeconds: Int = 10,
    val requiresAuth: Boolean = true,
    val logEnabled: Boolean = true,
    val closeConnection: Boolean = false,
    internal val interceptors: List<Interceptor> = emptyList()
)

/** A copy of a request with headers added or its body replaced. */
class RequestBuilder(private val request: Request) {

    /**
     * A copy of the source's headers, so added headers never reach the original request.
     * LinkedHashMap keeps them in insertion order.
     */
    private val headers = LinkedHashMap(request.headers)

    /**
     * Starts as the source's body; assigning it replaces the body, and it may be null.
     */
    var body: JSONObject? = request.body

    /**
     * A header that is already present is overwritten with the new value.
     */
    fun addHeader(name: String, value: String) = apply { headers[name] = value }

    /**
     * Builds a Request from the builder's current headers and body, passing the source's other
     * fields through unchanged.
     */
    fun build() = Request(
        request.uri, request.method, headers, body, request.encryptionConfig, request.contentType, request.timeoutSeconds,
        request.requiresAuth, request.logEnabled, request.closeConnection, request.interceptors
    )
}

/** A request on its way through the interceptors, with the server's response once there is one. */
class InterceptorRequest(val data: Request, val response: ServerResponse? = null)

class InterceptorResponse(val response: ServerResponse)

sealed class ServerResponse

class SuccessResponse(val body: String) : ServerResponse()

class ErrorResponse(val code: Int, val body: String) : ServerResponse()
