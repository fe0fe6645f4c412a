/*
 * Fetches configs with params sent as headers, emitting Loading(true), then Loading(false) once
 * the call returns, then Success with the response data or Failure with the error message.
 */
package app.common.data

import api.ApiResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ConfigsContinuation(
    collector: FlowCollector<ApiResult<Any?>>,
    repository: CommonRepositoryImpl,
    params: HashMap<String, String>
) {
    // ── Emit LOADING ──────────────────────────────────────────────────────────
    collector.emit(ApiResult.Loading(true))
    val response = repository.safeApiCall {
        repository.api.configs(
            headers = params
        )
    }
    collector.emit(ApiResult.Loading(false))

    /* ---------------- Emit SUCCESS / FAILURE ---------------- */
    val data = response.successResponse?.data
    // Data is null both when the success response is missing and when its data field is empty, so
    // either case emits Failure.
    if (data != null) {
        collector.emit(ApiResult.Success(data))
    } else {
        collector.emit(
            ApiResult.Failure(
                response.errorMessage ?: ""
            )
        )
    }
}
