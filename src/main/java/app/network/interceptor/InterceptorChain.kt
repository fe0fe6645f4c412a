/*
 * Drives the interceptor list one step at a time. Each chain object stands for one position;
 * proceed runs the interceptor at that position with a new chain one step further on, so an
 * interceptor that calls proceed hands control to the next one. Past the last interceptor, the
 * response attached to the request is returned. Logging goes through the SDK logger only when the
 * request enables it, with the path and method as a prefix.
 */
package app.network.interceptor

import androidx.annotation.WorkerThread
import model.SdkInstance
import rest.ErrorResponse
import rest.InterceptorRequest
import rest.InterceptorResponse

internal class InterceptorChain(
    // index of the interceptor to be executed next.
    val index: Int = 0,
    val interceptors: List<Interceptor>,
    val request: InterceptorRequest,
    val sdkInstance: SdkInstance
) {

    fun logVerbose(tag: String, log: String) {
        if (request.data.logEnabled) {
            // Level 4 is used for verbose messages here and level 1 for errors in logError.
            sdkInstance.logger.log(4, null) {
                tag + " " + request.data.uri.encodedPath + " " + request.data.method + " " + log
            }
        }
    }

    fun logError(tag: String, log: String, e: Throwable?) {
        if (request.data.logEnabled) {
            sdkInstance.logger.log(1, e) { "$tag ${request.data.uri.encodedPath} ${request.data.method} $log" }
        }
    }

    @WorkerThread
    fun proceed(request: InterceptorRequest): InterceptorResponse {
        // Example: with 3 interceptors, the chain at index 3 runs nothing and returns the attached
        // response, or -100 if none was attached.
        if (index >= interceptors.size) {
            return InterceptorResponse(request.response ?: ErrorResponse(-100, ""))
        }
        val interceptor = interceptors[index]
        // The new chain carries the request passed here, which can differ from this chain's
        // request, so later interceptors see the rebuilt request.
        val interceptorChain = InterceptorChain(index + 1, interceptors, request, sdkInstance)
        return interceptor.intercept(interceptorChain)
    }
}
