/*
 * Declares Retrofit endpoints that are all POST suspend functions, so callers must run them in a
 * coroutine. Each returns a Response, and Retrofit does not throw on a non-2xx status, so callers
 * must check it.
 */
package alraro.esaad.ae.esaad_alraro.common.data.remote

import app.account.model.ConfigsData

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface CommonApiInterface {

    /**
     * With no path in the annotation, the address comes from url. The map is sent as the request
     * body, not as HTTP headers.
     */
    @POST
    suspend fun authApiKey(@Url url: String, @Body headers: HashMap<String, String>): Response<app.account.model.AuthAppApiKeyData>

    /**
     * Paths are resolved against the Retrofit base URL, and payloads arrive wrapped in
     * api.ApiResponse.
     */
    @POST("configs")
    suspend fun configs(@Body headers: HashMap<String, String>): Response<api.ApiResponse<ConfigsData>>

    @POST("filters")
    suspend fun filtersList(@Body headers: HashMap<String, Any>): Response<api.ApiResponse<app.merchant.FiltersResponse>>

    @POST("favourite/add")
    suspend fun addFavourite(@Body headers: HashMap<String, Any>): Response<api.ApiResponse<Any>>

    @POST("favourite/remove")
    suspend fun removeFavourite(@Body params: HashMap<String, Any>): Response<api.ApiResponse<Any>>

    @POST("user/profile")
    suspend fun getUser(@Body params: HashMap<String, String>): Response<api.ApiResponse<app.account.model.UserData>>

    @POST("update/user")
    suspend fun updateUser(@Body params: HashMap<String, Any>): Response<api.ApiResponse<app.account.model.UserData>>

    /**
     * The multipart parts are sent exactly as the caller built them.
     */
    @POST("upload/profile/image")
    suspend fun updateProfileImage(@Body attachments: MultipartBody): Response<api.ApiResponse<app.account.model.ProfileImageData>>

    @POST("contact/us/submit")
    suspend fun submitContactForm(@Body params: MultipartBody): Response<api.ApiResponse<app.account.model.ContactData>>

}
