/*
 * Wraps the happiness-meter request in safeApiCall and emits Loading(true), Loading(false), then
 * exactly one Success or Failure.
 */
package profile.data.repository

import api.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import model.HappinessMeterData

suspend fun FlowCollector<ApiResult<HappinessMeterData>>.HappinessMeterDataFetch(
	repository: ProfileRepositoryImpl,
	params: HashMap<String, Any>
) {
	emit(ApiResult.Loading(true))
	val response = repository.safeApiCall { repository.profileApi.getHappinessMeterData(params) }
	emit(ApiResult.Loading(false))
	val data = response.successResponse?.data
	// A response with null data, even a successful one, falls through to Failure.
	if (data != null) {
		emit(ApiResult.Success(data))
		return
	}
	emit(ApiResult.Failure(response.errorMessage.orEmpty()))
}
