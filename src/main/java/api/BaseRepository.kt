/*
 * Runs Retrofit calls and turns their responses into ApiResult or ResponseModel values, with
 * user-facing messages from app resources. safeApiResult does the work: a 2xx body becomes
 * Success, 401, 403 or 801 force a logout, other error codes go through parseError, and thrown
 * exceptions become messages. safeApiCall and toStateFlow both wrap safeApiResult, so they follow
 * the same rules.
 */
package api

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import app.auth3.AuthConfig
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import alraro.esaad.ae.esaad_alraro.R
import org.json.JSONObject
import retrofit2.Response
import java.net.UnknownHostException
import java.net.UnknownServiceException

open class BaseRepository(val resources: Resources, val context: Context) {

    //region PARSE ERROR
    fun parseError(response: Response<*>): ErrorResponse {
        // string() consumes the body, so it can be read only once per response.
        val error = response.errorBody()?.string()
        // Any parse failure, including a missing body or one that isn't a JSON object, falls
        // through to the status-code mapping below.
        return try {
            val json = JSONObject(error)
            Gson().fromJson(json.toString(), ErrorResponse::class.java)
        } catch (e: Exception) {
            val errorCode = response.code()
            val errorEntity = ErrorResponse()
            errorEntity.code = errorCode
            // For example, 404 gives the error_message_403 text, 503 gives error_message_502, and
            // 511 gives internet_lost.
            when (errorCode) {
                in 500..510 -> {
                    errorEntity.message = (resources.getString(R.string.error_message_502))
                }
                in 401..404 -> {
                    errorEntity.message = (resources.getString(R.string.error_message_403))
                }
                400 ->{
                    errorEntity.message = (resources.getString(R.string.something_went_wrong))
                }

                else -> errorEntity.message = (resources.getString(R.string.internet_lost))
            }
            e.printStackTrace()
            errorEntity
        }
    }
    //endregion

    //region SAFE API CALL
    suspend fun <T> safeApiCall(
        apiCall: suspend () -> Response<T>
    ): ResponseModel<T?> {
        val apiResult = safeApiResult(apiCall)
        return when (apiResult) {
            is ApiResult.Success -> {
                ResponseModel<T?>(successResponse = apiResult.data, errorMessage = null)
            }
            is ApiResult.Failure -> {
                ResponseModel<T?>(successResponse = null, errorMessage = apiResult.errorMessage)
            }
            else -> {
                // Never reached, since safeApiResult returns only Success or Failure; this branch
                // would leave both fields null.
                ResponseModel<T?>(successResponse = null, errorMessage = null)
            }
        }
    }
    //endregion

    //region SAFE API RESULT
    suspend fun <T> safeApiResult(
        apiCall: suspend () -> Response<T>,
    ): ApiResult<T> {
        try {
            val response = apiCall()
            if (response.isSuccessful) {
                // A null body makes !! throw, and the catch below turns that into a Failure with
                // an empty message.
                return ApiResult.Success(response.body()!!)
            } else if (response.code() == 401 || response.code() == 403 || response.code() == 801) {
                AuthConfig.appSharedStorage.remove(AuthConfig.appSharedStorage.sessionTokenKey)
                // With biometric login on, the saved number/email and password are kept; only the
                // session token is always removed.
                if (!AuthConfig.appSharedStorage.getBoolean(AuthConfig.appSharedStorage.biometricEnabledKey, false)){
                    AuthConfig.appSharedStorage.remove(AuthConfig.appSharedStorage.numberEmailKey)
                    AuthConfig.appSharedStorage.remove(AuthConfig.appSharedStorage.passwordKey)
                }
                val intent = Intent("force_logout_broadcast_event")
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                return ApiResult.Failure(resources.getString(R.string.session_expired))
            }
            // Other error codes use the server's message or parseError's fallback text, and an
            // empty string when that is null.
            return ApiResult.Failure(parseError(response).message ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
            val errorEntity = ErrorResponse()

            // Only host or service lookup failures get the internet_lost text; every other
            // exception gives an empty message.
            when (e) {
                is UnknownHostException, is UnknownServiceException -> {
                    errorEntity.message = (resources.getString(R.string.internet_lost))
                }

                else -> {
                    errorEntity.message = ""
                }
            }
            return ApiResult.Failure(errorEntity.message ?: "")
        }
    }
    //endregion

    //region STATE FLOW
    /**
     * The response's result, read by the rules of safeApiResult, held as the flow's state: Success
     * with its data (a plain Any when the data is null), or Failure.
     */
    suspend fun <T> Response<ApiResponse<T>>.toStateFlow(): StateFlow<ApiResult<Any>> {
        // The response already exists, so the lambda only returns it and no new call is made.
        val response = this
        return MutableStateFlow(when (val result = safeApiResult { response }) {
            is ApiResult.Success -> ApiResult.Success(result.data.data ?: Any())
            else -> result
        })
    }
    //endregion
}
