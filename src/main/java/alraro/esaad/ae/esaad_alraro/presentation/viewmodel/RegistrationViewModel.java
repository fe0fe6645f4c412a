/*
 * Drives the account, registration, redeeming, inquiry and content screens through ApiRequest.
 * Each public fetch or load method builds a call, often packing its arguments into a map with
 * fields or by hand. It then passes the call to the static post helper, which enqueues it and
 * posts the response body, or null on failure, to one MutableLiveData that screens read through a
 * getter. DealViewModel and CategoryViewModel reuse post as well. Many fields are shared by
 * several calls and exposed under several getter names, so an observer sees whichever shared call
 * answered last.
 */
package alraro.esaad.ae.esaad_alraro.presentation.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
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
import alraro.esaad.ae.esaad_alraro.data.model.BranchListResponse;
import alraro.esaad.ae.esaad_alraro.data.model.CategoryGroup;
import alraro.esaad.ae.esaad_alraro.data.model.DealItem;
import alraro.esaad.ae.esaad_alraro.data.model.Department;
import alraro.esaad.ae.esaad_alraro.data.model.InquiryRequest;
import alraro.esaad.ae.esaad_alraro.data.model.InquiryType;
import alraro.esaad.ae.esaad_alraro.data.model.Location2Response;
import alraro.esaad.ae.esaad_alraro.data.model.StoryDetail;
import alraro.esaad.ae.esaad_alraro.data.model.StringFlag;
import alraro.esaad.ae.esaad_alraro.data.model.SuccessStoriesResponse;
import alraro.esaad.ae.esaad_alraro.data.model.Validation;
import alraro.esaad.ae.esaad_alraro.data.model.p3.ContactRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The older version's account and content model (also imported from viewmodel.registration,
 * data.viewmodel and the other packages that name it): each call goes to the older backend and its
 * answer, or null when the call failed, is posted to the call's live data.
 */
public class RegistrationViewModel extends ViewModel {

    /**
     * Created once per model in the constructor and used by every call.
     */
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
    /**
     * The tracking answer is wrapped in an Event so a screen can treat it as a single notification
     * rather than as state.
     */
    private final MutableLiveData<Event<ApiResponse<Object>>> trackingLiveData = new MutableLiveData<>();
    private final MutableLiveData<CountriesResponse> countriesData = new MutableLiveData<>();
    /**
     * Fed by both fetchCities and the one-argument loadCities, so it holds the cities from
     * whichever call answered last.
     */
    private final MutableLiveData<CitiesResponse> citiesData = new MutableLiveData<>();
    /**
     * Shared by fetchCompanies and both loadCompanies overloads, and read through three different
     * getters.
     */
    private final MutableLiveData<CompaniesResponse> companiesData = new MutableLiveData<>();
    private final MutableLiveData<MallsResponse> mallsData = new MutableLiveData<>();
    private final MutableLiveData<LocationsResponse> nearbyLocationsResponse = new MutableLiveData<>();
    /**
     * Shared by the happiness meter and sendInquiry. getSubmitResult and getHappinessMeterResponse
     * both return this same field.
     */
    private final MutableLiveData<ApiResponse<Object>> submitResult = new MutableLiveData<>();

    public RegistrationViewModel() {
        api = new ApiClientBuilder(BaseApplication.getInstance()).getApiRequest();
    }

