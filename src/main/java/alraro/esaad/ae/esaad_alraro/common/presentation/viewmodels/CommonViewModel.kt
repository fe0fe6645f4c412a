/*
 * Holds app-wide screen state: observable results for configs, app state and user status, plus the
 * country picker's entries and selection. getConfigs collects the repository's config flow on the
 * IO dispatcher and posts each result into appState. The country list is built once from the two
 * supported countries, labelled in English or Arabic by isLtr(). findCountryByCode and
 * getDefaultCountry both search that list. Location checks are passed on to the inherited
 * checkLocationSettings.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels

import android.annotation.SuppressLint
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import alraro.esaad.ae.esaad_alraro.R.drawable
import app.account.model.AuthAppApiKeyData
import app.account.model.ConfigsData
import app.account.model.CountryPickerData
import app.account.model.UserProfile
import app.repository.owner.CommonInteractor
import app.repository.owner.CommonUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.LocationViewModel
import api.ApiResult
import app.ui.util.isLtr
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import contact.submit.getAppAuthApiKeyCoroutine

class CommonViewModel(
    val configsUseCase: CommonInteractor,
    val commonUseCase: CommonUseCase,
) : LocationViewModel() {

    /**
     * The public property below refers to this same instance, and it is also typed as mutable, so
     * a value posted through either name reaches the same observers.
     */
    val mutableConfigs = MutableLiveData<ApiResult<AuthAppApiKeyData>>()
    val configs: MutableLiveData<ApiResult<AuthAppApiKeyData>> = mutableConfigs

    /**
     * Filled by getConfigs, which posts each result the repository's config flow emits.
     */
    val mutableAppState = MutableLiveData<ApiResult<ConfigsData>>()
    val appState: MutableLiveData<ApiResult<ConfigsData>> = mutableAppState

    val mutableStatus = MutableLiveData<ApiResult<UserProfile>>()
    val status: MutableLiveData<ApiResult<UserProfile>> = mutableStatus

    /**
     * Built once, when the view model is created, so isLtr() at that moment fixes the language of
     * the names. Both branches list the UAE and then Saudi Arabia, each with a flag drawable,
     * display name, code and dialing prefix.
     */
    val countryList = SnapshotStateList<CountryPickerData>().apply {

        addAll(
            if (isLtr())
                listOf(
                    CountryPickerData(drawable.flag_uae, "United Arab Emirates", "AE", "+971"),
                    CountryPickerData(drawable.flag_ksa, "Saudi Arabia", "SA", "+966")
                )
            else
                listOf(
                    CountryPickerData(
                        drawable.flag_uae,
                        "الإمارات العربية المتحدة",
                        "AE",
                        "+971"
                    ),
                    CountryPickerData(
                        drawable.flag_ksa,
                        "المملكة العربية السعودية",
                        "SA",
                        "+966"
                    )
                )
        )
    }

    /**
     * The state holds countryList itself, not a copy, so countries.value is that same list.
     * Changing the list's contents does not reassign this state.
     */
    @SuppressLint("MutableCollectionMutableState")
    val countries = mutableStateOf(countryList)

    /** The countries the picker lists (all, or those its search matched). */
    val filteredCountries = countries

    /**
     * Starts as null. getDefaultCountry does not read this; it checks each entry's selectionState
     * instead.
     */
    val selectedCountry = mutableStateOf<CountryPickerData?>(null)

    /**
     * Runs on the IO dispatcher and ends when the flow completes or viewModelScope is cancelled.
     * postValue queues the update for the main thread, so if two results arrive before it runs,
     * observers may see only the later one.
     */
    fun getConfigs(body: HashMap<String, String>) {
        viewModelScope.launch(Dispatchers.IO) {
            configsUseCase.repository.getConfigs(body).collect { result ->
                withContext(Dispatchers.Main) {
                    mutableAppState.postValue(result)
                }
            }
        }
    }

    /**
     * Runs off the main thread in viewModelScope, so the work is cancelled when the view model is
     * cleared.
     */
    fun getAppAuthApiKey(params: HashMap<String, String>) {
        viewModelScope.launch(Dispatchers.IO) { getAppAuthApiKeyCoroutine(params) }
    }

    fun checkLocation(gpsLauncher: ActivityResultLauncher<IntentSenderRequest>, onLocationAllowed: (Boolean) -> Unit) =
        checkLocationSettings(gpsLauncher, onResult = onLocationAllowed)

    /**
     * An exact, case-sensitive match on code: "AE" returns the UAE entry, while "ae" or any
     * unknown code returns null.
     */
    fun findCountryByCode(code: String): CountryPickerData? {
        return countryList.firstOrNull { it.code == code }
    }

    // Falls back to the UAE entry in the current language when no country is selected
    fun getDefaultCountry(): CountryPickerData {

        // Returns the first entry whose selectionState is true. The fallback is a new object
        // rather than the UAE instance in countryList, so identity checks against list entries
        // fail for it.
        return countryList.firstOrNull { it.selectionState.value }
            ?: if (isLtr()) {
                CountryPickerData(
                    drawable.flag_uae,
                    "United Arab Emirates",
                    "AE",
                    "+971"
                )
            } else {
                CountryPickerData(
                    drawable.flag_uae,
                    "الإمارات العربية المتحدة",
                    "AE",
                    "+971"
                )
            }

    }
}
