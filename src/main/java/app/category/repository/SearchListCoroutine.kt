/*
 * Runs an outlet search through the category API and streams its state to the supplied flow
 * collector: loading on, the call, loading off, then a single success or failure.
 */
package app.category.repository

import api.ApiResult
import app.auth3.EnvironmentConfig
import app.merchant.OutletListData
import java.util.HashMap
import kotlinx.coroutines.flow.FlowCollector

suspend fun CategoryRepositoryImpl.searchListCoroutine(
    collector: FlowCollector<ApiResult<OutletListData>>,
    params: HashMap<String, Any>
) {
    collector.emit(ApiResult.Loading(true))
    val result =
        safeApiCall {
            // The endpoint is the configured base URL with search appended, read again on each
            // call.
            categoryApiInterface.searchList(
                EnvironmentConfig.url + "search",
                params
            )
        }
    collector.emit(ApiResult.Loading(false))

    result.successResponse?.data?.let {
        collector.emit(ApiResult.Success(it))
    } ?: collector.emit(ApiResult.Failure(result.errorMessage ?: ""))
}
