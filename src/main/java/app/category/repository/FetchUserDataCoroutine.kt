/*
 * A suspend function object that, handed a collector, runs the outlet list call through the
 * repository's call wrapper and emits the loading states and the outcome.
 */
package app.category.repository

import api.ApiResult
import app.merchant.OutletListData
import java.util.HashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * The outlet list (`outlets`; ApiService names it fetchUserData): Loading(true),
 * Loading(false) once the call returns, then one Success (the data) or Failure (the error
 * message, or an empty string).
 */
class FetchUserDataCoroutine(
    val repository: CategoryRepositoryImpl,
    val params: HashMap<String, Any>
) : suspend (FlowCollector<ApiResult<OutletListData>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult<OutletListData>>) {
        collector.emit(ApiResult.Loading(true))
        val result = repository.safeApiCall { repository.categoryApiInterface.outletList(params) }
        collector.emit(ApiResult.Loading(false))

        // emit returns Unit, never null, so Failure is emitted only when the response or its data
        // is null.
        result.successResponse?.data?.let {
            collector.emit(ApiResult.Success(it))
        } ?: collector.emit(ApiResult.Failure(result.errorMessage ?: ""))
    }
}
