/*
 * Fetches linked devices through safeApiCall, with Loading(true) before the call and
 * Loading(false) after it, then emits the outcome.
 */
package profile.data.repository

import api.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import model.LinkedDevicesData

suspend fun FlowCollector<ApiResult<LinkedDevicesData>>.LinkedDevicesFetch(
	repository: ProfileRepositoryImpl,
	params: HashMap<String, Any>
) {
	emit(ApiResult.Loading(true))
	val response = repository.safeApiCall { repository.profileApi.getLinkedDevices(params) }
	emit(ApiResult.Loading(false))
	val data = response.successResponse?.data
	if (data != null) {
		emit(ApiResult.Success(data))
		return
	}
	// orEmpty turns a null error message into an empty string, so Failure never receives null.
	emit(ApiResult.Failure(response.errorMessage.orEmpty()))
}
