package alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiResult
import app.auth3.AuthConfig
import app.common.LocationViewModel
import app.common.data.AnalyticsTracker
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.NotificationPreference
import core.SdkInstanceManager
import tracking.setUserProperty
import contact.submit.filtersListCoroutine
import app.di.EnvironmentConfig
import app.account.model.ProfileImageData
import app.account.model.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.merchant.FiltersSection
import okhttp3.MultipartBody
import app.prefs.AppPreferences
import app.repository.owner.CommonUseCase

class SharedViewModel(
    appSharedStorage: AppPreferences,
    val commonUseCase: CommonUseCase
) : LocationViewModel(appSharedStorage, commonUseCase) {

    private var counter = 0
    var userProfile: UserProfile? = null
    var user: UserProfile?
        get() = userProfile
        @JvmName("assignUser") set(value) { userProfile = value }

    val favourites: ArrayList<String> = arrayListOf()
    val unfavourites: ArrayList<String> = arrayListOf()

    val userMutable = MutableLiveData<ApiResult<UserProfile>>()
    val userData: LiveData<ApiResult<UserProfile>> = userMutable

    val favouritesMutable = MutableLiveData<ApiResult<ProfileImageData>>()
    val favouritesData: LiveData<ApiResult<ProfileImageData>> = favouritesMutable

    val updateStatusMutable = MutableLiveData<ApiResult<String>>()
    val updateStatusData: LiveData<ApiResult<String>> = updateStatusMutable

    val enabledMutable = MutableLiveData<Boolean>()
    val enabledData = enabledMutable

    val visibleMutable = MutableLiveData<Boolean>()
    val visibleData = visibleMutable

    val refreshMutable = MutableLiveData<Boolean>()
    val refreshData = refreshMutable

    val deepLinkMutable = MutableLiveData<String?>()
    val deepLinkData = deepLinkMutable

    val dummyMutable = MutableLiveData<Any?>()

    val profileImageMutable = MutableLiveData<ApiResult<List<FiltersSection>>>()
    /** How many filters the outlet list's sheets have chosen (the "all filters" chip shows it). */
    var selectedFiltersCount = 0
    val profileImageData = profileImageMutable

    val filtersMutable = MutableLiveData<ApiResult<List<FiltersSection>>>()
    val filtersData: LiveData<ApiResult<List<FiltersSection>>> = filtersMutable

    val addFavouriteMutable = MutableLiveData<ApiResult<Any>>()
    val addFavouriteData = addFavouriteMutable

    val removeFavouriteMutable = MutableLiveData<ApiResult<Any>>()
    val removeFavouriteData = removeFavouriteMutable

    /** The contact-us form's submission: loading, then the server's text or its error message. */
    val submitResultMutable = MutableLiveData<ApiResult<String>>()
    val submitResult: LiveData<ApiResult<String>> = submitResultMutable

    val addFavouriteResult: LiveData<ApiResult<Any>> get() = addFavouriteMutable
    val removeFavouriteResult: LiveData<ApiResult<Any>> get() = removeFavouriteMutable

    /** Set when the user's profile changed on another screen; home reloads once and resets it to null. */
    val userProfileUpdate: LiveData<Any?> get() = dummyMutable

    fun resetUserProfileUpdate() {
        dummyMutable.value = null
    }


    /**
     * Starts as null, meaning no loading state has been set yet.
     */
    val loadingMutable = MutableStateFlow<Any?>(null)
    val loadingData = loadingMutable


    /**
     * Uses value, not postValue, so this must be called on the main thread.
     */
    /** Tells the screens that watch refreshData to load their data again (after a registration). */
    fun refresh() {
        refreshMutable.value = true
    }

    /** An activation's sign-in is done (PasswordSetupObserver): as refresh, before the landing. */
    fun onLoginCompleted() = refresh()

    fun setUser(user: UserProfile) {
        userMutable.value = ApiResult.Success(user)
    }


    fun saveDeepLink(link: String) {
        deepLinkMutable.value = "esaadcard://$link"
        // Only logs the link when EnvironmentConfig.isEnabled is true.
        if (EnvironmentConfig.isEnabled)
            Log.d("SAVED_DEEPLINK", "saveDeepLink: $link")
    }

    fun setPendingDeepLink(host: String) = saveDeepLink(host)

    fun getUser() {
        // Collection runs until the repository flow completes; every emitted result, including
        // loading and error states, is forwarded to userMutable in order.
        viewModelScope.launch(Dispatchers.IO) {
            val param = AuthConfig.buildRequestMap()
            commonUseCase.repository.getUser(param).collect(GetUserCollector(this@SharedViewModel))
        }
    }

    class GetUserCollector(val model: SharedViewModel) :
        FlowCollector<ApiResult<UserProfile>> {
        override suspend fun emit(c: ApiResult<UserProfile>) {
            // Repository flows are collected on Dispatchers.IO, but LiveData.value may only be set
            // on the main thread, so each emission hops to Main first.
            withContext(Dispatchers.Main) {
                model.userMutable.value = c
            }
        }
    }


    fun updateProfileImage(file: MultipartBody) {
        viewModelScope.launch(Dispatchers.IO) {
            commonUseCase.repository.updateProfileImage(file)
                .collect(UpdateProfileImageCollector(this@SharedViewModel))
        }
    }

    class UpdateProfileImageCollector(val model: SharedViewModel) :
        FlowCollector<ApiResult<Any>> {
        override suspend fun emit(c: ApiResult<Any>) {
            withContext(Dispatchers.Main) {
                // The result is handed to UpdateProfileImageCoroutine while still on Main.
                UpdateProfileImageCoroutine(model, c as ApiResult<ProfileImageData>).run()
            }
        }
    }

    /** updateProfileImage under the names the account screens' picture callbacks use. */
    fun uploadProfileImage(file: MultipartBody) = updateProfileImage(file)

    fun uploadImage(file: MultipartBody) = updateProfileImage(file)

    /** What updateProfileImage posts (UpdateProfileImageCoroutine), under the account details screen's name. */
    val uploadProfileImageResult: LiveData<ApiResult<ProfileImageData>> get() = favouritesMutable

    /** updateUser(map) under the account details screen's name. */
    fun updateProfile(map: HashMap<String, Any>) = updateUser(map)

    /**
     * Signs the member out on this device (after the account's deletion was asked for): as when the
     * backend ends a session, the token goes (the saved credentials too, unless biometric sign-in
     * keeps them); then the screen resumed next routes the sign-in link (handleDeepLink) to sign in.
     */
    fun logout() {
        val prefs = AuthConfig.appSharedStorage
        userProfile = null
        prefs.remove(prefs.sessionTokenKey)
        if (!prefs.getBoolean(prefs.biometricEnabledKey, false)) {
            prefs.remove(prefs.numberEmailKey)
            prefs.remove(prefs.passwordKey)
        }
        loadingMutable.value = Intent(Intent.ACTION_VIEW, Uri.parse("esaadcard://signin"))
    }

    fun updateUser(profile: UserProfile) {
        userMutable.value = ApiResult.Success(profile)
    }

    fun updateUser(map: HashMap<String, Any>) {
        viewModelScope.launch(Dispatchers.IO) {
            commonUseCase.repository.updateUser(map)
                .collect(UpdateUserCollector(this@SharedViewModel))
        }
    }

    class UpdateUserCollector(val model: SharedViewModel) : FlowCollector<ApiResult<Any>> {
        override suspend fun emit(c: ApiResult<Any>) {
            withContext(Dispatchers.Main) {
                // The result is handed to UpdateUserCoroutine while still on Main.
                UpdateUserCoroutine(model, c as ApiResult<UserProfile>).run()
            }
        }
    }

    fun submitContact(body: MultipartBody) {
        viewModelScope.launch(Dispatchers.IO) { contact.submit.submitContact(this@SharedViewModel, body) }
    }

    /**
     * A notification preference switched on or off: saved on the member's profile (update/user,
     * whose answer arrives in userData as updateUser's does) and, once saved, set as the SDK's user
     * attribute of the same name.
     */
    fun communication(preference: NotificationPreference) {
        viewModelScope.launch(Dispatchers.IO) {
            commonUseCase.repository.updateUser(AuthConfig.buildDefaultParams().apply { put(preference.name, preference.enabled) }).collect {
                if (it is ApiResult.Success) SdkInstanceManager.applicationContext?.let { context -> setUserProperty(AnalyticsTracker(context), "${preference.enabled}", preference.name) }
                UpdateUserCollector(this@SharedViewModel).emit(it)
            }
        }
    }

    fun addFavourite(map: HashMap<String, Any>) {
        viewModelScope.launch(Dispatchers.IO) {
            commonUseCase.repository.addFavourite(map)
                .collect(AddFavouriteCollector(this@SharedViewModel))
        }
    }

    class AddFavouriteCollector(val model: SharedViewModel) :
        FlowCollector<ApiResult<Any>> {
        override suspend fun emit(c: ApiResult<Any>) {
            withContext(Dispatchers.Main) {
                model.addFavouriteMutable.value = c
            }
        }
    }

    fun resetAddFavourite() {
        // Sets a non-loading state so observers stop reacting to the previous add result, which
        // LiveData would otherwise replay to a new observer.
        addFavouriteMutable.value = ApiResult.Loading(false)
    }

    // Each id is kept in at most one of the two lists
    fun markFavourite(id: String) {
        // Removing from both lists before adding keeps each id in exactly one list and never
        // duplicated, so marking twice is harmless.
        favourites.remove(id)
        unfavourites.remove(id)
        favourites.add(id)
    }

    /**
     * Mirror of markFavourite; the last call for an id wins, whichever list it was in before.
     */
    fun markUnfavourite(id: String) {
        favourites.remove(id)
        unfavourites.remove(id)
        unfavourites.add(id)
    }

    fun removeFavourite(map: HashMap<String, Any>) {
        viewModelScope.launch(Dispatchers.IO) {
            commonUseCase.repository.removeFavourite(map)
                .collect(RemoveFavouriteCollector(this@SharedViewModel))
        }
    }

    class RemoveFavouriteCollector(val model: SharedViewModel) :
        FlowCollector<ApiResult<Any>> {
        override suspend fun emit(c: ApiResult<Any>) {
            withContext(Dispatchers.Main) {
                model.removeFavouriteMutable.value = c
            }
        }
    }

    /**
     * Same as resetAddFavourite, for the remove result.
     */
    /** filters: the filter sections, delivered to profileImageData (FiltersListCollector). */
    fun getFilters(params: HashMap<String, Any>) {
        viewModelScope.launch(Dispatchers.IO) { filtersListCoroutine(params) }
    }

    fun resetRemoveFavourite() {
        removeFavouriteMutable.value = ApiResult.Loading(false)
    }
}
