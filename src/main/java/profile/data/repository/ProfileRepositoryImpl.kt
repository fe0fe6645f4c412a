/*
 * Exposes profile-related backend calls as cold Kotlin Flows of ApiResult, plus two paged news and
 * story lists. Nothing runs until a flow is collected, and each collection starts the work again.
 * Some overrides delegate to helper functions or objects, handing over this repository, the
 * parameters and sometimes the flow's collector. verifyPassword calls profileApi directly through
 * BaseRepository's safeApiCall. The non-override helpers wrap a profileApi call's toStateFlow
 * result and forward all of its values.
 */
package profile.data.repository

import android.content.Context
import android.content.res.Resources

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import api.ApiResult
import api.BaseRepository

import app.prefs.AppPreferences

import alraro.esaad.ae.esaad_alraro.profile.data.remote.ProfileApiInterface

import profile.repository.ProfileRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import model.NewsStoriesData
import model.ChangePasswordData
import model.CancelDeleteAccountRequestData
import model.DeleteAccountRequestData
import model.HappinessMeterData
import model.HappinessMeterSuccessData
import model.LinkedDevicesData
import model.RedemptionHistoryData
import model.RemoveLinkedDeviceData

/**
 * resource and context go only to BaseRepository. Direct API calls in this class all go through
 * profileApi.
 */
class ProfileRepositoryImpl(val profileApi: ProfileApiInterface,resource: Resources,appSharedStorage: AppPreferences,context: Context):BaseRepository(resource,context),ProfileRepository {
    /**
     * The lambda runs on each collection. Unlike logout, it does not pass the flow's collector to
     * the helper.
     */
    override fun getNewsDetails(params: HashMap<String, Any>): Flow<ApiResult<NewsStoriesData>> = flow { NewsDetailsFetch(this@ProfileRepositoryImpl, params) }

    override fun getSuccessStories(params: HashMap<String, Any>): Flow<ApiResult<NewsStoriesData>> = flow { StoryByIdFetch(this@ProfileRepositoryImpl, params) }

    override fun logout(requestMap : HashMap<String, String>) : Flow<ApiResult<Any>> {
        // Inside flow, this is the FlowCollector, so the helper can emit into this flow. The
        // three-argument call resolves to a different function from this one-argument member.
        return flow { logout(this, this@ProfileRepositoryImpl, requestMap) }
    }

    /**
     * Emits Loading(true), then Loading(false) once the call finishes, then exactly one Success or
     * Failure.
     */
    override fun verifyPassword(requestMap : HashMap<String, Any>): Flow<ApiResult<Any>> {
        return  flow {
            emit(ApiResult.Loading(true))
            // The result carries either a successResponse or an errorMessage for the checks below.
            val res = safeApiCall { profileApi.verifyPassword(requestMap) }
            emit(ApiResult.Loading(false))
            val response = res.successResponse
            // Only status 200 counts as success; any other code, or no success response, falls
            // through to Failure.
            if (response != null && response.code == 200) {
                // Null data is replaced with Any(), so Success is never built with null.
                emit(ApiResult.Success(response.data ?: Any()))
            } else {
                emit(ApiResult.Failure(res.errorMessage ?: ""))
            }
        }
    }

    override fun changePassword(requestMap: HashMap<String, String>): Flow<ApiResult<ChangePasswordData>> {
        // The object is invoked with the collector, so whatever it emits goes into this flow. The
        // same pattern is used for cancelDeleteAccount and deleteAccount.
        return flow { ChangePasswordCoroutine(this@ProfileRepositoryImpl, requestMap)(this) }
    }

    override fun cancelDeleteAccount(requestMap : HashMap<String, String>) : Flow<ApiResult<CancelDeleteAccountRequestData>> {
        return flow { CancelDeleteAccountCoroutine(this@ProfileRepositoryImpl, requestMap)(this) }
    }

    override fun deleteAccount(requestMap : HashMap<String, String>) : Flow<ApiResult<DeleteAccountRequestData>> {
        return flow { DeleteAccountCoroutine(this@ProfileRepositoryImpl, requestMap)(this) }
    }
    override fun getHappinessMeterData(params: HashMap<String, Any>): Flow<ApiResult<HappinessMeterData>> = flow { HappinessMeterDataFetch(this@ProfileRepositoryImpl, params) }

