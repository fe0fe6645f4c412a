/*
 * Declares each older endpoint as an unstarted Retrofit Call, which the service built by
 * ApiClientBuilder runs when it is enqueued or executed. @Query arguments are appended to the URL,
 * @Body arguments are written as JSON by the Gson converter, and the declared response type tells
 * Gson which model to fill. Boxed query arguments that are null are left out of the URL, while
 * primitive ones are always sent.
 */
package alraro.esaad.ae.esaad_alraro.api.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import alraro.esaad.ae.esaad_alraro.api.model.ApiResponse2;
import alraro.esaad.ae.esaad_alraro.data.model.ApiResponse;
import alraro.esaad.ae.esaad_alraro.data.model.BranchesResponse;
import alraro.esaad.ae.esaad_alraro.data.model.CategoriesResponse;
import alraro.esaad.ae.esaad_alraro.data.model.CitiesResponse;
import alraro.esaad.ae.esaad_alraro.data.model.CompaniesResponse;
import alraro.esaad.ae.esaad_alraro.data.model.Content;
import alraro.esaad.ae.esaad_alraro.data.model.CountriesResponse;
import alraro.esaad.ae.esaad_alraro.data.model.Deal;
import alraro.esaad.ae.esaad_alraro.data.model.DealListResponse;
import alraro.esaad.ae.esaad_alraro.data.model.DealsResponse;
import alraro.esaad.ae.esaad_alraro.data.model.FavoriteToggle;
import alraro.esaad.ae.esaad_alraro.data.model.HappinessMeterRequest;
import alraro.esaad.ae.esaad_alraro.data.model.LocationsResponse;
import alraro.esaad.ae.esaad_alraro.data.model.LoginRequest;
import alraro.esaad.ae.esaad_alraro.data.model.LoginResponse;
import alraro.esaad.ae.esaad_alraro.data.model.MallsResponse;
import alraro.esaad.ae.esaad_alraro.data.model.News;
import alraro.esaad.ae.esaad_alraro.data.model.ReviewsResponse;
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
import alraro.esaad.ae.esaad_alraro.data.model.RedeemRequest;
import alraro.esaad.ae.esaad_alraro.data.model.StoryDetail;
import alraro.esaad.ae.esaad_alraro.data.model.StringFlag;
import alraro.esaad.ae.esaad_alraro.data.model.SuccessStoriesResponse;
import alraro.esaad.ae.esaad_alraro.data.model.Validation;
import alraro.esaad.ae.esaad_alraro.data.model.p3.ContactRequest;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The older backend's calls (also imported as data.api.ApiRequest), one path each under "mob/". */
public interface ApiRequest {

    /**
     * A POST with only a query parameter; the returned ApiResponse2 carries the token.
     */
    @POST("token")
    Call<ApiResponse2> fetchToken(@Query("param") String param);

    /**
     * All three values are strings, so a null platform, device id or version is simply left out of
     * the query.
     */
    @GET("version")
    Call<ApiResponse<VersionInfo>> checkVersion(@Query("platform") String platform, @Query("deviceId") String deviceId, @Query("version") String version);

    /**
     * The credentials map is serialized as one flat JSON object of string values, with whatever
     * keys the caller put in.
     */
    @POST("login")
    Call<LoginResponse> login(@Body Map<String, String> credentials);

    @POST("device/register")
    Call<ApiResponse<Object>> registerDevice(@Body LoginRequest request);

    /**
     * Returns the same LoginResponse model as login, read here for the given language.
     */
    @GET("user/profile")
    Call<LoginResponse> fetchUserProfile(@Query("lang") String language);

    @GET("content")
    Call<ApiResponse<Content>> fetchContent(@Query("lang") String language, @Query("type") String type);

    @GET("contact")
    Call<ApiResponse<ContactInfo>> fetchContactDetails();

    @POST("password/forgot")
    Call<ApiResponse<Object>> forgotPassword(@Body Map<String, String> email);

    @POST("password/change")
    Call<ApiResponse<Object>> changePassword(@Body Map<String, String> passwords);

    @GET("news")
    Call<ApiResponse<List<News>>> loadNews(@Query("lang") String language, @Query("text") String text);

    @GET("config")
    Call<ApiResponse2> getConfig(@Query("requestId") String requestId);

    @POST("track")
    Call<ApiResponse<Object>> trackScreen(@Body Map<String, String> screen);

    /**
     * The primitive boolean is always sent, as true or false.
     */
    @GET("deals/home")
    Call<ApiResponse<DealsResponse>> fetchHomeDeals(@Query("lang") String language, @Query("profile") boolean hasProfile);

    /**
     * The map is declared with Integer values, so every entry is written as a JSON number.
     */
    @POST("favourite/toggle")
    Call<ApiResponse<FavoriteToggle>> toggleFavourite(@Body Map<String, Integer> deal);

    /**
     * These four deal listings take the same filter map and return DealListResponse; only the path
     * differs.
     */
    @POST("deals")
    Call<DealListResponse> getDeals(@Body Map<String, Object> filters);

    @POST("deals/public")
    Call<DealListResponse> getPublicDeals(@Body Map<String, Object> filters);

    @POST("deals/search")
    Call<DealListResponse> searchDeals(@Body Map<String, Object> filters);

    @POST("deals/search/guest")
    Call<DealListResponse> searchGuestDeals(@Body Map<String, Object> filters);

