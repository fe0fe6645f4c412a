/*
 * Wraps one getUser call in a cold flow that emits loading on, loading off, then the returned
 * profile or a failure.
 */
package app.common.data

import api.ApiResult
import app.account.model.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetUserRepositoryJob(
    private val repository: CommonRepositoryImpl,
    private val params: HashMap<String, String>
) {

    operator fun invoke(): Flow<ApiResult<UserProfile>> = flow<ApiResult<UserProfile>> {
        emit(ApiResult.Loading(isLoading = true))
        val response = repository.safeApiCall {
            repository.api.getUser(params)
        }
        emit(ApiResult.Loading(isLoading = false))
        val userProfile = response.successResponse?.data?.userProfile
        // Any response without a profile becomes a Failure, and a null error message becomes an
        // empty string.
        if (userProfile != null) emit(ApiResult.Success(data = userProfile)) else emit(ApiResult.Failure(errorMessage = response.errorMessage.orEmpty()))
    }

}
