/*
 * Runs the rest of the chain and, on a 401 error, asks the handler for a fresh token, passing in
 * the token that was just sent, then runs the rest of the chain once more with the new bearer
 * header. Any other response, or a failed refresh, is returned unchanged; a second 401 is not
 * retried again.
 */
package app.network.interceptor

import authorization.AuthorizationHandler
import rest.ErrorResponse
import rest.InterceptorRequest
import rest.InterceptorResponse
import rest.RequestBuilder

internal class RetryAuthorizationInterceptor(
    private val authorizationHandler: AuthorizationHandler
) : Interceptor {

    private val logTag = "Core_RestClient_AuthorizationRetryInterceptor"

    override fun intercept(chain: InterceptorChain): InterceptorResponse {
        chain.logVerbose(logTag, "intercept(): Will Retry to authorize request if required ")
        val request = chain.request

        // This runs every interceptor after this one, including the server call, before any retry
        // decision.
        val response = chain.proceed(request).response
        // The token is null when the request carried no Authorization header.
        val previouslyCalledToken = request.data.headers["Authorization"]?.removePrefix("Bearer ")

        if (response !is ErrorResponse || response.code != 401) {
            return InterceptorResponse(response)
        }

        chain.logVerbose(logTag, "intercept(): API Unauthorised response, try to authorize device")
        // A null from refreshAuthToken ends the retry and keeps the original 401 response.
        val newToken = authorizationHandler.refreshAuthToken(previouslyCalledToken) ?: return InterceptorResponse(response)

        val newRequest = RequestBuilder(request.data)
        newRequest.addHeader("Authorization", "Bearer $newToken")
        // The retry carries the first 401 response with it, so if the later interceptors end
        // without attaching a new response, that 401 is what comes back.
        return chain.proceed(InterceptorRequest(newRequest.build(), response))
    }
}
