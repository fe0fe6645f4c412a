/*
 * Declares the Retrofit endpoints for profile features: logout, password change, redemption
 * history, account deletion and its withdrawal, the happiness meter, news and stories, linked
 * devices and identity verification. Every method is a suspending POST that sends its parameter
 * map as the request body. Each returns the raw Retrofit Response wrapping an ApiResponse, so
 * callers can inspect the HTTP status before reading the typed payload. Methods with String-valued
 * maps accept only string fields, while those typed HashMap<String, Any> allow mixed values.
 */
package alraro.esaad.ae.esaad_alraro.profile.data.remote

import api.ApiResponse
import model.AllNewsStoriesData
import model.CancelDeleteAccountRequestData
import model.ChangePasswordData
import model.DeleteAccountRequestData
import model.HappinessMeterData
import model.HappinessMeterSuccessData
import model.LinkedDevicesData
import model.NewsStoriesData
import model.RedemptionHistoryData
import model.RemoveLinkedDeviceData
import java.util.HashMap
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ProfileApiInterface {

    /**
     * The payload type is Any, so callers get no typed data back from logout.
     */
    @POST("logout")
    suspend fun logout(@Body params: HashMap<String, String>): Response<ApiResponse<Any>>

    @POST("change/password")
    suspend fun changePassword(@Body params: HashMap<String, String>): Response<ApiResponse<ChangePasswordData>>

    @POST("redemption/history")
    suspend fun redemptionHistory(@Body params: HashMap<String, String>): Response<ApiResponse<RedemptionHistoryData>>

    /**
     * Paired with cancelDeleteAccount, which posts to the withdraw path to reverse a pending
     * deletion request.
     */
    @POST("delete/user/account")
    suspend fun deleteAccount(@Body params: HashMap<String, String>): Response<ApiResponse<DeleteAccountRequestData>>

    @POST("delete/user/withdraw")
    suspend fun cancelDeleteAccount(@Body params: HashMap<String, String>): Response<ApiResponse<CancelDeleteAccountRequestData>>

    /**
     * Reading the meter and submitting a rating are separate endpoints with different response
     * models.
     */
    @POST("happiness/meter")
    suspend fun getHappinessMeterData(@Body params: HashMap<String, Any>): Response<ApiResponse<HappinessMeterData>>

    @POST("happiness/meter/add")
    suspend fun submitHappinessMeterRating(@Body params: HashMap<String, Any>): Response<ApiResponse<HappinessMeterSuccessData>>

    /**
     * News and stories each have a list endpoint returning AllNewsStoriesData and a single-item
     * endpoint returning NewsStoriesData.
     */
    @POST("news/all")
    suspend fun getAllNews(@Body params: HashMap<String, Any>): Response<ApiResponse<AllNewsStoriesData>>

    @POST("news")
    suspend fun getNewsDetails(@Body params: HashMap<String, Any>): Response<ApiResponse<NewsStoriesData>>

    @POST("story/all")
    suspend fun getAllStories(@Body params: HashMap<String, Any>): Response<ApiResponse<AllNewsStoriesData>>

    @POST("story")
    suspend fun getStoryById(@Body params: HashMap<String, Any>): Response<ApiResponse<NewsStoriesData>>

    @POST("linked/devices")
    suspend fun getLinkedDevices(@Body params: HashMap<String, Any>): Response<ApiResponse<LinkedDevicesData>>

    @POST("remove/linked/device")
    suspend fun removeLinkedDevice(@Body params: HashMap<String, Any>): Response<ApiResponse<RemoveLinkedDeviceData>>

    /**
     * The Kotlin method name differs from the path; it posts to the identity-verification endpoint
     * and returns an untyped payload.
     */
    @POST("verify/user/identity")
    suspend fun verifyPassword(@Body params: HashMap<String, Any>): Response<ApiResponse<Any>>
}
