/*
 * Declares the profile data calls as functions that return flows. One-shot calls wrap their single
 * answer in ApiResult, while getAllNews and getAllStories return PagingData streams that load page
 * after page. Parameters travel as maps of request fields, and the map's value type differs by
 * call: the account calls and redemption history take string values only, the rest take Any.
 */
package profile.repository

import api.ApiResult
import kotlinx.coroutines.flow.Flow
import model.NewsStoriesData
import model.ChangePasswordData
import model.CancelDeleteAccountRequestData
import model.DeleteAccountRequestData
import model.HappinessMeterData
import model.HappinessMeterSuccessData
import model.LinkedDevicesData
import model.RedemptionHistoryData
import model.RemoveLinkedDeviceData
import androidx.paging.PagingData

/**
 * The profile repository's calls that joined so far (news and story details, the news and stories lists, the account calls, the happiness meter, linked devices and redemption history); each returns a cold
 * Flow. The other calls join with their screens.
 */
interface ProfileRepository {
    /**
     * One item's details, wrapped in ApiResult, unlike the paged lists below that share its item
     * type.
     */
    fun getNewsDetails(params: HashMap<String, Any>): Flow<ApiResult<NewsStoriesData>>
    fun getSuccessStories(params: HashMap<String, Any>): Flow<ApiResult<NewsStoriesData>>
    /**
     * Emits PagingData rather than an ApiResult, so errors arrive through the paging load states
     * instead of a result value.
     */
    fun getAllNews(params: HashMap<String, Any>): Flow<PagingData<NewsStoriesData>>
    fun getAllStories(params: HashMap<String, Any>): Flow<PagingData<NewsStoriesData>>
    /**
     * The answer's body is untyped (Any), so callers can tell only success from failure.
     */
    fun logout(params: HashMap<String, String>): Flow<ApiResult<Any>>
    /**
     * Like logout, the answer is untyped, so a caller learns only whether the password was
     * accepted.
     */
    fun verifyPassword(requestMap: HashMap<String, Any>): Flow<ApiResult<Any>>
    fun changePassword(requestMap: HashMap<String, String>): Flow<ApiResult<ChangePasswordData>>
    fun cancelDeleteAccount(requestMap: HashMap<String, String>): Flow<ApiResult<CancelDeleteAccountRequestData>>
    fun deleteAccount(requestMap: HashMap<String, String>): Flow<ApiResult<DeleteAccountRequestData>>
    fun getHappinessMeterData(params: HashMap<String, Any>): Flow<ApiResult<HappinessMeterData>>
    fun submitHappinessMeterRating(params: HashMap<String, Any>): Flow<ApiResult<HappinessMeterSuccessData>>
    fun getLinkedDevices(params: HashMap<String, Any>): Flow<ApiResult<LinkedDevicesData>>
    fun removeLinkedDevice(params: HashMap<String, Any>): Flow<ApiResult<RemoveLinkedDeviceData>>
    /**
     * Takes string values only, unlike the other list and meter calls that take Any.
     */
    fun getRedemptionHistory(params: HashMap<String, String>): Flow<ApiResult<RedemptionHistoryData>>
}
