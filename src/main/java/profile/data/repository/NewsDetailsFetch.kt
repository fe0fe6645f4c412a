/*
 * Loads news details through safeApiCall, emits loading state around the call, then emits Success
 * with the returned data or Failure.
 */
package profile.data.repository

import api.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import model.NewsStoriesData

suspend fun FlowCollector<ApiResult<NewsStoriesData>>.NewsDetailsFetch(
	repository: ProfileRepositoryImpl,
	params: HashMap<String, Any>
) {
	emit(ApiResult.Loading(true))
	val response = repository.safeApiCall { repository.profileApi.getNewsDetails(params) }
	emit(ApiResult.Loading(false))
	val data = response.successResponse?.data
	// Success is emitted only for non-null data, and the return skips the Failure emission.
	if (data != null) {
		emit(ApiResult.Success(data))
		return
	}
	emit(ApiResult.Failure(response.errorMessage.orEmpty()))
}
