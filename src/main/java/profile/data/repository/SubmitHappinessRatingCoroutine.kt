/*
 * Submits a happiness meter rating and reports progress to a caller-supplied flow collector, so
 * the events land in whatever flow that collector belongs to.
 */
package profile.data.repository

import api.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import model.HappinessMeterSuccessData

suspend fun submitHappinessMeterRating(
    flowCollector: FlowCollector<ApiResult<HappinessMeterSuccessData>>,
    repository: ProfileRepositoryImpl,
    params: HashMap<String, Any>
) {
    // Because emit suspends, each event is handed over before the next step runs.
    flowCollector.emit(ApiResult.Loading(true))
    val result = repository.safeApiCall {
        // The parameter map passes through unchanged.
        repository.profileApi.submitHappinessMeterRating(params)
    }
    flowCollector.emit(ApiResult.Loading(false))
    result.successResponse?.data?.let {
        flowCollector.emit(ApiResult.Success(it))
    } ?: run {
        flowCollector.emit(ApiResult.Failure(result.errorMessage.orEmpty()))
    }
}
