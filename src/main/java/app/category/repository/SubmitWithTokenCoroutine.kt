/*
 * Runs the merchant detail call with the token passed after the parameters, and emits loading,
 * then the merchant or the error, to the collector.
 */
package app.category.repository

import api.ApiResult
import app.merchant.MerchantDetailsData
import java.util.HashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * A merchant with its outlets and offers (`merchants/{merchant_id}`, the id as token;
 * ApiService names it submitWithToken): Loading(true),
 * Loading(false) once the call returns, then one Success (the data) or Failure (the error
 * message, or an empty string).
 */
class SubmitWithTokenCoroutine(
    val repository: CategoryRepositoryImpl,
    val params: HashMap<String, Any>,
    val token: String
) : suspend (FlowCollector<ApiResult<MerchantDetailsData>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult<MerchantDetailsData>>) {
        collector.emit(ApiResult.Loading(true))
        @Suppress("UNCHECKED_CAST")
        val result = repository.safeApiCall { repository.categoryApiInterface.merchantDetail(params as HashMap<String, String>, token) }
        // Loading(false) is emitted whatever the result, ahead of it.
        collector.emit(ApiResult.Loading(false))

        // A null response or null data gives Failure with the error message, or with an empty
        // string when that is null too.
        result.successResponse?.data?.let {
            collector.emit(ApiResult.Success(it))
        } ?: collector.emit(ApiResult.Failure(result.errorMessage ?: ""))
    }
}
