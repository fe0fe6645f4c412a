/*
 * Runs the OTP send request for a flow collector in this order: Loading(true), the wrapped
 * SendOtpCall, Loading(false), then Success with the response data.
 */
package app.auth

import api.ApiResult
import app.auth.model.OtpVerifyResult
import kotlinx.coroutines.flow.FlowCollector

class SendOtpCoroutine(
    private val repository: AuthRepositoryImpl,
    private val headers: HashMap<String, String>,
) {
    suspend operator fun invoke(emit: FlowCollector<ApiResult<OtpVerifyResult>>) {
        emit(ApiResult.Loading(true))

        val apiCall = repository.safeApiCall {
            SendOtpCall(
                repository = repository,
                headers = headers
            )()
        }

        emit(ApiResult.Loading(false))

        // A missing response or null data emits Failure, falling back to an empty message when
        // errorMessage is null.
        apiCall.successResponse?.data
            ?.let {
                emit(ApiResult.Success(it))
            } ?: kotlin.run {
            emit(ApiResult.Failure(apiCall.errorMessage ?: ""))
        }
    }
}
