/*
 * Implements the common repository by calling CommonApiInterface and exposing each result as a
 * cold Flow of ApiResult. updateUser and updateProfileImage build their flows inline: they emit
 * Loading(true), run the call through safeApiCall, emit Loading(false), and then emit Success with
 * the extracted payload or Failure with the error message. The remaining operations delegate to
 * job or continuation objects that receive this repository and the parameters.
 */
package app.common.data

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.SettingsClient
import alraro.esaad.ae.esaad_alraro.common.data.remote.CommonApiInterface
import app.account.model.AuthAppApiKeyData
import app.account.model.ConfigsData
import app.merchant.FiltersSection
import common.repository.CommonRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody
import api.ApiResult
import api.BaseRepository

/// CommonRepositoryImpl
/// Implementation of common repository with network calls
class CommonRepositoryImpl(
    val api: CommonApiInterface,
    val locationProvider: FusedLocationProviderClient,
    private val locationClient: SettingsClient,
    resources: Resources,
    context: Context
) : BaseRepository(resources, context) , CommonRepository  {

    /// Update user profile
    /// @params params User parameters to update
    override fun updateUser(
        params: HashMap<String, Any>
    ) = flow<ApiResult<Any>> {
        // Nothing runs until the flow is collected, and each collection repeats the network call
        // along with the Loading pair.
        emit(ApiResult.Loading(true))
        val result = safeApiCall { api.updateUser(params) }
        emit(ApiResult.Loading(false))

        // Success carries only the nested userProfile. If any link from successResponse to
        // userProfile is null, including a successful response without a profile, Failure is
        // emitted with errorMessage, or with an empty string when that is also null.
        result.successResponse?.data?.userProfile?.let { userData ->
            emit(ApiResult.Success(userData))
        } ?: emit(ApiResult.Failure(result.errorMessage ?: ""))
    }

    /// Update user profile image
    /// @param updateProfileImage Multipart body containing image
    override fun updateProfileImage(updateProfileImage: MultipartBody) = flow<ApiResult<Any>> {
        emit(ApiResult.Loading(true))
        val result = safeApiCall { api.updateProfileImage(updateProfileImage) }
        emit(ApiResult.Loading(false))

        // The whole data object is emitted. A null data becomes Failure with errorMessage, or an
        // empty string.
        result.successResponse?.data?.let { imageData ->
            emit(ApiResult.Success(imageData))
        } ?: emit(ApiResult.Failure(result.errorMessage ?: ""))
    }

    /**
     * The flow body only constructs AuthApiKeyContinuation, so anything emitted comes from that
     * object. The cast changes only the static element type, so a mismatched element fails where
     * the collector uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getAppApiKey(params: HashMap<String, String>) =
        flow<ApiResult<Any?>> { AuthApiKeyContinuation(this, this@CommonRepositoryImpl, params) } as Flow<ApiResult<AuthAppApiKeyData>>

    @Suppress("UNCHECKED_CAST")
    override fun getConfigs(params: HashMap<String, String>) =
        flow<ApiResult<Any?>> { ConfigsContinuation(this, this@CommonRepositoryImpl, params) } as Flow<ApiResult<ConfigsData>>

    /**
     * Returns whatever invoking the job object yields.
     */
    override fun getUser(params: HashMap<String, String>) = GetUserRepositoryJob(this, params)()

    @Suppress("UNCHECKED_CAST")
    override fun filtersList(params: HashMap<String, Any>) =
        flow<ApiResult<Any?>> { FiltersListContinuation(this, this@CommonRepositoryImpl, params) } as Flow<ApiResult<List<FiltersSection>>>

    @Suppress("UNCHECKED_CAST")
    override fun addFavourite(params: HashMap<String, Any>) =
        flow<ApiResult<Any?>> { AddFavouriteContinuation(this, this@CommonRepositoryImpl, params) } as Flow<ApiResult<Any>>

    override fun removeFavourite(params: HashMap<String, Any>) = RemoveFavouriteJob(this, params)()

    override fun submitContactForm(body: MultipartBody) = SubmitContactFormJob(this, body)()

    override fun getCurrentLocation() = UpdateLocationJob(this)()
}
