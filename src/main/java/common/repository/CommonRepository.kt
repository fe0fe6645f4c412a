package common.repository

import android.location.Location
import api.ApiResult
import app.account.model.AuthAppApiKeyData
import app.account.model.ConfigsData
import app.account.model.UserProfile
import app.merchant.FiltersSection
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody

/**
 * The common calls as the view models use them; each flow emits Loading(true), Loading(false) and then one
 * Success or Failure.
 */
interface CommonRepository {
    fun getAppApiKey(params: HashMap<String, String>): Flow<ApiResult<AuthAppApiKeyData>>
    fun getConfigs(params: HashMap<String, String>): Flow<ApiResult<ConfigsData>>
    fun getUser(params: HashMap<String, String>): Flow<ApiResult<UserProfile>>
    fun updateUser(params: HashMap<String, Any>): Flow<ApiResult<Any>>
    fun updateProfileImage(updateProfileImage: MultipartBody): Flow<ApiResult<Any>>
    fun filtersList(params: HashMap<String, Any>): Flow<ApiResult<List<FiltersSection>>>
    fun addFavourite(params: HashMap<String, Any>): Flow<ApiResult<Any>>
    fun removeFavourite(params: HashMap<String, Any>): Flow<ApiResult<Any>>
    fun submitContactForm(body: MultipartBody): Flow<ApiResult<String>>
    fun getCurrentLocation(): Flow<ApiResult<Location>>
}
