/*
 * execute wraps the request and starts an InterceptorChain at index 0 over the request's
 * interceptors. It then maps the chain's final response: a SuccessResponse becomes an HttpSuccess
 * with its body, and an ErrorResponse becomes an HttpError with its code and body.
 */
package network

import app.network.interceptor.InterceptorChain
import model.SdkInstance
import rest.ErrorResponse
import rest.InterceptorRequest
import rest.Request
import rest.SuccessResponse

/** Sends a built request through its interceptors. */
class RequestExecutor(private val request: Request, private val sdkInstance: SdkInstance) {

    fun execute(): NetworkResponse {
        val first = InterceptorRequest(request)
        return when (val response = InterceptorChain(0, request.interceptors, first, sdkInstance).proceed(first).response) {
            is SuccessResponse -> HttpSuccess(response.body)
            is ErrorResponse -> HttpError(response.code, response.body)
        }
    }
}
