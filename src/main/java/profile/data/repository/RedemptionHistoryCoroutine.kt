/*
 * Fetches redemption history with string parameters, wrapping the API call in safeApiCall and
 * emitting a loading start, a loading end, then Success with RedemptionHistoryData or Failure.
 */
package profile.data.repository

import api.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import model.RedemptionHistoryData

suspend fun redemptionHistory(
    flowCollector: FlowCollector<ApiResult<RedemptionHistoryData>>,
    repository: ProfileRepositoryImpl,
    params: HashMap<String, String>
) {
    // Sent before the request starts, so collectors can show progress for the whole call.
    flowCollector.emit(ApiResult.Loading(true))
    val result = repository.safeApiCall {
        repository.profileApi.redemptionHistory(params)
    }
    flowCollector.emit(ApiResult.Loading(false))
    // Success goes out only when both successResponse and its data are non-null.
    result.successResponse?.data?.let {
        flowCollector.emit(ApiResult.Success(it))
    } ?: run {
        flowCollector.emit(ApiResult.Failure(result.errorMessage.orEmpty()))
    }
}
