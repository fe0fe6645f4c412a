/*
 * Declares the sign-in and account-security endpoints as suspend Retrofit calls that return the
 * raw Response, so an HTTP error comes back as an unsuccessful Response with a null body instead
 * of an exception, and callers unwrap ApiResponse themselves. Every map named headers is sent as
 * the JSON body, not as HTTP headers.
 */
package alraro.esaad.ae.esaad_alraro.authentication.data.remote

import api.ApiResponse
import app.auth.model.EmirateIdVerifyResult
import app.auth.model.OtpVerifyResult
import app.membership.model.ResponseModel
import model.LoginResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The sign-in, activation and password calls. The tree never names their paths: these are the
 * ones the backend stand-in (stubs/server/backend) serves. Every call is a POST of the map.
 */
interface AuthApiInterface {

    @POST("auth/login")
    suspend fun login(@Body headers: HashMap<String, String>): Response<ApiResponse<LoginResponse>>

    @POST("auth/uaepass/login")
    suspend fun UAELogin(@Body headers: HashMap<String, String>): Response<ApiResponse<LoginResponse>>

    /**
     * The Authorization value is sent exactly as passed, so the caller must add any scheme prefix.
     */
    @POST("auth/register")
    suspend fun registerUser(@Header("Authorization") token: String, @Body headers: HashMap<String, String>): Response<ApiResponse<LoginResponse>>

    /**
     * Two resetPassword overloads hit the same path; the call with a token argument adds the
     * Authorization header, and the other sends none.
     */
    @POST("auth/password/reset")
    suspend fun resetPassword(@Header("Authorization") token: String, @Body headers: HashMap<String, String>): Response<ApiResponse<ResponseModel>>

    @POST("auth/password/reset")
    suspend fun resetPassword(@Body headers: HashMap<String, String>): Response<ApiResponse<ResponseModel>>

    @POST("auth/otp/send")
    suspend fun sendOtp(@Body headers: HashMap<String, String>): Response<ApiResponse<OtpVerifyResult>>

    @POST("auth/otp/verify")
    suspend fun verifyOtp(@Body headers: HashMap<String, String>): Response<ApiResponse<OtpVerifyResult>>

    @POST("auth/emirates-id/verify")
    suspend fun verifyEmirateId(@Body headers: HashMap<String, String>): Response<ApiResponse<EmirateIdVerifyResult>>

    @POST("auth/password/forgot-email")
    suspend fun sendForgotPasswordEmail(@Body headers: HashMap<String, String>): Response<ApiResponse<ResponseModel>>

    @POST("auth/email/send-verification")
    suspend fun sendVerifyEmail(@Body headers: HashMap<String, String>): Response<ApiResponse<ResponseModel>>

    /**
     * The answer's data is typed Any, so Gson leaves its shape untyped.
     */
    @POST("auth/email/verify")
    suspend fun verifyEmail(@Header("Authorization") token: String, @Body headers: HashMap<String, String>): Response<ApiResponse<Any>>
}
