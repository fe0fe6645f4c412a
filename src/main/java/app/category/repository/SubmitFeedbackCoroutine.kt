/*
 * Submits merchant feedback as a multipart body through the category API, emitting loading on,
 * loading off, then one success or failure to the collector.
 */
package app.category.repository

import api.ApiResult
import app.merchant.MerchantFeedback
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody

suspend fun CategoryRepositoryImpl.submitFeedbackCoroutine(
    collector: FlowCollector<ApiResult<MerchantFeedback>>,
    body: MultipartBody
) {
    collector.emit(ApiResult.Loading(true))
    val result = safeApiCall { categoryApiInterface.submitFeedback(body) }
    collector.emit(ApiResult.Loading(false))

    // Failure is emitted when the response or its data is null.
    result.successResponse?.data?.let {
        collector.emit(ApiResult.Success(it))
    } ?: collector.emit(ApiResult.Failure(result.errorMessage ?: ""))
}
