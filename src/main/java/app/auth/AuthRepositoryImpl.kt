package app.auth

import android.content.Context
import android.content.res.Resources

import api.ApiResult
import api.BaseRepository

import app.prefs.AppPreferences

import app.auth.model.EmirateIdVerifyResult
import app.auth.model.OtpVerifyResult

import alraro.esaad.ae.esaad_alraro.authentication.data.remote.AuthApiInterface

import java.util.HashMap

import kotlinx.coroutines.flow.flow

/**
 * Repository for the authentication calls of [AuthApiInterface].
 *
 * Every call is exposed as a flow that emits a loading state, then either the response data or
 * the error message.
 */
class AuthRepositoryImpl(
    val authApi: AuthApiInterface,
    resource: Resources,
    appSharedStorage: AppPreferences,
    ctx: Context
) : BaseRepository(resource, ctx), AuthRepository {

    /** Builds the Authorization header value for the given token. */
    private fun bearer(token: String): String = "Bearer $token"

    override fun registerUser(token: String, map: HashMap<String, String>) =
        flow { RegisterUserSuspend(this@AuthRepositoryImpl, token, map) }

    /**
     * Hands this flow's collector to the helper, so its emissions become this flow's items. The
     * token and map are passed through unchanged.
     */
    override fun resetPassword(token: String, map: HashMap<String, String>) =
        flow { ResetPasswordCoroutine(token, this@AuthRepositoryImpl, map)(this) }

    // ── Auth steps ────────────────────────────────────────────────────────────

    override fun sendOtp(map: HashMap<String, String>) =
        flow { SendOtpCoroutine(this@AuthRepositoryImpl, map)(this) }

    /**
     * Takes no token, unlike resetPassword. The map goes to the helper, which emits into this
     * flow's collector.
     */
    override fun sendForgetEmail(map: HashMap<String, String>) =
        flow { SendForgotPasswordEmailCoroutine(this@AuthRepositoryImpl, map)(this) }

    override fun verifyEmail(token: String, map: HashMap<String, String>) = flow<ApiResult<Any>> {
        // Prefixes the raw token for the Authorization header, so "abc" becomes "Bearer abc".
        val token1 = bearer(token)
        // Collectors see Loading(true) before the request starts and Loading(false) once
        // safeApiCall returns. The result comes after both, so a loading indicator can be cleared
        // before it arrives.
        emit(ApiResult.Loading(true))
        val response = safeApiCall { authApi.verifyEmail(token1, map) }
        emit(ApiResult.Loading(false))
        // This is null both when there is no success response and when the success response
        // carries no data. Either case leads to Failure.
        val body = response.successResponse?.data
        // The flow is typed ApiResult<Any>, so the data is widened to Any. When errorMessage is
        // null, Failure still gets an empty message.
        if (body != null) emit(ApiResult.Success(body as Any))
        else emit(ApiResult.Failure(response.errorMessage ?: ""))
    }

    override fun uaePassLogin(map: HashMap<String, String>) =
        flow { UaeLoginSuspend(this@AuthRepositoryImpl, map) }

    override fun login(map: HashMap<String, String>) =
        flow { LoginSuspend(this@AuthRepositoryImpl, map) }

    /**
     * Passes the collector, so the helper's emissions go straight to this flow's subscriber.
     */
    override fun sendVerifyEmail(map: HashMap<String, String>) =
        flow { SendVerifyEmailCoroutine(this@AuthRepositoryImpl, map)(this) }

    /**
     * Same loading, success and failure sequence as verifyEmail, but with no Authorization header.
     * The emitted data keeps its OtpVerifyResult type.
     */
    override fun verifyOtp(map: HashMap<String, String>) = flow<ApiResult<OtpVerifyResult>> {
        emit(ApiResult.Loading(true))
        val response = safeApiCall { authApi.verifyOtp(map) }
        emit(ApiResult.Loading(false))
        val body = response.successResponse?.data
        if (body != null) emit(ApiResult.Success(body))
        else emit(ApiResult.Failure(response.errorMessage ?: ""))
    }

    /**
     * Same sequence as verifyOtp, typed to EmirateIdVerifyResult.
     */
    override fun verifyEmirateId(map: HashMap<String, String>) = flow<ApiResult<EmirateIdVerifyResult>> {
        emit(ApiResult.Loading(true))
        val response = safeApiCall { authApi.verifyEmirateId(map) }
        emit(ApiResult.Loading(false))
        val body = response.successResponse?.data
        if (body != null) emit(ApiResult.Success(body))
        else emit(ApiResult.Failure(response.errorMessage ?: ""))
    }
}
