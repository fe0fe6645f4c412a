/*
 * Keeps one LiveData per profile operation and starts each operation in viewModelScope, mostly on
 * Dispatchers.IO. Each operation hands this view model to a task or collector class, which writes
 * the operation's ApiResult states into the matching LiveData. Screens observe the public names,
 * which are the same MutableLiveData instances as their mutable counterparts. The two paging
 * methods instead return flows cached in viewModelScope for the caller to collect. Because every
 * launch uses viewModelScope, pending work is cancelled when the view model is cleared.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import model.CancelDeleteAccountRequestData
import model.ChangePasswordData
import model.DeleteAccountRequestData
import model.HappinessMeterData
import model.HappinessMeterSuccessData
import model.LinkedDevicesData
import model.NewsStoriesData
import model.RedemptionHistoryData
import model.RemoveLinkedDeviceData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import profile.usecase.ProfileInteractor
import app.profile.tasks.NewsDetailsRequest
import app.profile.tasks.SuccessStoriesFlow
import app.profile.tasks.LogoutFlow
import app.profile.tasks.VerifyPasswordEmission
import app.profile.tasks.ChangePasswordRequest
import app.profile.tasks.CancelDeleteAccountRequest
import app.profile.tasks.DeleteAccountRequest
import app.profile.tasks.RedemptionHistoryFlow
import app.auth3.AuthConfig
import app.common.LocationViewModel
import api.ApiResult

class ProfileViewModel @Inject constructor(
    internal val profileUseCase: ProfileInteractor,
    resources: Resources
) :
    LocationViewModel() {
    /**
     * Each public alias below is assigned the mutable object itself, so its type stays
     * MutableLiveData and writes through either name reach the same observers; the task classes
     * set values through these fields.
     */
    internal val mutableObjectState = MutableLiveData<ApiResult<Any>>()
    val objectState = mutableObjectState
    private val mutableResponseState = MutableLiveData<ApiResult<Any>>()
    internal val mutableProfileInfo = MutableLiveData<ApiResult<ChangePasswordData>>()
    val profileInfo = mutableProfileInfo
    internal val mutableEmergencyContacts = MutableLiveData<ApiResult<RedemptionHistoryData>>()
    val emergencyContacts = mutableEmergencyContacts
    internal val mutableCertificates = MutableLiveData<ApiResult<DeleteAccountRequestData>>()
    val certificates = mutableCertificates
    internal val mutableSettings = MutableLiveData<ApiResult<CancelDeleteAccountRequestData>>()
    val settings = mutableSettings
    private val mutablePrivacyPolicyResult = MutableLiveData<ApiResult<Any>>()
    /**
     * Declared with a getter, but every read returns the same stored instance, so observers
     * attached at different times share one stream.
     */
    val privacyPolicyResult get() = mutablePrivacyPolicyResult
    internal val mutablePaymentMethods = MutableLiveData<ApiResult<NewsStoriesData>>()
    val paymentMethods = mutablePaymentMethods
    internal val mutableAddresses = MutableLiveData<ApiResult<HappinessMeterData>>()
    val addresses = mutableAddresses
    internal val mutableAccountStatus = MutableLiveData<ApiResult<HappinessMeterSuccessData>>()
    val accountStatus = mutableAccountStatus
    /**
     * It is private, yet LinkedDevicesCollector still writes it through the public linkedDevices
     * alias below, which refers to the same object.
     */
    private val mutableLinkedDevices = MutableLiveData<ApiResult<LinkedDevicesData>>()
    val linkedDevices = mutableLinkedDevices
    internal val mutableStories = MutableLiveData<ApiResult<RemoveLinkedDeviceData>>()
    val stories = mutableStories
    internal val mutableNotifications = MutableLiveData<ApiResult<Any>>()
    val notifications = mutableNotifications


    /** News details (news_id) into paymentMethods; the call's states arrive there on the main thread. */
    suspend fun getNewsDetails(map: HashMap<String, Any>) = NewsDetailsRequest(this, map)()

    /** A success story's details (story_id), into the same paymentMethods. */
    suspend fun getSuccessStoryDetails(map: HashMap<String, Any>) = SuccessStoriesFlow(this, map)

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a collector that re-subscribes to the
     * returned flow gets the cached pages instead of a fresh load; each call builds its own
     * separately cached flow, and the cache ends when the view model is cleared.
     */
    suspend fun getAllStoriesPaging(
        map: HashMap<String, Any>
    ) = profileUseCase.profileRepository.getAllStories(map)
        .cachedIn(viewModelScope)

    /**
     * Same caching as getAllStoriesPaging, applied to the news list.
     */
    suspend fun getAllNewsPaging(
        map: HashMap<String, Any>
    ) = profileUseCase.profileRepository.getAllNews(map)
        .cachedIn(viewModelScope)

    /** Ends the member's session at the backend (logout); its states arrive in objectState. */
    fun logout() {
        viewModelScope.launch(Dispatchers.IO) { LogoutFlow(this@ProfileViewModel, AuthConfig.buildRequestMap()) }
    }

    /** Checks the member's password (verify/user/identity); the states arrive in notifications. */
    fun verifyIdentity(params: HashMap<String, Any>) {
        // Runs on viewModelScope's default main dispatcher rather than IO; each state emitted by
        // verifyPassword is passed, together with this view model, to VerifyPasswordEmission.
        viewModelScope.launch {
            profileUseCase.repository.verifyPassword(params).collect { VerifyPasswordEmission(this@ProfileViewModel, it) }
        }
    }

    /** Changes the member's password (change/password); the states arrive in profileInfo. */
    fun changePassword(params: HashMap<String, String>) {
        viewModelScope.launch(Dispatchers.IO) { ChangePasswordRequest(this@ProfileViewModel, params)() }
    }

    /** Withdraws the member's request to delete the account (delete/user/withdraw); the states arrive in settings. */
    fun cancelDeleteAccount(params: HashMap<String, String>) {
        viewModelScope.launch(Dispatchers.IO) { CancelDeleteAccountRequest(this@ProfileViewModel, params)() }
    }

    /** Asks for the member's account to be deleted (delete/user/account); the states arrive in certificates. */
    fun deleteAccount(params: HashMap<String, String>) {
        viewModelScope.launch(Dispatchers.IO) { DeleteAccountRequest(this@ProfileViewModel, params)() }
    }

    /** The member's redemptions in a year (redemption/history); the states arrive in emergencyContacts. */
    fun getRedemptionHistory(params: HashMap<String, String>) {
        viewModelScope.launch(Dispatchers.IO) { RedemptionHistoryFlow(this@ProfileViewModel, params) }
    }

    fun getLinkedDevices(
        map: HashMap<String, Any>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // A new LinkedDevicesCollector is created for each call; it handles the switch to the
            // main thread before the value is set.
            profileUseCase.profileRepository.getLinkedDevices(map).collect(LinkedDevicesCollector(this@ProfileViewModel))
        }
    }
}
