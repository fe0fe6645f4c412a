/*
 * Emits loading on, then loading off, then a result to the collector for the add-favourite call,
 * with params sent as request headers. A non-null data payload becomes Success, and anything else
 * becomes Failure.
 */
package app.common.data

import api.ApiResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun AddFavouriteContinuation(
    collector: FlowCollector<ApiResult<Any?>>,
    repository: CommonRepositoryImpl,
    params: HashMap<String, Any>
) {
    // ── Emit LOADING ──────────────────────────────────────────────────────────
    collector.emit(ApiResult.Loading(true))
    val response = repository.safeApiCall {
        repository.api.addFavourite(
            headers = params
        )
    }
    collector.emit(ApiResult.Loading(false))

    /* ---------------- Emit SUCCESS / FAILURE ---------------- */
    val data = response.successResponse?.data
    // A missing success response and a missing data field both lead to Failure, with an empty
    // message when the repository gives none.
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
