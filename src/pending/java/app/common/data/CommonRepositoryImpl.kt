package app.common.data

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.SettingsClient
import alraro.esaad.ae.esaad_alraro.common.data.remote.CommonApiInterface
import app.profile.api.ProfileApiInterface2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody
import api.ApiResult
import api.BaseRepository

/// CommonRepositoryImpl
/// Implementation of common repository with network calls
class CommonRepositoryImpl(
    val commonApiInterface: CommonApiInterface,
    private val locationProvider: FusedLocationProviderClient,
    private val locationClient: SettingsClient,
    resources: Resources,
    context: Context
) : BaseRepository(resources, context) , ProfileApiInterface2  {

    /// Update user profile
    /// @params params User parameters to update
    override fun updateUser(
        params: HashMap<String?, Any?>
    ) = flow {
        // Loading(true) goes out before the call and Loading(false) after it, so a collector can
        // show and hide progress around the request whatever its outcome.
        emit(ApiResult.Loading(true))
        val result = safeApiCall { commonApiInterface.updateUser(params) }
        emit(ApiResult.Loading(false))

        // Success only when the nested userProfile is present; a response with data but no profile
        // is reported as Failure, with an empty message when there is no error text.
        result.successResponse?.data?.userProfile?.let { userData ->
            emit(ApiResult.Success(userData))
        } ?: emit(ApiResult.Failure(result.errorMessage ?: ""))
    }

    /// Update user profile image
    /// @param updateProfileImage Multipart body containing image
    override fun updateProfileImage(updateProfileImage: MultipartBody) = flow {
        emit(ApiResult.Loading(true))
        val result = safeApiCall { commonApiInterface.updateProfileImage(updateProfileImage) }
        emit(ApiResult.Loading(false))

        // Any non-null data counts as success here, unlike updateUser, which also needs a nested
        // profile.
        result.successResponse?.data?.let { imageData ->
            emit(ApiResult.Success(imageData))
        } ?: emit(ApiResult.Failure(result.errorMessage ?: ""))
    }

    /**
     * Same emission order as the other calls: Loading(true), Loading(false), then exactly one
     * Success or Failure.
     */
    override fun uploadDocument(uploadDocument: MultipartBody) = flow {
        emit(ApiResult.Loading(true))
        val result = safeApiCall { commonApiInterface.uploadDocument(uploadDocument) }
        emit(ApiResult.Loading(false))

        // A null body or null data yields Failure with the error message, or an empty string if
        // none was given.
        result.successResponse?.data?.let { data ->
            emit(ApiResult.Success(data))
        } ?: emit(ApiResult.Failure(result.errorMessage ?: ""))
    }

    /**
     * The params map is passed through unchanged; keys and values may be null.
     */
    override fun requestOtp(params: HashMap<String?, Any?>) = flow {
        emit(ApiResult.Loading(true))
        val result = safeApiCall { commonApiInterface.requestOtp(params) }
        emit(ApiResult.Loading(false))

        result.successResponse?.data?.let { data ->
            emit(ApiResult.Success(data))
        } ?: emit(ApiResult.Failure(result.errorMessage ?: ""))
    }

    /**
     * Follows the same Loading, then Success or Failure sequence as the other repository calls.
     */
    override fun submitForm(body: HashMap<String?, Any?>) = flow {
        emit(ApiResult.Loading(true))
        val result = safeApiCall { commonApiInterface.submitForm(body) }
        emit(ApiResult.Loading(false))

        result.successResponse?.data?.let { data ->
            emit(ApiResult.Success(data))
        } ?: emit(ApiResult.Failure(result.errorMessage ?: ""))
    }

    /**
     * Failure carries an empty string when no error message is available, never null.
     */
    override fun getSettings(params: HashMap<String?, Any?>) = flow {
        emit(ApiResult.Loading(true))
        val result = safeApiCall { commonApiInterface.getSettings(params) }
        emit(ApiResult.Loading(false))

        result.successResponse?.data?.let { data ->
            emit(ApiResult.Success(data))
        } ?: emit(ApiResult.Failure(result.errorMessage ?: ""))
    }

    /**
     * Each collection of the returned flow runs the request again, because flow is cold.
     */
    override fun changePassword(params: HashMap<String?, Any?>) = flow {
        emit(ApiResult.Loading(true))
        val result = safeApiCall { commonApiInterface.changePassword(params) }
        emit(ApiResult.Loading(false))

        result.successResponse?.data?.let { data ->
            emit(ApiResult.Success(data))
        } ?: emit(ApiResult.Failure(result.errorMessage ?: ""))
    }

    /**
     * Same contract as the other calls: exactly one terminal Success or Failure after
     * Loading(false).
     */
    override fun deleteAccount(params: HashMap<String?, Any?>) = flow {
        emit(ApiResult.Loading(true))
        val result = safeApiCall { commonApiInterface.deleteAccount(params) }
        emit(ApiResult.Loading(false))

        result.successResponse?.data?.let { data ->
            emit(ApiResult.Success(data))
        } ?: emit(ApiResult.Failure(result.errorMessage ?: ""))
    }

    /**
     * The request and result handling match deleteAccount; only the endpoint differs.
     */
    override fun cancelDeleteAccount(params: HashMap<String?, Any?>) = flow {
        emit(ApiResult.Loading(true))
        val result = safeApiCall { commonApiInterface.cancelDeleteAccount(params) }
        emit(ApiResult.Loading(false))

        result.successResponse?.data?.let { data ->
            emit(ApiResult.Success(data))
        } ?: emit(ApiResult.Failure(result.errorMessage ?: ""))
    }

    /// Reads from the location provider; failures are caught
    @SuppressLint("MissingPermission")
    override fun getProfileImage() = flow {
        // Emits the lastLocation task object itself, not a resolved location; the empty catch
        // swallows any exception, so the flow may complete without emitting.
        emit(locationProvider.lastLocation)
    }.catch { }
}
