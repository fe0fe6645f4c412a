/*
 * Wraps the category, outlet, merchant, rating, search and single sign-on API calls as Flows of
 * ApiResult for the view models. Most named methods only forward to generically named ones such as
 * submitReport or fetchUserData, which build a flow from a coroutine object given this repository.
 * invokeSS0 builds its flow inline instead. None of these calls do any network work until the
 * returned flow is collected, and each new collection repeats the call.
 */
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
) : BaseRepository(resource, context), CategoryRepository {
    /** The categories call under the name the view model uses (ApiService's submitReport). */
    @Suppress("UNCHECKED_CAST")
    override fun getCategoryList(params: HashMap<String, String>): Flow<ApiResult<ArrayList<CategoryListData>>> =
        submitReport(params as HashMap<String, Any>)

    /** The outlet list (`outlets`), under the name the view model uses (ApiService's fetchUserData). */
    override fun getOutletList(params: HashMap<String, Any>): Flow<ApiResult<OutletListData>> = fetchUserData(params)

    /** A merchant (`merchants/{merchant_id}`), under the name its fetcher uses (ApiService's submitWithToken). */
    @Suppress("UNCHECKED_CAST")
    override fun getMerchantDetail(params: HashMap<String, String>, merchantId: String): Flow<ApiResult<MerchantDetailsData>> =
        submitWithToken(params as HashMap<String, Any>, merchantId)

    /** A merchant's ratings (`merchant/ratings`), under the name its fetcher uses (ApiService's submitComplaint). */
    @Suppress("UNCHECKED_CAST")
    override fun getMerchantRating(params: HashMap<String, String>): Flow<ApiResult<MerchantReviewsData>> =
        submitComplaint(params as HashMap<String, Any>)

    /**
     * submitRatingCoroutine receives the flow's collector as this, so whatever it emits goes
     * straight to the collector of the returned flow.
     */
    override fun submitRating(map: HashMap<String, String>) =
        flow { submitRatingCoroutine(this, map) }

    override fun redeemOffer(map: HashMap<String, String>) =
        flow { redeemOfferCoroutine(this, map) }

    override fun submitFeedback(body: MultipartBody) =
        flow { submitFeedbackCoroutine(this, body) }

    /** The outlet search (searchListCoroutine: the search service's `search`). */
    override fun searchResult(map: HashMap<String, Any>): Flow<ApiResult<OutletListData>> =
        flow { searchListCoroutine(this, map) }

    override fun invokeSS0(map: HashMap<String, Any>): Flow<ApiResult<SsoData>> =
        flow {
            // Loading(true) goes out before the request starts, so a collector can show progress
            // for the whole call.
            emit(ApiResult.Loading(true))
            // safeApiCall returns one response object whose successResponse and errorMessage
            // fields stand for the two outcomes.
            val response = safeApiCall {
                categoryApiInterface.submitSSO(
                    map
                )
            }
            // Loading(false) is emitted before either outcome, so the progress state ends whether
            // the call succeeds or fails.
            emit(ApiResult.Loading(false))
            // A missing successResponse or null data leads to Failure. A null errorMessage becomes
            // an empty string rather than null.
            val successData = response.successResponse?.data as SsoData?
            if (successData != null) {
                emit(ApiResult.Success(successData))
            } else {
                emit(ApiResult.Failure(response.errorMessage ?: ""))
            }
        }

    override fun fetchUserData(map: HashMap<String, Any>) =
        flow(FetchUserDataCoroutine(this@CategoryRepositoryImpl, map))


    override fun submitReport(map: HashMap<String, Any>) =
        flow(SubmitReportCoroutine(this@CategoryRepositoryImpl, map))

    override fun submitWithToken(map: HashMap<String, Any>,token:String) =
        flow(SubmitWithTokenCoroutine(this@CategoryRepositoryImpl, map,token))

    override fun submitComplaint(map: HashMap<String, Any>) =
        flow(SubmitComplaintCoroutine(this@CategoryRepositoryImpl, map))
}
