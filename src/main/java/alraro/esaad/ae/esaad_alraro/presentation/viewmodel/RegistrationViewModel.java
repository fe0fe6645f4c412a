package alraro.esaad.ae.esaad_alraro.presentation.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import alraro.esaad.ae.esaad_alraro.api.client.ApiClientBuilder;
import alraro.esaad.ae.esaad_alraro.api.client.ApiRequest;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.data.model.ApiResponse;
import alraro.esaad.ae.esaad_alraro.data.model.CitiesResponse;
import alraro.esaad.ae.esaad_alraro.data.model.CompaniesResponse;
import alraro.esaad.ae.esaad_alraro.data.model.Content;
import alraro.esaad.ae.esaad_alraro.data.model.CountriesResponse;
import alraro.esaad.ae.esaad_alraro.data.model.Event;
import alraro.esaad.ae.esaad_alraro.data.model.HappinessMeterRequest;
import alraro.esaad.ae.esaad_alraro.data.model.LocationsResponse;
import alraro.esaad.ae.esaad_alraro.data.model.LoginRequest;
import alraro.esaad.ae.esaad_alraro.data.model.LoginResponse;
import alraro.esaad.ae.esaad_alraro.data.model.MallsResponse;
import alraro.esaad.ae.esaad_alraro.data.model.News;
import alraro.esaad.ae.esaad_alraro.data.model.VersionInfo;
import alraro.esaad.ae.esaad_alraro.data.model.contact.ContactInfo;
import alraro.esaad.ae.esaad_alraro.network.model.NearbyRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The older version's account and content model (also imported from viewmodel.registration,
 * data.viewmodel and the other packages that name it): each call goes to the older backend and its
 * answer, or null when the call failed, is posted to the call's live data.
 */
public class RegistrationViewModel extends ViewModel {

    private final ApiRequest api;
    private final MutableLiveData<ApiResponse<VersionInfo>> versionResponse = new MutableLiveData<>();
    private final MutableLiveData<LoginResponse> loginResult = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<Object>> registerDeviceResult = new MutableLiveData<>();
    private final MutableLiveData<LoginResponse> userProfileResult = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<Content>> contentResponse = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<ContactInfo>> contactDetails = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<Object>> forgotPasswordResult = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<Object>> changePasswordResult = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<List<News>>> newsResult = new MutableLiveData<>();
    private final MutableLiveData<Event<ApiResponse<Object>>> trackingLiveData = new MutableLiveData<>();
    private final MutableLiveData<CountriesResponse> countriesData = new MutableLiveData<>();
    private final MutableLiveData<CitiesResponse> citiesData = new MutableLiveData<>();
    private final MutableLiveData<CompaniesResponse> companiesData = new MutableLiveData<>();
    private final MutableLiveData<MallsResponse> mallsData = new MutableLiveData<>();
    private final MutableLiveData<LocationsResponse> nearbyLocationsResponse = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<Object>> submitResult = new MutableLiveData<>();

    public RegistrationViewModel() {
        api = new ApiClientBuilder(BaseApplication.getInstance()).getApiRequest();
    }

