/*
 * Runs one registration request as a flow, adding the Bearer prefix to the token before the
 * guarded repository call.
 */
package app.auth

import api.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import model.LoginResponse

/**
 * Emits the loading state, then the registration result or its error message.
 * */
suspend fun FlowCollector<ApiResult<LoginResponse>>.RegisterUserSuspend(
    repository: AuthRepositoryImpl,
    authToken: String,
    request: HashMap<String, String>
) {
    // Callers pass the bare token, so passing one that already has the prefix would send it twice.
    val token = "Bearer $authToken"
    emit(ApiResult.Loading(true))

    val apiResponse = repository.safeApiCall { RegisterUserCall(repository, token, request) }
    emit(ApiResult.Loading(false))

    val successResponse = apiResponse.successResponse
    val response = successResponse?.data

    // A null data body counts as failure even when successResponse is present.
    if (response != null) {
        emit(ApiResult.Success(response))
    } else {
        val errorMessage = apiResponse.errorMessage ?: ""
        emit(ApiResult.Failure(errorMessage))
    }
}
