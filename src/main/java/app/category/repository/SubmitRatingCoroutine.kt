/*
 * Submits a merchant rating from string parameters through the category API and emits loading on,
 * loading off, then one success or failure to the collector.
 */
package app.category.repository

import api.ApiResult
import app.merchant.MerchantRatingData
import java.util.HashMap
import kotlinx.coroutines.flow.FlowCollector

suspend fun CategoryRepositoryImpl.submitRatingCoroutine(
    collector: FlowCollector<ApiResult<MerchantRatingData>>,
    params: HashMap<String, String>
) {
    collector.emit(ApiResult.Loading(true))
    val result = safeApiCall { categoryApiInterface.submitRating(params) }
    collector.emit(ApiResult.Loading(false))

    // Null data yields Failure with the call's error message.
    result.successResponse?.data?.let {
        collector.emit(ApiResult.Success(it))
    } ?: collector.emit(ApiResult.Failure(result.errorMessage ?: ""))
}
