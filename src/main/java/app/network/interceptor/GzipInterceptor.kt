/*
 * Adds gzip headers: every request accepts gzip replies, and the Content-Encoding header, which
 * CallServerInterceptor checks before compressing the body, is added only when the remote config
 * enables gzip.
 */
package app.network.interceptor

import rest.InterceptorRequest
import rest.InterceptorResponse
import rest.RequestBuilder

internal class GzipInterceptor : Interceptor {

    private val logTag = "Core_RestClient_GzipInterceptor"

    override fun intercept(chain: InterceptorChain): InterceptorResponse {
        chain.logVerbose(logTag, "intercept(): Adding Gzip Headers to the Request")
        val requestBuilder = RequestBuilder(chain.request.data)
        requestBuilder.addHeader("Accept-Encoding", "gzip")
        if (chain.sdkInstance.remoteConfig.gzip.isEnabled) {
            requestBuilder.addHeader("Content-Encoding", "gzip")
        }

        return chain.proceed(InterceptorRequest(requestBuilder.build()))
    }
}
