package category.repository

import api.ApiResult
import app.merchant.CategoryListData
import app.merchant.MerchantDetailsData
import app.merchant.MerchantFeedback
import app.merchant.MerchantRatingData
import app.merchant.RedeemOfferSuccessData
import app.merchant.SsoData
import app.merchant.MerchantReviewsData
import app.merchant.OutletListData
import java.util.HashMap
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody

/**
 * The category calls the use case makes (CategoryRepositoryImpl); each returns a cold Flow that
 * emits loading, then the result.
 */
interface CategoryRepository {
    fun getCategoryList(params: HashMap<String, String>): Flow<ApiResult<ArrayList<CategoryListData>>>
    fun getOutletList(params: HashMap<String, Any>): Flow<ApiResult<OutletListData>>
    fun searchResult(params: HashMap<String, Any>): Flow<ApiResult<OutletListData>>
    fun getMerchantDetail(params: HashMap<String, String>, merchantId: String): Flow<ApiResult<MerchantDetailsData>>
    fun getMerchantRating(params: HashMap<String, String>): Flow<ApiResult<MerchantReviewsData>>
    fun submitFeedback(body: MultipartBody): Flow<ApiResult<MerchantFeedback>>
    fun submitRating(params: HashMap<String, String>): Flow<ApiResult<MerchantRatingData>>
    fun redeemOffer(params: HashMap<String, String>): Flow<ApiResult<RedeemOfferSuccessData>>
    fun invokeSS0(params: HashMap<String, Any>): Flow<ApiResult<SsoData>>

    // The same calls under the first commit's ApiService names (outlets, categories, a merchant, its ratings).
    fun fetchUserData(map: HashMap<String, Any>): Flow<ApiResult<OutletListData>>
    fun submitReport(map: HashMap<String, Any>): Flow<ApiResult<ArrayList<CategoryListData>>>
    fun submitWithToken(map: HashMap<String, Any>, token: String): Flow<ApiResult<MerchantDetailsData>>
    fun submitComplaint(map: HashMap<String, Any>): Flow<ApiResult<MerchantReviewsData>>
}
