/*
 * Runs the merchant rating call for a collector and emits loading, then the ratings or the error,
 * in that order.
 */
package app.category.repository

import api.ApiResult
import app.merchant.MerchantReviewsData
import java.util.HashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * A merchant's ratings (`merchant/ratings`; ApiService names the call submitComplaint): Loading(true),
 * Loading(false) once the call returns, then one Success (the data) or Failure (the error
 * message, or an empty string).
 */
class SubmitComplaintCoroutine(
    val repository: CategoryRepositoryImpl,
    val params: HashMap<String, Any>
) : suspend (FlowCollector<ApiResult<MerchantReviewsData>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult<MerchantReviewsData>>) {
        collector.emit(ApiResult.Loading(true))
        @Suppress("UNCHECKED_CAST")
        val result = repository.safeApiCall { repository.categoryApiInterface.merchantRating(params as HashMap<String, String>) }
        // Loading(false) is emitted on both paths, so loading always ends before the outcome is
        // emitted.
        collector.emit(ApiResult.Loading(false))

        // The Failure branch runs only when there is no data, since emit returns Unit and never
        // null; a null error message becomes an empty string.
        result.successResponse?.data?.let {
            collector.emit(ApiResult.Success(it))
        } ?: collector.emit(ApiResult.Failure(result.errorMessage ?: ""))
    }
}
