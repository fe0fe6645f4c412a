/*
 * Runs the verify-email request for a flow collector in the same order as the forgot-password
 * variant: Loading(true), the wrapped SendVerifyEmailCall, Loading(false), then one Success or
 * Failure. Success passes the full ApiResponse, not just its data.
 */
package app.auth

import api.ApiResponse
import api.ApiResult
import app.membership.model.ResponseModel
import kotlinx.coroutines.flow.FlowCollector

class SendVerifyEmailCoroutine(
    private val repository: AuthRepositoryImpl,
    private val headers: HashMap<String, String>,
) {
    suspend operator fun invoke(emit: FlowCollector<ApiResult<ApiResponse<ResponseModel>>>) {
        emit(ApiResult.Loading(true))

        val apiCall = repository.safeApiCall {
            SendVerifyEmailCall(
                repository = repository,
                headers = headers
            )()
        }

        emit(ApiResult.Loading(false))

        // success is decided by the status code carried in the response body
        apiCall.successResponse
            ?.let {
                val resultHttpResponse = it.httpResponse
                // For example, httpResponse 204 emits Success, while 500 or null emits Failure
                // using apiCall.errorMessage, or an empty string when that is null.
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