    /** Sends the call and posts its answer, or null when it failed, to the result (DealViewModel and CategoryViewModel too). */
    static <T> void post(Call<T> call, MutableLiveData<T> result) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                result.postValue(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                result.postValue(null);
            }
        });
    }

    private static Map<String, String> fields(String... namesAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) map.put(namesAndValues[i], namesAndValues[i + 1]);
        return map;
    }

    public void checkVersion(String platform, String deviceId, String version) {
        post(api.checkVersion(platform, deviceId, version), versionResponse);
    }

    public LiveData<ApiResponse<VersionInfo>> getVersionResponse() {
        return versionResponse;
    }

    public void login(String email, char[] password) {
        post(api.login(fields("email", email, "password", new String(password))), loginResult);
    }

    public LiveData<LoginResponse> getLoginResult() {
        return loginResult;
    }

    public void registerDevice(LoginRequest request) {
        post(api.registerDevice(request), registerDeviceResult);
    }

    public LiveData<ApiResponse<Object>> getRegisterDeviceResult() {
        return registerDeviceResult;
    }

    public void fetchUserProfile(String language) {
        post(api.fetchUserProfile(language), userProfileResult);
    }

    /** The signed-in user's profile in the backend's language. */
    public void fetchUserProfile() {
        fetchUserProfile(null);
    }

    public LiveData<LoginResponse> getUserProfileResult() {
        return userProfileResult;
    }

    public void fetchContent(String language, String type) {
        post(api.fetchContent(language, type), contentResponse);
    }

    public void loadContent(String language, String type) {
        fetchContent(language, type);
    }

    public LiveData<ApiResponse<Content>> getContentResponse() {
        return contentResponse;
    }

    public void fetchContactDetails() {
        post(api.fetchContactDetails(), contactDetails);
    }

    public LiveData<ApiResponse<ContactInfo>> getContactDetails() {
        return contactDetails;
    }

    public void forgotPassword(String email) {
        post(api.forgotPassword(fields("email", email)), forgotPasswordResult);
    }

    public LiveData<ApiResponse<Object>> getForgotPasswordResult() {
        return forgotPasswordResult;
    }

    public void changePassword(String oldPassword, String newPassword) {
        post(api.changePassword(fields("oldPassword", oldPassword, "newPassword", newPassword)), changePasswordResult);
    }

    public LiveData<ApiResponse<Object>> getChangePasswordResult() {
        return changePasswordResult;
    }

    public void loadNews(String language, String text) {
        post(api.loadNews(language, text), newsResult);
    }

    public LiveData<ApiResponse<List<News>>> getNewsResult() {
        return newsResult;
    }

    /** Tells the backend which screen was shown; the answer comes once as an event. */
    public void trackScreen(String platform, String path) {
        api.trackScreen(fields("platform", platform, "path", path)).enqueue(new Callback<ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
                trackingLiveData.postValue(new Event<>(response.body()));
            }

            @Override
            public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                trackingLiveData.postValue(null);
            }
        });
    }

    public LiveData<Event<ApiResponse<Object>>> getTrackingLiveData() {
        return trackingLiveData;
    }

    public void fetchCountries(String language) {
        post(api.fetchCountries(language), countriesData);
    }

    public void loadCountries(String language) {
        fetchCountries(language);
    }

    public LiveData<CountriesResponse> getCountriesData() {
        return countriesData;
    }

    public void fetchCities(String language, String countryId) {
        post(api.fetchCities(language, countryId), citiesData);
    }

    public void loadCities(String language, String countryId) {
        fetchCities(language, countryId);
    }

    public LiveData<CitiesResponse> getCitiesData() {
        return citiesData;
    }

    public void fetchCompanies(String language, boolean active) {
        post(api.fetchCompanies(language, active), companiesData);
    }

    public void loadCompanies(String language, boolean active) {
        fetchCompanies(language, active);
    }

    public LiveData<CompaniesResponse> getCompaniesData() {
        return companiesData;
    }

    public void fetchMalls(String cityId, boolean active) {
        post(api.fetchMalls(cityId, active), mallsData);
    }

    public void loadMalls(String cityId, boolean active) {
        fetchMalls(cityId, active);
    }

    public LiveData<MallsResponse> getMallsData() {
        return mallsData;
    }

    public void loadNearbyLocations(NearbyRequest request) {
        post(api.loadNearbyLocations(request), nearbyLocationsResponse);
    }

    public LiveData<LocationsResponse> getNearbyLocationsResponse() {
        return nearbyLocationsResponse;
    }

    public void submitHappinessMeter(HappinessMeterRequest request) {
        post(api.submitHappinessMeter(request), submitResult);
    }

    public LiveData<ApiResponse<Object>> getSubmitResult() {
        return submitResult;
    }

    public LiveData<ApiResponse<Object>> getHappinessMeterResponse() {
        return submitResult;
    }
}
