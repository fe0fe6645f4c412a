/*
 * Runs the cancel-delete-account request through the repository and reports it to a flow collector
 * as Loading(true), then Loading(false), then either Success or Failure.
 */
package profile.data.repository

import api.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import model.CancelDeleteAccountRequestData

class CancelDeleteAccountCoroutine(
    val repository: ProfileRepositoryImpl,
    val params: HashMap<String, String>
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult<CancelDeleteAccountRequestData>>) {
        // Loading state
        collector.emit(ApiResult.Loading(true))

        val response = repository.safeApiCall {
            repository.profileApi.cancelDeleteAccount(params)
        }

        // Loading ends before the result is sent, so the collector sees loading stop first.
        collector.emit(ApiResult.Loading(false))

        // A response whose data is null is treated as a failure.
        if ((response.successResponse?.data as CancelDeleteAccountRequestData?) != null) {
            val data = response.successResponse!!.data!!
            collector.emit(ApiResult.Success(data))
        } else {
            // A missing error message becomes an empty string, so Failure always gets non-null
            // text.
            collector.emit(ApiResult.Failure(response.errorMessage ?: ""))
        }
    }
}
