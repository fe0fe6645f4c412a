/*
 * Holds the server results for the category, outlet and merchant screens as LiveData. Each request
 * starts on the IO dispatcher inside viewModelScope, so all of them stop when the view model is
 * cleared. The category and outlet lists come from CategoryUseCase flows, and each one is loaded
 * only once unless a refresh is forced. The other requests pass this view model to helper
 * functions and runners, which can then post into its public mutable holders. Outlet searches are
 * tracked in extraJob, so a new search cancels the previous one.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.category.CategoryUseCase
import app.common.LocationViewModel
import app.merchant.CategoryListData
import app.merchant.MerchantDetailsData
import app.merchant.MerchantFeedback
import app.merchant.MerchantRatingData
import app.merchant.MerchantReviewsData
import app.merchant.OutletListData
import app.merchant.RedeemOfferSuccessData
import app.merchant.SsoData
import app.prefs.AppPreferences
import app.category.coroutines.fetchSearchResult
import app.category.coroutines.fetchMerchantDetail
import app.category.coroutines.fetchMerchantRating
import app.category.coroutines.publishFeedback
import app.category.coroutines.SubmitFeedbackRunner
import app.category.coroutines.SubmitRatingRunner
import app.category.coroutines.fetchSs0

import api.ApiResult

import com.google.android.gms.location.SettingsClient

import app.repository.owner.CommonUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

import kotlinx.coroutines.Job

import kotlin.collections.HashMap

/**
 * The three constructor values other than categoryUseCase are passed straight to LocationViewModel
 * and are not kept as fields here.
 */
class CategoryViewModel(val categoryUseCase: CategoryUseCase,
                        appSharedStorage: AppPreferences,
                        commonUseCase: CommonUseCase,
                        settingClient: SettingsClient): LocationViewModel(appSharedStorage,commonUseCase,settingClient) {


    /**
     * The search in flight (searchOutletsSafely); the search screen cancels it when it goes back to
     * its default state.
     */
    var extraJob: Job? = null

    /**
     * A null value means no category result has arrived yet, and getCategoryList uses this to
     * decide whether to load.
     */
    private val categoryListLiveData = MutableLiveData<ApiResult<ArrayList<CategoryListData>>>()
    val categoryList: LiveData<ApiResult<ArrayList<CategoryListData>>> = categoryListLiveData

    private val outletListLiveData = MutableLiveData<ApiResult<OutletListData>>()
    val outletList: LiveData<ApiResult<OutletListData>> = outletListLiveData

    /**
     * Unlike the two list holders, this and the holders below are public and mutable, so code
     * given this view model can set them directly.
     */
    val detailLiveData = MutableLiveData<ApiResult<MerchantDetailsData>>()
    val detail: LiveData<ApiResult<MerchantDetailsData>> = detailLiveData

    val filterListLiveData = MutableLiveData<ApiResult<RedeemOfferSuccessData>>()
    val filterList: LiveData<ApiResult<RedeemOfferSuccessData>> = filterListLiveData

    val configLiveData = MutableLiveData<ApiResult<MerchantReviewsData>>()
    val config: LiveData<ApiResult<MerchantReviewsData>> = configLiveData

    val userLiveData = MutableLiveData<ApiResult<MerchantRatingData>>()
    val user: LiveData<ApiResult<MerchantRatingData>> = userLiveData

    val favouriteLiveData = MutableLiveData<ApiResult<MerchantFeedback>>()
    val favourite: LiveData<ApiResult<MerchantFeedback>> = favouriteLiveData

    /** A message for the outlet list to show; nothing in this class posts one. */
    val errorMessage: LiveData<String?> = MutableLiveData()

    val outletDetailLiveData = MutableLiveData<ApiResult<OutletListData>>()
    val outletDetail: LiveData<ApiResult<OutletListData>> = outletDetailLiveData

    val submitLiveData = MutableLiveData<ApiResult<SsoData>>()
    val submit: LiveData<ApiResult<SsoData>> = submitLiveData



    /**
     * The list loads when nothing is stored or forceRefresh is true. For example, after one result
     * has arrived, a later call with false does nothing. Two calls made before the first result
     * arrives both launch, because the value is still null.
     */
    fun getCategoryList(params: HashMap<String, String>, forceRefresh: Boolean) {
        if (categoryListLiveData.value == null || forceRefresh) {
            viewModelScope.launch(Dispatchers.IO) {
                // Each emitted result is published on the main thread
                categoryUseCase.getCategoryList(params).collect { categoryList ->
                    withContext(Dispatchers.Main) {
                        // LiveData.setValue must run on the main thread, which is why each item is
                        // switched off IO first. Every emission replaces the one before it.
                        categoryListLiveData.value = (categoryList)
                    }
                }
            }
        }
    }



    fun merchantDetails(slug: String, locationParams: HashMap<*, *>) {
            sendRequest(slug,locationParams)
    }

       private fun sendRequest(slug: String, locationParams: HashMap<*, *>) {
        // Because of generic erasure, this unchecked cast succeeds for any HashMap. A non-String
        // entry would only fail later, when it is read as a String.
        viewModelScope.launch(Dispatchers.IO) { fetchMerchantDetail(this@CategoryViewModel, locationParams as HashMap<String, String>, slug) }

    }

    /** The feedback form (merchant/feedback/submit): results go to favourite. */
    fun submitFeedback(body: MultipartBody) {
        // The runner gets the launched coroutine's own scope, so its work belongs to
        // viewModelScope and is cancelled with it.
        viewModelScope.launch(Dispatchers.IO) { SubmitFeedbackRunner(this@CategoryViewModel, body).invoke(this) }
    }

    /** The partner shop's sign-on (samsung/sso): results go to submit. */
    fun getSamsungSSO(params: HashMap<String, Any>) {
        // Runs on IO like the other requests and hands this view model to fetchSs0.
        viewModelScope.launch(Dispatchers.IO) { fetchSs0(this@CategoryViewModel, params) }
    }

    /** A redemption's rating (merchant/ratings/add): results go to user. */
    suspend fun submitMerchantRating(params: HashMap<String, String>) = SubmitRatingRunner(this, params).invoke(viewModelScope)

    /**
     * Hands an already obtained feedback result to publishFeedback together with this view model.
     */
    fun handleFeedbackResult(value: ApiResult<MerchantFeedback>) = publishFeedback(this, value)

    /** The merchant's ratings (merchant/ratings): results go to config. */
    fun getMerchantRatings(params: HashMap<String, String>) {
        viewModelScope.launch(Dispatchers.IO) { fetchMerchantRating(this@CategoryViewModel, params) }
    }


    /** The outlet search: a new query cancels the one in flight; results go to outletDetail. */
    fun searchOutletsSafely(params: HashMap<String, Any>) {
        // Asks the previous search to cancel before the new one starts. For example, typing "ca"
        // and then "caf" leaves only the "caf" search tracked in extraJob.
        extraJob?.cancel()
        extraJob = viewModelScope.launch(Dispatchers.IO) { fetchSearchResult(this@CategoryViewModel, params) }
    }

    /**
     * Uses the same rule as getCategoryList: it loads only when no outlet list is stored yet or
     * forceRefresh is true.
     */
    fun getOutletList(productId: HashMap<String, Any>, forceRefresh: Boolean) {
        if (outletListLiveData.value == null || forceRefresh) {
            viewModelScope.launch(Dispatchers.IO) {
                categoryUseCase.getOutletList(productId).collect { outletList ->
                    withContext(Dispatchers.Main) {
                        // Set on the main thread for the same reason as the category list.
                        outletListLiveData.value = (outletList)
                    }
                }
            }
        }
    }


}
