/*
 * Exposes home-screen data as LiveData by running each load in a coroutine on the IO dispatcher,
 * collecting the flow returned by the interactor's repository, and switching to the main thread to
 * publish every emitted ApiResult. Full home data and single-section data go to separate streams,
 * so a section request never overwrites the home result. Location handling is inherited from
 * LocationViewModel and re-exposed with a narrower type.
 */
package alraro.esaad.ae.esaad_alraro.home.presentation.viewmodels

import android.content.res.Resources
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiResult
import app.common.LocationViewModel
import app.prefs.AppPreferences
import com.google.android.gms.location.SettingsClient
import app.repository.owner.CommonUseCase
import home.sections.HomeData
import homedomain.HomeInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel(
    private val homeUseCase: HomeInteractor,
    resources: Resources,
    appSharedStorage: AppPreferences,
    commonUseCase: CommonUseCase,
    locationClient: SettingsClient,
) : LocationViewModel(
    appSharedStorage,
    commonUseCase,
    locationClient,
) {

    /**
     * Each private mutable holder is written only from inside this class, and observers see it
     * through the read-only LiveData declared after it.
     */
    private val mutableHomeResult = MutableLiveData<ApiResult<HomeData>>()
    val homeResult: LiveData<ApiResult<HomeData>> = mutableHomeResult
    private val mutableSettingsResult = MutableLiveData<ApiResult<HomeData>>()
    val settingsResult: LiveData<ApiResult<HomeData>> = mutableSettingsResult

    /** The current location's results, which make home reload with the stored coordinates. */
    @Suppress("UNCHECKED_CAST")
    val locationResult: LiveData<ApiResult<Location>?> get() = location as LiveData<ApiResult<Location>?>

    /**
     * Can be called repeatedly; each call starts a new coroutine, so overlapping calls may
     * interleave their emissions into homeResult.
     */
    fun loadHome(params: HashMap<String, String>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Every emission, including loading and failure states, is forwarded rather than only
            // the final value.
            homeUseCase.repository.home(params).collect {
                // LiveData.value must be set on the main thread, which is why this switches from
                // IO before assigning.
                withContext(Dispatchers.Main) { mutableHomeResult.value = it }
            }
        }
    }

    /** One section's items (show all, featured brands) go to settingsResult. */
    fun loadSection(params: HashMap<String, Any>) {
        // Same collect-and-publish path as loadHome, but the repository's showAll results land in
        // mutableSettingsResult.
        viewModelScope.launch(Dispatchers.IO) {
            homeUseCase.repository.showAll(params).collect {
                withContext(Dispatchers.Main) { mutableSettingsResult.value = it }
            }
        }
    }
}
