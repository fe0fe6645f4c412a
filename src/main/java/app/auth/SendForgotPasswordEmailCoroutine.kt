/*
 * Runs the forgot-password email request and reports it to a flow collector. It emits
 * Loading(true), then Loading(false) once repository.safeApiCall returns, then exactly one Success
 * or Failure. Unlike the reset-password and OTP results, Success carries the whole ApiResponse
 * rather than only its data.
 */
package app.auth

import api.ApiResponse
import api.ApiResult
import app.membership.model.ResponseModel
import kotlinx.coroutines.flow.FlowCollector

class SendForgotPasswordEmailCoroutine(
    private val repository: AuthRepositoryImpl,
    private val headers: HashMap<String, String>,
) {
    suspend operator fun invoke(emit: FlowCollector<ApiResult<ApiResponse<ResponseModel>>>) {
        emit(ApiResult.Loading(true))

        val apiCall = repository.safeApiCall {
            SendForgotPasswordEmailCall(
                repository = repository,
                headers = headers
            )()
        }

        emit(ApiResult.Loading(false))

        // success is decided by the status code carried in the response body
        apiCall.successResponse
            ?.let {
                val resultHttpResponse = it.httpResponse
                // A null httpResponse, or one outside 200..299 such as 404, emits Failure even
                // though a response arrived. The message comes from apiCall, not from the response
                // body.
                if (resultHttpResponse != null && resultHttpResponse in 200..299) {
                    emit(ApiResult.Success(it))
                }else{
                    emit(ApiResult.Failure(apiCall.errorMessage ?: ""))
                }
            } ?: kotlin.run {
            emit(ApiResult.Failure(apiCall.errorMessage ?: ""))
        }
    }
}
