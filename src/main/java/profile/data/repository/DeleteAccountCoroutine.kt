/*
 * Sends the delete-account request through the repository and emits Loading(true), then
 * Loading(false), then either Success or Failure to the collector.
 */
package profile.data.repository

import api.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import model.DeleteAccountRequestData

class DeleteAccountCoroutine(
    val repository: ProfileRepositoryImpl,
    val params: HashMap<String, String>
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult<DeleteAccountRequestData>>) {
        // Loading state
        collector.emit(ApiResult.Loading(true))

        val response = repository.safeApiCall {
            repository.profileApi.deleteAccount(params)
        }

        collector.emit(ApiResult.Loading(false))

        // Only non-null response data counts as success; a null data field sends Failure, using an
        // empty string when there is no error message.
        if ((response.successResponse?.data as DeleteAccountRequestData?) != null) {
            val data = response.successResponse!!.data!!
            collector.emit(ApiResult.Success(data))
        } else {
            collector.emit(ApiResult.Failure(response.errorMessage ?: ""))
        }
    }
}
