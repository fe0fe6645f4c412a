/*
 * Declares the Retrofit endpoints for SSO, categories, outlets, merchant details, ratings,
 * feedback, offer redemption, filters and search. Every call is a suspending POST that returns the
 * raw Retrofit Response, so callers must check the HTTP status and unwrap the body themselves.
 * Every body except the feedback upload is a HashMap, which the client's converter serializes.
 */
package alraro.esaad.ae.esaad_alraro.category.data.remote

import api.ApiListResponse
import api.ApiResponse
import app.merchant.CategoryListData
import app.merchant.FiltersResponse
import app.merchant.MerchantDetailsData
import app.merchant.MerchantFeedback
import app.merchant.MerchantRatingData
import app.merchant.MerchantReviewsData
import app.merchant.OutletListData
import app.merchant.RedeemOfferSuccessData
import app.merchant.SsoData
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface CategoryApiInterface {

    @POST("samsung/sso")
    suspend fun submitSSO(@Body params: HashMap<String, Any>): Response<ApiResponse<SsoData>>

    @POST("categories")
    suspend fun categoryList(@Body params: HashMap<String, String>): Response<ApiListResponse<CategoryListData>>

    @POST("outlets")
    suspend fun outletList(@Body params: HashMap<String, Any>): Response<ApiResponse<OutletListData>>

    /**
     * Retrofit fills the merchant_id path segment from mOutletId and URL-encodes it, while the map
     * goes in the request body.
     */
    @POST("merchants/{merchant_id}")
    suspend fun merchantDetail(@Body params: HashMap<String, String>, @Path("merchant_id") mOutletId: String): Response<ApiResponse<MerchantDetailsData>>

    @POST("merchant/ratings/add")
    suspend fun submitRating(@Body params: HashMap<String, String>): Response<ApiResponse<MerchantRatingData>>

    @POST("filters")
    suspend fun filtersList(@Body params: HashMap<String, Any>): Response<ApiResponse<FiltersResponse>>

    @POST("merchant/ratings")
    suspend fun merchantRating(@Body params: HashMap<String, String>): Response<ApiResponse<MerchantReviewsData>>

    /**
     * The body is sent exactly as built, so the caller must assemble all form parts and any
     * attached file.
     */
    @POST("merchant/feedback/submit")
    suspend fun submitFeedback(@Body file: MultipartBody): Response<ApiResponse<MerchantFeedback>>

    @POST("offer/redeem")
    suspend fun redeemOffer(@Body params: HashMap<String, String>): Response<ApiResponse<RedeemOfferSuccessData>>

    @POST
    suspend fun searchList(@Url url: String, @Body params: HashMap<String, Any>): Response<ApiResponse<OutletListData>>

}
