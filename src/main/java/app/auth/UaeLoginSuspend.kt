/*
 * Runs one UAE login request as a flow: loading on, the guarded repository call, loading off, then
 * one success or failure.
 */
package app.auth

import api.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import model.LoginResponse

/**
 * Emits the loading state, then the UAE login result or its error message.
 * */
suspend fun FlowCollector<ApiResult<LoginResponse>>.UaeLoginSuspend(
    repository: AuthRepositoryImpl,
    request: HashMap<String, String>
) {
    emit(ApiResult.Loading(true))

    val apiResponse = repository.safeApiCall { UaeLoginCall(repository, request) }
    // Loading is cleared before the result is inspected, so it is cleared on both branches below.
    emit(ApiResult.Loading(false))

    val successResponse = apiResponse.successResponse
    val response = successResponse?.data

    // A null data body counts as failure.
    if (response != null) {
        emit(ApiResult.Success(response))
    } else {
        val errorMessage = apiResponse.errorMessage ?: ""
        emit(ApiResult.Failure(errorMessage))
    }
}
