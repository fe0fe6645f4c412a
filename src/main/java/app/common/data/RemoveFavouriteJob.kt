/*
 * Sends the parameters to removeFavourite only when the flow is collected, emitting loading on,
 * loading off, then the result.
 */
package app.common.data

import api.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RemoveFavouriteJob(
    private val repository: CommonRepositoryImpl,
    private val params: HashMap<String, Any>
) {

    operator fun invoke(): Flow<ApiResult<Any>> = flow {
        emit(ApiResult.Loading(isLoading = true))
        val response = repository.safeApiCall {
            repository.api.removeFavourite(
                params
            )
        }
        emit(ApiResult.Loading(isLoading = false))
        val list = response.successResponse?.data
        // Success carries the returned data untyped, and null data is reported as a failure
        // whatever the response's status.
        if (list != null)
            emit(ApiResult.Success(data = list))
        else emit(ApiResult.Failure(errorMessage = response.errorMessage.orEmpty()))
    }

}