    /**
     * Both ids are primitive ints, so a 0 is sent as 0 rather than left out.
     */
    @GET("deals/location")
    Call<DealListResponse> loadDealsByLocation(@Query("locationId") int locationId, @Query("markerLocationId") int markerLocationId);

    /**
     * dealId is boxed and dropped from the URL when null, while branchId is always sent.
     */
    @GET("deal")
    Call<ApiResponse<Deal>> fetchDeal(@Query("lang") String language, @Query("dealId") Integer dealId, @Query("branchId") int branchId);

    /**
     * Unlike in fetchDeal and fetchReviews, dealId here is a primitive and can never be left out.
     */
    @GET("deal/branches")
    Call<BranchesResponse> fetchBranches(@Query("lang") String language, @Query("dealId") int dealId, @Query("branchId") int branchId);

    @GET("deal/reviews")
    Call<ReviewsResponse> fetchReviews(@Query("lang") String language, @Query("dealId") Integer dealId, @Query("branchId") int branchId);

    /**
     * Same path as the GET above; the POST sends a review map and gets the reviews model back.
     */
    @POST("deal/reviews")
    Call<ReviewsResponse> addReview(@Body Map<String, Object> review);

    /**
     * userId is a string, so a null one drops the parameter.
     */
    @GET("categories")
    Call<CategoriesResponse> fetchCategories(@Query("lang") String language, @Query("userId") String userId);

    @GET("countries")
    Call<CountriesResponse> fetchCountries(@Query("lang") String language);

    @GET("cities")
    Call<CitiesResponse> fetchCities(@Query("lang") String language, @Query("countryId") String countryId);

    @GET("companies")
    Call<CompaniesResponse> fetchCompanies(@Query("lang") String language, @Query("active") boolean active);

    @GET("malls")
    Call<MallsResponse> fetchMalls(@Query("cityId") String cityId, @Query("active") boolean active);

    /**
     * Gson serializes the nearby request object field by field.
     */
    @POST("locations/nearby")
    Call<LocationsResponse> loadNearbyLocations(@Body NearbyRequest request);

    @POST("happiness/meter")
    Call<ApiResponse<Object>> submitHappinessMeter(@Body HappinessMeterRequest request);

    // The account screens' calls: dashboard, registration, redeeming, inquiries, success stories.

    @GET("dashboard")
    Call<ApiResponse<alraro.esaad.ae.esaad_alraro.data.model.dashboard.DealsResponse>> fetchDashboard(@Query("userId") String userId, @Query("dealType") String dealType, @Query("filterDate") String filterDate);

    /**
     * Differs from fetchCities: a different path, a country code instead of an id, and no
     * language.
     */
    @GET("registration/cities")
    Call<CitiesResponse> loadCities(@Query("code") String countryCode);

    @GET("registration/locations")
    Call<Location2Response> loadLocations(@Query("cityId") int cityId);

    /**
     * The id goes into the URL query, unlike the body-based email check below.
     */
    @GET("registration/emirates-id")
    Call<ApiResponse<Validation>> verifyEmiratesId(@Query("id") String emiratesId);

    /**
     * The email check posts a ContactRequest body and answers with a StringFlag.
     */
    @POST("registration/email")
    Call<ApiResponse<StringFlag>> checkEmail(@Body ContactRequest request);

    @GET("departments")
    Call<ApiResponse<List<Department>>> fetchDepartments();

    /**
     * Validates a barcode for a user and answers with the same Validation model as the Emirates ID
     * check.
     */
    @GET("barcode/validate")
    Call<ApiResponse<Validation>> validateBarcode(@Query("code") String code, @Query("userId") String userId);

    @GET("company/branches")
    Call<BranchListResponse> loadBranches(@Query("lang") String language, @Query("companyId") String companyId);

    @POST("register")
    Call<ApiResponse<Object>> register(@Body Map<String, Object> member);

    /**
     * Overloaded with the inquiry loadDeals below: Java picks by parameter list, and this one
     * reaches redeem/deals with only a branch id.
     */
    @GET("redeem/deals")
    Call<ApiResponse<ArrayList<DealItem>>> loadDeals(@Query("branchId") int branchId);

    /**
     * Barcode redemption sends a string map, while redeemDeal sends a typed RedeemRequest.
     */
    @POST("redeem/barcode")
    Call<ApiResponse<Object>> redeemBarcode(@Body Map<String, String> barcode);

    @POST("redeem")
    Call<ApiResponse<Object>> redeemDeal(@Body RedeemRequest request);

    @GET("inquiry/types")
    Call<ApiResponse<List<InquiryType>>> loadInquiryTypes(@Query("lang") String language);

    @GET("inquiry/categories")
    Call<ApiResponse<ArrayList<CategoryGroup>>> loadCategories(@Query("lang") String language);

    /**
     * The two-argument overload, which reaches inquiry/deals; it shares only its name and return
     * type with the branch overload.
     */
    @GET("inquiry/deals")
    Call<ApiResponse<ArrayList<DealItem>>> loadDeals(@Query("categoryId") int categoryId, @Query("lang") String language);

    @POST("inquiry")
    Call<ApiResponse<Object>> sendInquiry(@Body InquiryRequest request);

    /**
     * Paging and sorting are all query values; page and size are ints and are always sent.
     */
    @GET("success-stories")
    Call<SuccessStoriesResponse> loadSuccessStories(@Query("page") int page, @Query("size") int size, @Query("sortOrder") String sortOrder, @Query("sortField") String sortField);

    @GET("success-story")
    Call<ApiResponse<StoryDetail>> loadSuccessStoryDetail(@Query("id") int id);
}
