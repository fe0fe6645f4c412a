/*
 * Runs the category list call for a collector and emits loading, then the list or the error, in
 * that order.
 */
package app.category.repository

import api.ApiResult
import app.merchant.CategoryListData
import java.util.HashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * The categories (`categories`; ApiService names the call submitReport): Loading(true),
 * Loading(false) once the call returns, then one Success (the data) or Failure (the error
 * message, or an empty string).
 */
class SubmitReportCoroutine(
    val repository: CategoryRepositoryImpl,
    val params: HashMap<String, Any>
) : suspend (FlowCollector<ApiResult<ArrayList<CategoryListData>>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult<ArrayList<CategoryListData>>>) {
        collector.emit(ApiResult.Loading(true))
        @Suppress("UNCHECKED_CAST")
        val result = repository.safeApiCall { repository.categoryApiInterface.categoryList(params as HashMap<String, String>) }
        // Loading(false) is emitted on both paths, before the outcome.
        collector.emit(ApiResult.Loading(false))

        // An empty but present list still gives Success; only a null response or null data gives
        // Failure, since emit returns Unit.
        result.successResponse?.data?.let {
            collector.emit(ApiResult.Success(it))
        } ?: collector.emit(ApiResult.Failure(result.errorMessage ?: ""))
    }
}
