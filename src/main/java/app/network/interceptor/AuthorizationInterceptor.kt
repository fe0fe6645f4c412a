/*
 * Checks device authorization before any network work and, when the request asks for it, adds a
 * bearer token before passing the request to the next interceptor. If authorization checks apply
 * in this session and the device is not authorized, the chain stops here with a 401 error
 * response. A request that needs auth but gets no token also ends with 401 and never reaches later
 * interceptors.
 */
package app.network.interceptor

import authorization.AuthorizationHandler
import flags.SdkFlags
import rest.ErrorResponse
import rest.InterceptorRequest
import rest.InterceptorResponse
import rest.RequestBuilder

internal class AuthorizationInterceptor(private val authorizationHandler: AuthorizationHandler) : Interceptor {

    private val logTag = "Core_RestClient_AuthorizationInterceptor"

    override fun intercept(chain: InterceptorChain): InterceptorResponse {
        chain.logVerbose(logTag, "intercept(): Will try to authorize request ")

        // The three flags are read under the handler's lock so they come from one consistent
        // state. Despite its name, the value is true when the request may go on: checks are off
        // globally, off on the handler, or the device is authorized.
        val isDeviceUnauthorized = synchronized(authorizationHandler) {
            SdkFlags.isAuthCheckEnabled.not() ||
                authorizationHandler.authorizationEnabled.value.not() ||
                authorizationHandler.deviceAuthorized.value
        }
        if (isDeviceUnauthorized.not()) {
            chain.logError(logTag, "intercept(): Device authorization failed in current session ", null)
            return InterceptorResponse(ErrorResponse(401, "Device authorization failed in current session"))
        }

        val interceptorRequest = chain.request
        val requestBuilder = RequestBuilder(interceptorRequest.data)
        chain.logVerbose(logTag, "intercept(): authentication required? = ${interceptorRequest.data.requiresAuth}")

        // Requests that do not need auth are rebuilt unchanged, so they keep whatever
        // Authorization header they already had.
        if (interceptorRequest.data.requiresAuth) {
            val authToken = authorizationHandler.fetchAuthToken()
            if (authToken == null) {
                return InterceptorResponse(ErrorResponse(401, "Authorization Token can't be null"))
            }
            requestBuilder.addHeader("MOENGAGE-AUTH-VERSION", "v1")
            requestBuilder.addHeader("Authorization", "Bearer $authToken")
        }
        return chain.proceed(InterceptorRequest(requestBuilder.build()))
    }
}
