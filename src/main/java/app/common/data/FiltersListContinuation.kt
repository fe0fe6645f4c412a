/*
 * Fetches the filter sections with params sent as headers. Loading(true) and Loading(false)
 * bracket the call, then the result is emitted as Success with a list or as Failure.
 */
package app.common.data

import api.ApiResult
import app.merchant.FiltersSection
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FiltersListContinuation(
    collector: FlowCollector<ApiResult<Any?>>,
    repository: CommonRepositoryImpl,
    params: HashMap<String, Any>
) {
    // ── Emit LOADING ──────────────────────────────────────────────────────────
    collector.emit(ApiResult.Loading(true))
    val response = repository.safeApiCall {
        repository.api.filtersList(
            headers = params
        )
    }
    collector.emit(ApiResult.Loading(false))

    /* ---------------- Emit SUCCESS / FAILURE ---------------- */
    val data = response.successResponse?.data
    if (data != null) {
       // A payload without filters still succeeds, with an empty list, so collectors can tell "no
       // filters" apart from a failed call.
       val dataList:  List<FiltersSection> = data.filters ?: ArrayList()
        collector.emit(ApiResult.Success(dataList))
    } else {
        collector.emit(
            ApiResult.Failure(
                response.errorMessage ?: ""
            )
        )
    }
}
