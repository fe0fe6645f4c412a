/*
 * Runs the logout request through the repository's safeApiCall and reports it to the collector as
 * Loading(true), Loading(false), then one Success or Failure.
 */
package profile.data.repository

import api.ApiResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun logout(flowCollector: FlowCollector<ApiResult<Any>>, repository: ProfileRepositoryImpl, params: HashMap<String, String>) {
    flowCollector.emit(ApiResult.Loading(true))
    val result = repository.safeApiCall {
        repository.profileApi.logout(params)
    }
    // Loading(false) comes before the outcome, whether the call succeeded or not.
    flowCollector.emit(ApiResult.Loading(false))
    result.successResponse?.data?.let {
        flowCollector.emit(ApiResult.Success(it))
    } ?: run {
        flowCollector.emit(ApiResult.Failure(result.errorMessage.orEmpty()))
    }
}
