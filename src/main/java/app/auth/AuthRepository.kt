/*
 * Declares the authentication calls, each returning a flow of ApiResult; implementations make the
 * requests, and callers collect the loading, data or error states in order.
 */
package app.auth

import api.ApiResponse
import api.ApiResult
import app.auth.model.EmirateIdVerifyResult
import app.auth.model.OtpVerifyResult
import app.membership.model.ResponseModel
import kotlinx.coroutines.flow.Flow
import model.LoginResponse

/** The authentication calls as flows of loading, then the data or the error message (AuthRepositoryImpl). */
interface AuthRepository {
    /**
     * Only registerUser, resetPassword and verifyEmail take a token beside the parameter map; the
     * other calls send the map alone.
     */
    fun registerUser(token: String, map: HashMap<String, String>): Flow<ApiResult<LoginResponse>>
    fun resetPassword(token: String, map: HashMap<String, String>): Flow<ApiResult<ResponseModel>>
    fun sendOtp(map: HashMap<String, String>): Flow<ApiResult<OtpVerifyResult>>
    /**
     * sendForgetEmail and sendVerifyEmail keep the ApiResponse wrapper around their data, unlike
     * the other calls.
     */
    fun sendForgetEmail(map: HashMap<String, String>): Flow<ApiResult<ApiResponse<ResponseModel>>>
    fun verifyEmail(token: String, map: HashMap<String, String>): Flow<ApiResult<Any>>
    fun uaePassLogin(map: HashMap<String, String>): Flow<ApiResult<LoginResponse>>
    fun login(map: HashMap<String, String>): Flow<ApiResult<LoginResponse>>
    fun sendVerifyEmail(map: HashMap<String, String>): Flow<ApiResult<ApiResponse<ResponseModel>>>
    fun verifyOtp(map: HashMap<String, String>): Flow<ApiResult<OtpVerifyResult>>
    fun verifyEmirateId(map: HashMap<String, String>): Flow<ApiResult<EmirateIdVerifyResult>>
}
