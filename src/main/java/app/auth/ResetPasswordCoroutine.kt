/*
 * Runs the reset-password request and reports it to a flow collector in a fixed order:
 * Loading(true), then the wrapped ResetPasswordCall through repository.safeApiCall, then
 * Loading(false), and last either Success with the response data or Failure with the error
 * message.
 */
package app.auth

import api.ApiResult
import app.membership.model.ResponseModel
import kotlinx.coroutines.flow.FlowCollector

class ResetPasswordCoroutine(
    private val token: String,
    private val repository: AuthRepositoryImpl,
    private val headers: HashMap<String, String>,
) {
    suspend operator fun invoke(emit: FlowCollector<ApiResult<ResponseModel>>) {
        emit(ApiResult.Loading(true))

        val apiCall = repository.safeApiCall {
            ResetPasswordCall(
                token = token,
                repository = repository,
                bearer = "Bearer $token",
                headers = headers
            )()
        }

        emit(ApiResult.Loading(false))

        // A missing response or null data both emit Failure, with an empty message when
        // errorMessage is null.
        apiCall.successResponse?.data
            ?.let {
                emit(ApiResult.Success(it))
            } ?: kotlin.run {
            emit(ApiResult.Failure(apiCall.errorMessage ?: ""))
        }
    }
}
