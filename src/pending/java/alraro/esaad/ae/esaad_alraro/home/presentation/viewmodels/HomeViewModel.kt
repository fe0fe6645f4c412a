package alraro.esaad.ae.esaad_alraro.home.presentation.viewmodels

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiResult
import app.common.LocationViewModel
import app.prefs.AppPreferences
import com.google.android.gms.location.SettingsClient
import usecases.CommonUseCase
import home.sections.HomeData
import homedomain.HomeInteractor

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
     * Writes stay private to the view model; observers get only the read-only homeResult view
     * below.
     */
    private val mutableHomeResult = MutableLiveData<ApiResult<HomeData>>()
    val homeResult: LiveData<ApiResult<HomeData>> = mutableHomeResult
    /**
     * Settings results go to their own LiveData, so observers of homeResult never receive them.
     */
    private val mutableSettingsResult = MutableLiveData<ApiResult<HomeData>>()
    val settingsResult: LiveData<ApiResult<HomeData>> = mutableSettingsResult
}
