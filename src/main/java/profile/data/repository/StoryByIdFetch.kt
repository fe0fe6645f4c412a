/*
 * Fetches one story through safeApiCall, with Loading(true) before the call and Loading(false)
 * after it, then emits the result.
 */
package profile.data.repository

import api.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import model.NewsStoriesData

suspend fun FlowCollector<ApiResult<NewsStoriesData>>.StoryByIdFetch(
	repository: ProfileRepositoryImpl,
	params: HashMap<String, Any>
) {
	emit(ApiResult.Loading(true))
	val response = repository.safeApiCall { repository.profileApi.getStoryById(params) }
	// Loading(false) is sent before the outcome, so collectors see loading end before Success or
	// Failure arrives.
	emit(ApiResult.Loading(false))
	val data = response.successResponse?.data
	if (data != null) {
		emit(ApiResult.Success(data))
		return
	}
	emit(ApiResult.Failure(response.errorMessage.orEmpty()))
}
