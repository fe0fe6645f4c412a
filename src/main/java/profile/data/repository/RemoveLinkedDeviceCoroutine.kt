/*
 * Asks the profile API to remove a linked device and streams the call's lifecycle to a collector,
 * ending with one Success carrying RemoveLinkedDeviceData or one Failure.
 */
package profile.data.repository

import api.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import model.RemoveLinkedDeviceData

suspend fun removeLinkedDevice(
    flowCollector: FlowCollector<ApiResult<RemoveLinkedDeviceData>>,
    repository: ProfileRepositoryImpl,
    params: HashMap<String, Any>
) {
    flowCollector.emit(ApiResult.Loading(true))
    // The result's successResponse and errorMessage decide which final event is emitted.
    val result = repository.safeApiCall {
        repository.profileApi.removeLinkedDevice(params)
    }
    flowCollector.emit(ApiResult.Loading(false))
    result.successResponse?.data?.let {
        flowCollector.emit(ApiResult.Success(it))
    } ?: run {
        // Reached when data is missing; orEmpty turns a null errorMessage into an empty string for
        // Failure.
        flowCollector.emit(ApiResult.Failure(result.errorMessage.orEmpty()))
    }
}
