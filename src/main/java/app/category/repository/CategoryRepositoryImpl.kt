package app.category.repository

import android.content.Context
import android.content.res.Resources
import api.ApiResult
import category.repository.CategoryRepository
import api.BaseRepository
import app.merchant.CategoryListData
import app.merchant.MerchantDetailsData
import app.merchant.MerchantReviewsData
import app.merchant.OutletListData
/* with the screens that make these calls, when they join:
import app.api.ApiService
*/
import app.merchant.SsoData
import app.prefs.AppPreferences
import alraro.esaad.ae.esaad_alraro.category.data.remote.CategoryApiInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody
import java.util.HashMap

class CategoryRepositoryImpl(
    val categoryApiInterface: CategoryApiInterface,
    resource: Resources,
    appSharedStorage: AppPreferences,
    context: Context
) : BaseRepository(resource, context), CategoryRepository /* with the screens that make these calls, when they join: , ApiService */ {
    /**
     * The categories call, in the same sequence as the others: Loading(true), Loading(false),
     * then one Success (the list) or Failure.
     */
    override fun getCategoryList(params: HashMap<String, String>): Flow<ApiResult<ArrayList<CategoryListData>>> =
        flow {
            emit(ApiResult.Loading(true))
            val response = safeApiCall {
                categoryApiInterface.categoryList(params)
            }
            emit(ApiResult.Loading(false))
            val successData = response.successResponse?.data
            if (successData != null) {
                emit(ApiResult.Success(successData))
            } else {
                emit(ApiResult.Failure(response.errorMessage ?: ""))
            }
        }

    /** The outlet list (`outlets`): loading, then the page of outlets or the error message. */
    override fun getOutletList(params: HashMap<String, Any>): Flow<ApiResult<OutletListData>> =
        flow {
            emit(ApiResult.Loading(true))
            val response = safeApiCall { categoryApiInterface.outletList(params) }
            emit(ApiResult.Loading(false))
            val successData = response.successResponse?.data
            if (successData != null) {
                emit(ApiResult.Success(successData))
            } else {
                emit(ApiResult.Failure(response.errorMessage ?: ""))
            }
        }

    /** A merchant with its outlets and offers (`merchants/{merchant_id}`): loading, then the merchant or the error message. */
    override fun getMerchantDetail(params: HashMap<String, String>, merchantId: String): Flow<ApiResult<MerchantDetailsData>> =
        flow {
            emit(ApiResult.Loading(true))
            val response = safeApiCall { categoryApiInterface.merchantDetail(params, merchantId) }
            emit(ApiResult.Loading(false))
            val successData = response.successResponse?.data
            if (successData != null) {
                emit(ApiResult.Success(successData))
            } else {
                emit(ApiResult.Failure(response.errorMessage ?: ""))
            }
        }

    /** A merchant's ratings (`merchant/ratings`): loading, then the ratings or the error message. */
    override fun getMerchantRating(params: HashMap<String, String>): Flow<ApiResult<MerchantReviewsData>> =
        flow {
            emit(ApiResult.Loading(true))
            val response = safeApiCall { categoryApiInterface.merchantRating(params) }
            emit(ApiResult.Loading(false))
            val successData = response.successResponse?.data
            if (successData != null) {
                emit(ApiResult.Success(successData))
            } else {
                emit(ApiResult.Failure(response.errorMessage ?: ""))
            }
        }

    override fun submitRating(map: HashMap<String, String>) =
        flow { submitRatingCoroutine(this, map) }

    override fun redeemOffer(map: HashMap<String, String>) =
        flow { redeemOfferCoroutine(this, map) }

    override fun submitFeedback(body: MultipartBody) =
        flow { submitFeedbackCoroutine(this, body) }

    /** The outlet search (searchListCoroutine: the search service's `search`). */
    override fun searchResult(map: HashMap<String, Any>): Flow<ApiResult<OutletListData>> =
        flow { searchListCoroutine(this, map) }

    /**
     * Emits Loading(true), then Loading(false) once the call returns, then exactly one Success or
     * Failure; a collector sees three values per collection.
     */
    override fun invokeSS0(map: HashMap<String, Any>): Flow<ApiResult<SsoData>> =
        flow {
            emit(ApiResult.Loading(true))
            val response = safeApiCall {
                categoryApiInterface.submitSSO(
                    map
                )
            }
            emit(ApiResult.Loading(false))
            // A missing or differently typed payload falls through to Failure; a null error
            // message becomes an empty string rather than null.
            val successData = response.successResponse?.data as SsoData?
            if (successData != null) {
                emit(ApiResult.Success(successData))
            } else {
                emit(ApiResult.Failure(response.errorMessage ?: ""))
            }
        }

    /* with the screens that make these calls, when they join:
    /**
     * The remaining operations delegate their flow bodies to separate block classes, each given
     * this repository and the caller's arguments.
     */
    override fun fetchUserData(map: HashMap<String, Any>) =
        flow(FetchUserDataCoroutine(this@CategoryRepositoryImpl, map))


    override fun submitReport(map: HashMap<String, Any>) =
        flow(SubmitReportCoroutine(this@CategoryRepositoryImpl, map))

    override fun submitWithToken(map: HashMap<String, Any>,token:String) =
        flow(SubmitWithTokenCoroutine(this@CategoryRepositoryImpl, map,token))

    override fun submitComplaint(map: HashMap<String, Any>) =
        flow(SubmitComplaintCoroutine(this@CategoryRepositoryImpl, map))
    */
}