    /** Sends the call and posts its answer, or null when it failed, to the result (DealViewModel and CategoryViewModel too). */
    static <T> void post(Call<T> call, MutableLiveData<T> result) {
        // enqueue runs the call asynchronously, so post returns at once and the result arrives
        // later through the callback.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit gives a null body for a non-2xx answer, so an HTTP error also posts
                // null. postValue works from any thread, but if two values are posted before the
                // main thread runs, only the last one is delivered.
                result.postValue(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network and parsing failures also post null, so observers must handle null and
                // cannot tell a failure from an error status.
                result.postValue(null);
            }
        });
    }

    /**
     * Reads its arguments as name and value pairs. For example, fields("email", "e", "password",
     * "x") gives {email=e, password=x}.
     */
    private static Map<String, String> fields(String... namesAndValues) {
        Map<String, String> map = new HashMap<>();
        // An odd number of arguments throws ArrayIndexOutOfBoundsException on the last name, and a
        // repeated name keeps its last value.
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
        // The char array is copied into a String for the request body.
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
        // Passes null as the language.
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
        // Not routed through post because the body is wrapped in an Event before it is posted.
        api.trackScreen(fields("platform", platform, "path", path)).enqueue(new Callback<ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
                trackingLiveData.postValue(new Event<>(response.body()));
            }

            @Override
            public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                // A failure posts a bare null, not an Event that holds null, so observers must
                // check for null before unwrapping.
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

    // The account screens: dashboard, registration, redeeming, inquiries, success stories.
    private final MutableLiveData<ApiResponse<alraro.esaad.ae.esaad_alraro.data.model.dashboard.DealsResponse>> dashboard = new MutableLiveData<>();
    private final MutableLiveData<Location2Response> locationsData = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<Validation>> emiratesIdData = new MutableLiveData<>();
    private final MutableLiveData<Event<ApiResponse<Validation>>> resultEvent = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<StringFlag>> emailCheckResponse = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<List<Department>>> departmentsResponse = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<Validation>> barcodeValidation = new MutableLiveData<>();
    private final MutableLiveData<BranchListResponse> branches = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<Object>> registrationResult = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<ArrayList<DealItem>>> deals = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<Object>> redeemBarcodeResponse = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<List<InquiryType>>> inquiryTypesResult = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<ArrayList<CategoryGroup>>> categoriesResult = new MutableLiveData<>();
    private final MutableLiveData<SuccessStoriesResponse> successStories = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<StoryDetail>> successStoryDetail = new MutableLiveData<>();

    public void fetchDashboard(String userId, String dealType, String filterDate) {
        post(api.fetchDashboard(userId, dealType, filterDate), dashboard);
    }

    public LiveData<ApiResponse<alraro.esaad.ae.esaad_alraro.data.model.dashboard.DealsResponse>> getDashboard() {
        return dashboard;
    }

    /** The cities of the country of this code (registration). */
    public void loadCities(String countryCode) {
        // Overloads loadCities(language, countryId) but calls a different endpoint; both overloads
        // write to citiesData.
        post(api.loadCities(countryCode), citiesData);
    }

    public void loadLocations(int cityId) {
        post(api.loadLocations(cityId), locationsData);
    }

    public LiveData<Location2Response> getLocationsData() {
        return locationsData;
    }

    /** Checks an Emirates ID; the answer comes as it is and once as an event. */
    public void verifyEmiratesId(String emiratesId) {
        // Handled directly rather than through post because one answer feeds two live data fields.
        api.verifyEmiratesId(emiratesId).enqueue(new Callback<ApiResponse<Validation>>() {
            @Override
            public void onResponse(Call<ApiResponse<Validation>> call, Response<ApiResponse<Validation>> response) {
                emiratesIdData.postValue(response.body());
                // A null body from an error status still produces an Event, whose content is null.
                resultEvent.postValue(new Event<>(response.body()));
            }

            @Override
            public void onFailure(Call<ApiResponse<Validation>> call, Throwable t) {
                // On failure only emiratesIdData gets null. resultEvent is left unchanged, so
                // observers of the event hear nothing.
                emiratesIdData.postValue(null);
            }
        });
    }

    public LiveData<ApiResponse<Validation>> getEmiratesIdData() {
        return emiratesIdData;
    }

    public LiveData<Event<ApiResponse<Validation>>> getResultEvent() {
        return resultEvent;
    }

    public void checkEmail(ContactRequest request) {
        post(api.checkEmail(request), emailCheckResponse);
    }

    public LiveData<ApiResponse<StringFlag>> getEmailCheckResponse() {
        return emailCheckResponse;
    }

    public void fetchDepartments() {
        post(api.fetchDepartments(), departmentsResponse);
    }

    public LiveData<ApiResponse<List<Department>>> getDepartmentsResponse() {
        return departmentsResponse;
    }

    /** Checks an employee's barcode (registration) or whose it is (redeeming, with the retailer's id). */
    public void validateBarcode(String code, String userId) {
        // Both validateBarcode overloads post to barcodeValidation, which both getters return.
        post(api.validateBarcode(code, userId), barcodeValidation);
    }

    public void validateBarcode(String code) {
        // Passes null as the user id.
        validateBarcode(code, null);
    }

    public LiveData<ApiResponse<Validation>> getBarcodeValidation() {
        return barcodeValidation;
    }

    public LiveData<ApiResponse<Validation>> getBarcodeValidationResponse() {
        return barcodeValidation;
    }

    /** The companies a retailer registers with (the search's companies, in this language). */
    public void loadCompanies(String language) {
        // Always asks for active companies, reusing fetchCompanies and therefore companiesData.
        fetchCompanies(language, true);
    }

    public LiveData<CompaniesResponse> getCompanyList() {
        return companiesData;
    }

    public LiveData<CompaniesResponse> getCompanies() {
        return companiesData;
    }

    public void loadBranches(String language, String companyId) {
        post(api.loadBranches(language, companyId), branches);
    }

    public LiveData<BranchListResponse> getBranchList() {
        return branches;
    }

    public LiveData<BranchListResponse> getBranches() {
        return branches;
    }

    /** Registers a member (role "USER" for an employee, "RETAIL_USER" for a retailer). */
    public void register(String firstName, String lastName, String firstNameAr, String lastNameAr, String email, char[] password,
                         String mobileNumber, int gender, String emiratesId, String preferredLanguage, String address, String addressId,
                         String nationality, int cityId, byte[] photo, Integer companyId, Integer branchId, String role) {
        // The registration body is built by hand because its values mix strings, ints, nullable
        // ids and the encoded photo.
        Map<String, Object> member = new HashMap<>();
        member.put("firstName", firstName);
        member.put("lastName", lastName);
        member.put("firstNameAr", firstNameAr);
        member.put("lastNameAr", lastNameAr);
        member.put("email", email);
        // The password char array becomes a String in the body map.
        member.put("password", new String(password));
        member.put("mobileNumber", mobileNumber);
        member.put("gender", gender);
        member.put("emiratesId", emiratesId);
        member.put("preferredLanguage", preferredLanguage);
        member.put("address", address);
        member.put("addressId", addressId);
        member.put("nationality", nationality);
        member.put("cityId", cityId);
        // Base64 with NO_WRAP produces a single line with no line breaks, and a null photo is
        // stored as a null value.
        member.put("photo", photo == null ? null : android.util.Base64.encodeToString(photo, android.util.Base64.NO_WRAP));
        member.put("companyId", companyId);
        member.put("branchId", branchId);
        member.put("role", role);
        post(api.register(member), registrationResult);
    }

    public LiveData<ApiResponse<Object>> getRegistrationResult() {
        return registrationResult;
    }

    /** The deals of a branch (redeeming). */
    public void loadDeals(int branchId) {
        // Both loadDeals overloads post to deals, so getDeals and getDealsResult show the answer
        // of whichever overload ran last.
        post(api.loadDeals(branchId), deals);
    }

    public LiveData<ApiResponse<ArrayList<DealItem>>> getDeals() {
        return deals;
    }

    /** The deals of a category, or of all with -1 (inquiries). */
    public void loadDeals(int categoryId, String language) {
        post(api.loadDeals(categoryId, language), deals);
    }

    public LiveData<ApiResponse<ArrayList<DealItem>>> getDealsResult() {
        return deals;
    }

    /** Redeems a scanned voucher's barcode for this retailer. */
    public void redeemBarcode(String code, String userId) {
        // The body is {code, userId} exactly as passed, including any null values.
        post(api.redeemBarcode(fields("code", code, "userId", userId)), redeemBarcodeResponse);
    }

    public LiveData<ApiResponse<Object>> getRedeemBarcodeResponse() {
        return redeemBarcodeResponse;
    }

    public void loadInquiryTypes(String language) {
        post(api.loadInquiryTypes(language), inquiryTypesResult);
    }

    public LiveData<ApiResponse<List<InquiryType>>> getInquiryTypesResult() {
        return inquiryTypesResult;
    }

    public void loadCategories(String language) {
        // Writes to categoriesResult, a field separate from the one CategoryViewModel uses.
        post(api.loadCategories(language), categoriesResult);
    }

    public LiveData<ApiResponse<ArrayList<CategoryGroup>>> getCategoriesResult() {
        return categoriesResult;
    }

    public void sendInquiry(InquiryRequest request) {
        // Posts to submitResult, the same field the happiness meter uses, so either screen's
        // observer may see the other's answer.
        post(api.sendInquiry(request), submitResult);
    }

    public void loadSuccessStories(int page, int size, String sortOrder, String sortField) {
        // The API takes sortOrder before sortField, the same order as this method's parameters.
        post(api.loadSuccessStories(page, size, sortOrder, sortField), successStories);
    }

    public LiveData<SuccessStoriesResponse> getSuccessStories() {
        return successStories;
    }

    public void loadSuccessStoryDetail(int id) {
        post(api.loadSuccessStoryDetail(id), successStoryDetail);
    }

    public LiveData<ApiResponse<StoryDetail>> getSuccessStoryDetail() {
        return successStoryDetail;
    }
}
