/*
 * Redeems an offer through the category API and streams its state to a flow collector: loading on,
 * the call, loading off, then one outcome.
 */
package app.category.repository

import api.ApiResult
import app.merchant.RedeemOfferSuccessData
import java.util.HashMap
import kotlinx.coroutines.flow.FlowCollector

suspend fun CategoryRepositoryImpl.redeemOfferCoroutine(
    collector: FlowCollector<ApiResult<RedeemOfferSuccessData>>,
    params: HashMap<String, String>
) {
    collector.emit(ApiResult.Loading(true))
    val result = safeApiCall { categoryApiInterface.redeemOffer(params) }
    collector.emit(ApiResult.Loading(false))

    // A response that has no data also counts as a failure.
    result.successResponse?.data?.let {
        collector.emit(ApiResult.Success(it))
    } ?: collector.emit(ApiResult.Failure(result.errorMessage ?: ""))
}
