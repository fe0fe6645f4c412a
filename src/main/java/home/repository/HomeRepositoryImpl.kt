/*
 * Implements HomeRepository over HomeApiInterface. Each method builds a cold flow, so nothing runs
 * until it is collected, and each collection makes a new request. Once collected, the flow emits a
 * loading signal, runs the request through safeApiCall, ends loading, then emits Success with the
 * response data or Failure. Both methods follow this sequence and differ only in endpoint and
 * parameter types.
 */
package home.repository

import android.content.Context
import android.content.res.Resources
import api.ApiResult
import api.BaseRepository
import app.prefs.AppPreferences
import alraro.esaad.ae.esaad_alraro.home.data.remote.HomeApiInterface
import home.domain.HomeRepository
import home.sections.HomeData
import java.util.HashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class HomeRepositoryImpl(
    private val homeAPi: HomeApiInterface,
    resource: Resources,
    appSharedStorage: AppPreferences,
    context: Context
) : BaseRepository(resource, context), HomeRepository {

    override fun home(params: HashMap<String, String>): Flow<ApiResult<HomeData>> {
        return flow {
            emit(ApiResult.Loading(isLoading = true))
            val response = safeApiCall {
                homeAPi.home(params)
            }
            // Loading(false) comes before the outcome, so collectors leave their loading state
            // whether the call succeeded or not.
            emit(ApiResult.Loading(isLoading = false))
            val data = response.successResponse?.data
            // A missing successResponse and a response whose data is null both end up here as
            // Failure.
            if (data == null) {
                emit(ApiResult.Failure(response.errorMessage ?: ""))

            } else {
                emit(ApiResult.Success(data))
            }
        }
    }

    override fun showAll(params: HashMap<String, Any>): Flow<ApiResult<HomeData>> {
        return flow {
            emit(ApiResult.Loading(isLoading = true))
            val response = safeApiCall {
                homeAPi.showAll(params)
            }
            emit(ApiResult.Loading(isLoading = false))
            val data = response.successResponse?.data
            if (data == null) {
                emit(ApiResult.Failure(response.errorMessage ?: ""))

            } else {
                emit(ApiResult.Success(data))
            }
        }
    }
}
