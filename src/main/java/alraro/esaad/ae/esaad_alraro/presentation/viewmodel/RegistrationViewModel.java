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
import alraro.esaad.ae.esaad_alraro.data.model.Content;
import alraro.esaad.ae.esaad_alraro.data.model.LoginRequest;
import alraro.esaad.ae.esaad_alraro.data.model.LoginResponse;
import alraro.esaad.ae.esaad_alraro.data.model.News;
import alraro.esaad.ae.esaad_alraro.data.model.VersionInfo;
import alraro.esaad.ae.esaad_alraro.data.model.contact.ContactInfo;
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

    public RegistrationViewModel() {
        api = new ApiClientBuilder(BaseApplication.getInstance()).getApiRequest();
    }

    private static <T> void post(Call<T> call, MutableLiveData<T> result) {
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
}