    /**
     * This has three arguments, so it calls a helper rather than recursing into this one-parameter
     * override.
     */
    override fun submitHappinessMeterRating(params: HashMap<String, Any>): Flow<ApiResult<HappinessMeterSuccessData>> = flow { submitHappinessMeterRating(this, this@ProfileRepositoryImpl, params) }

    override fun getLinkedDevices(params: HashMap<String, Any>): Flow<ApiResult<LinkedDevicesData>> = flow { LinkedDevicesFetch(this@ProfileRepositoryImpl, params) }

    override fun removeLinkedDevice(params: HashMap<String, Any>): Flow<ApiResult<RemoveLinkedDeviceData>> = flow { removeLinkedDevice(this, this@ProfileRepositoryImpl, params) }

    /**
     * This resolves to a three-argument helper, not to the one-argument redemptionHistory member
     * below.
     */
    override fun getRedemptionHistory(params: HashMap<String, String>): Flow<ApiResult<RedemptionHistoryData>> = flow { redemptionHistory(this, this@ProfileRepositoryImpl, params) }

    fun linkedDevices(requestMap : HashMap<String, Any>) : Flow<ApiResult<Any>> {
        // Wrapping the call in a lambda defers the API request until collection. emitAll then
        // forwards every value from the returned flow, in order.
        val call : suspend () -> Flow<ApiResult<Any>> = { profileApi.getLinkedDevices(requestMap).toStateFlow() }
        return flow { emitAll(call()) }
    }

    fun submitHappinessRating(requestMap: HashMap<String, Any>): Flow<ApiResult<Any>> {
        val call : suspend () -> Flow<ApiResult<Any>> = { profileApi.submitHappinessMeterRating(requestMap).toStateFlow() }
        return flow { emitAll(call()) }
    }

    fun happinessMeterData(requestMap: HashMap<String, Any>): Flow<ApiResult<Any>> {
        val call : suspend () -> Flow<ApiResult<Any>> = { profileApi.getHappinessMeterData(requestMap).toStateFlow() }
        return flow { emitAll(call()) }
    }

    fun newsDetails(requestMap: HashMap<String, Any>): Flow<ApiResult<Any>> {
        val call : suspend () -> Flow<ApiResult<Any>> = { profileApi.getNewsDetails(requestMap).toStateFlow() }
        return flow { emitAll(call()) }
    }

    fun storyById(requestMap: HashMap<String, Any>): Flow<ApiResult<Any>> {
        val call : suspend () -> Flow<ApiResult<Any>> = { profileApi.getStoryById(requestMap).toStateFlow() }
        return flow { emitAll(call()) }
    }

    fun redemptionHistory(requestMap: HashMap<String, String>): Flow<ApiResult<Any>> {
        val call : suspend () -> Flow<ApiResult<Any>> = { profileApi.redemptionHistory(requestMap).toStateFlow() }
        return flow { emitAll(call()) }
    }

    /**
     * With pageSize and prefetchDistance both 20, the next page is requested once the UI is within
     * 20 loaded items of the end. With placeholders off, unloaded items are not counted. Each
     * refresh asks the factory for a new source.
     */
    override fun getAllNews(requestMap: HashMap<String, Any>): Flow<PagingData<NewsStoriesData>> {
        return Pager(
            PagingConfig(
                pageSize = 20,
                prefetchDistance = 20,
                enablePlaceholders = false
            ),
            pagingSourceFactory =
                ProfileRequestProvider(
                    this,
                    requestMap
                )
            ).flow
    }

    /**
     * Same paging setup as getAllNews, but pages come from ApiCallFactory instead.
     */
    override fun getAllStories(requestMap: HashMap<String, Any>): Flow<PagingData<NewsStoriesData>> {
        return Pager(
            PagingConfig(
                pageSize = 20,
                prefetchDistance = 20,
                enablePlaceholders = false
            ),
            pagingSourceFactory =
                ApiCallFactory(
                    this,
                    requestMap
                )
            ).flow
    }
}
