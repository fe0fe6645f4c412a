/*
 * Drives the deal screens. Each public method builds an API call, often with a map keyed by the
 * backend's field names, and hands it to RegistrationViewModel.post, which enqueues it and posts
 * the body, or null, to one of the live data fields. Screens call a fetch or load method and
 * observe the matching getter. Several methods share a live data, so an observer sees whichever of
 * those calls answered last. Several getters also return the same field under different names.
 */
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
import alraro.esaad.ae.esaad_alraro.data.model.BranchesResponse;
import alraro.esaad.ae.esaad_alraro.data.model.Deal;
import alraro.esaad.ae.esaad_alraro.data.model.DealListResponse;
import alraro.esaad.ae.esaad_alraro.data.model.DealsResponse;
import alraro.esaad.ae.esaad_alraro.data.model.FavoriteToggle;
import alraro.esaad.ae.esaad_alraro.data.model.ReviewsResponse;

/**
 * The older version's deal model (also imported from data.viewmodel, viewmodel.deal and the other
 * packages that name it): the home page, deal lists and searches, a deal with its branches and
 * reviews, and favourites. Each call's answer, or null when it failed, goes to its live data.
 */
public class DealViewModel extends ViewModel {

    /**
     * Built once in the constructor and shared by every call this model makes.
     */
    private final ApiRequest api;
    private final MutableLiveData<ApiResponse<DealsResponse>> homeDealsResponse = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<FavoriteToggle>> favoriteResult = new MutableLiveData<>();
    /**
     * Shared by toggleFavourite and updateFavourite, so its observers cannot tell which of the two
     * calls produced an answer.
     */
    private final MutableLiveData<ApiResponse<FavoriteToggle>> favouriteResponse = new MutableLiveData<>();
    /**
     * Each of the three favourite fields is fed by its own methods, so observing getFavoriteResult
     * shows nothing from toggleFavoriteDeal.
     */
    private final MutableLiveData<ApiResponse<FavoriteToggle>> favoriteLiveData = new MutableLiveData<>();
    /**
     * Fed by getDeals, getPublicDeals, both searches and loadDealsByLocation. The latest answer
     * replaces the list, whichever call it came from.
     */
    private final MutableLiveData<DealListResponse> dealsResponse = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<Deal>> dealLiveData = new MutableLiveData<>();
    /**
     * Fed by both fetchDealDetails and loadDealDetails, and returned by two getters.
     */
    private final MutableLiveData<ApiResponse<Deal>> dealDetailsLiveData = new MutableLiveData<>();
    private final MutableLiveData<BranchesResponse> branchesResponse = new MutableLiveData<>();
    private final MutableLiveData<ReviewsResponse> reviewsResponse = new MutableLiveData<>();
    /**
     * Kept apart from reviewsResponse so that posting a review does not overwrite the loaded
     * review list.
     */
    private final MutableLiveData<ReviewsResponse> addReviewResponse = new MutableLiveData<>();

    public DealViewModel() {
        api = new ApiClientBuilder(BaseApplication.getInstance()).getApiRequest();
    }

    /**
     * Builds the two-entry body that a favourite toggle sends. For example, deal("dealId", 7,
     * "branchId", 3) gives {dealId=7, branchId=3}. Null ids are stored as null values, and if both
     * names were equal the second put would overwrite the first.
     */
    private static Map<String, Integer> deal(String idName, Integer id, String otherName, Integer other) {
        Map<String, Integer> map = new HashMap<>();
        map.put(idName, id);
        map.put(otherName, other);
        return map;
    }

    public void fetchHomeDeals(String language, boolean hasProfile) {
        RegistrationViewModel.post(api.fetchHomeDeals(language, hasProfile), homeDealsResponse);
    }

    public LiveData<ApiResponse<DealsResponse>> getHomeDealsResponse() {
        return homeDealsResponse;
    }

    public void toggleFavorite(Integer dealId, Integer merchantId) {
        // In this toggle the second map key is merchantId, while the other toggles use companyId
        // or branchId.
        RegistrationViewModel.post(api.toggleFavourite(deal("dealId", dealId, "merchantId", merchantId)), favoriteResult);
    }

    public LiveData<ApiResponse<FavoriteToggle>> getFavoriteResult() {
        return favoriteResult;
    }

    public void toggleFavourite(Integer dealId, Integer companyId) {
        RegistrationViewModel.post(api.toggleFavourite(deal("dealId", dealId, "companyId", companyId)), favouriteResponse);
    }

    public void updateFavourite(int dealId, int branchId) {
        // Sends the same body shape as toggleFavoriteDeal, but its answer goes to
        // favouriteResponse instead of favoriteLiveData.
        RegistrationViewModel.post(api.toggleFavourite(deal("dealId", dealId, "branchId", branchId)), favouriteResponse);
    }

    public LiveData<ApiResponse<FavoriteToggle>> getFavouriteResponse() {
        return favouriteResponse;
    }

    public void toggleFavoriteDeal(int dealId, int branchId) {
        RegistrationViewModel.post(api.toggleFavourite(deal("dealId", dealId, "branchId", branchId)), favoriteLiveData);
    }

    public LiveData<ApiResponse<FavoriteToggle>> getFavoriteLiveData() {
        return favoriteLiveData;
    }

    /** The filters of a deal list, by the names the backend reads. */
    private static Map<String, Object> filters(String language, boolean loggedIn, boolean allCategories, String dealType, String filterText,
                                               String lowerRange, String upperRange, String lowerRate, String upperRate, float rating,
                                               int categoryId, List<Integer> subCategoryIds, String page, String pageSize, String sortField,
                                               String sortOrder, String cityId, String countryId, String latitude, String longitude,
                                               String mallId, List<Integer> companyIds, Boolean homepage) {
        // Every filter is put even when it is null or empty, so the map always carries all 23
        // keys.
        Map<String, Object> map = new HashMap<>();
        map.put("lang", language);
        map.put("loggedIn", loggedIn);
        map.put("allCategories", allCategories);
        map.put("dealType", dealType);
        map.put("text", filterText);
        map.put("lowerRange", lowerRange);
        map.put("upperRange", upperRange);
        map.put("lowerRate", lowerRate);
        map.put("upperRate", upperRate);
        // The float rating and the int categoryId are boxed into Float and Integer when stored.
        map.put("rating", rating);
        map.put("categoryId", categoryId);
        map.put("subCategoryIds", subCategoryIds);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("sortField", sortField);
        map.put("sortOrder", sortOrder);
        map.put("cityId", cityId);
        map.put("countryId", countryId);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("mallId", mallId);
        map.put("companyIds", companyIds);
        map.put("homepage", homepage);
        return map;
    }

    public void getDeals(String language, boolean loggedIn, boolean allCategories, String dealType, String filterText, String lowerRange,
                         String upperRange, String lowerRate, String upperRate, float rating, int categoryId, List<Integer> subCategoryIds,
                         String page, String pageSize, String sortField, String sortOrder, String cityId, String latitude,
                         String longitude, String mallId, List<Integer> companyIds, Boolean homepage) {
        // getDeals has no country parameter and always sends an empty string as countryId.
        RegistrationViewModel.post(api.getDeals(filters(language, loggedIn, allCategories, dealType, filterText, lowerRange, upperRange, lowerRate,
                upperRate, rating, categoryId, subCategoryIds, page, pageSize, sortField, sortOrder, cityId, "", latitude, longitude, mallId,
                companyIds, homepage)), dealsResponse);
    }

    public void getPublicDeals(String language, boolean loggedIn, boolean allCategories, String dealType, String filterText, String lowerRange,
                               String upperRange, String lowerRate, String upperRate, float rating, int categoryId, List<Integer> subCategoryIds,
                               String page, String pageSize, String sortField, String sortOrder, String cityId, String latitude,
                               String longitude, String mallId, List<Integer> companyIds, Boolean homepage) {
        // Builds the same body as getDeals; only the endpoint differs.
        RegistrationViewModel.post(api.getPublicDeals(filters(language, loggedIn, allCategories, dealType, filterText, lowerRange, upperRange,
                lowerRate, upperRate, rating, categoryId, subCategoryIds, page, pageSize, sortField, sortOrder, cityId, "", latitude,
                longitude, mallId, companyIds, homepage)), dealsResponse);
    }

    public void searchDeals(String language, boolean loggedIn, String searchDealType, String text, String lowerPrice, String upperPrice,
                            String lowerRate, String upperRate, float rating, int categoryId, List<Integer> subCategoryIds, String page,
                            String size, String sortField, String sortOrder, String cityId, String countryId, String latitude,
                            String longitude, String mallId, List<Integer> companyIds) {
        // Searches always send allCategories false and homepage false, but unlike the list calls
        // they forward the caller's countryId.
        RegistrationViewModel.post(api.searchDeals(filters(language, loggedIn, false, searchDealType, text, lowerPrice, upperPrice, lowerRate,
                upperRate, rating, categoryId, subCategoryIds, page, size, sortField, sortOrder, cityId, countryId, latitude, longitude,
                mallId, companyIds, false)), dealsResponse);
    }

    public void searchGuestDeals(String language, boolean loggedIn, String searchDealType, String text, String lowerPrice, String upperPrice,
                                 String lowerRate, String upperRate, float rating, int categoryId, List<Integer> subCategoryIds, String page,
                                 String size, String sortField, String sortOrder, String cityId, String countryId, String latitude,
                                 String longitude, String mallId, List<Integer> companyIds) {
        // Builds the same body as searchDeals and sends it to the guest endpoint.
        RegistrationViewModel.post(api.searchGuestDeals(filters(language, loggedIn, false, searchDealType, text, lowerPrice, upperPrice,
                lowerRate, upperRate, rating, categoryId, subCategoryIds, page, size, sortField, sortOrder, cityId, countryId, latitude,
                longitude, mallId, companyIds, false)), dealsResponse);
    }

    public void loadDealsByLocation(int locationId, int markerLocationId) {
        // Writes to the same dealsResponse as the filtered lists, so if this runs while a search
        // is in flight, the list shows whichever answer arrives last.
        RegistrationViewModel.post(api.loadDealsByLocation(locationId, markerLocationId), dealsResponse);
    }

    public LiveData<DealListResponse> getDealsResponse() {
        return dealsResponse;
    }

    public void fetchDeal(String language, int dealId, int branchId, boolean hasProfile) {
        // The answer goes to dealLiveData, which is separate from the details field that the
        // redeem flow reads.
        RegistrationViewModel.post(api.fetchDeal(language, dealId, branchId), dealLiveData);
    }

    public LiveData<ApiResponse<Deal>> getDealLiveData() {
        return dealLiveData;
    }

    public void fetchDealDetails(String userId, Integer dealId, int branchId) {
        // Passes null as the language.
        RegistrationViewModel.post(api.fetchDeal(null, dealId, branchId), dealDetailsLiveData);
    }

    public LiveData<ApiResponse<Deal>> getDealDetailsLiveData() {
        return dealDetailsLiveData;
    }

    /** The picked deal at the picked branch (redeeming reads its discount). */
    public void loadDealDetails(String language, int dealId, int branchId, boolean hasProfile) {
        // Writes to the same field as fetchDealDetails, so getDealDetails and
        // getDealDetailsLiveData observe one stream.
        RegistrationViewModel.post(api.fetchDeal(language, dealId, branchId), dealDetailsLiveData);
    }

    public LiveData<ApiResponse<Deal>> getDealDetails() {
        return dealDetailsLiveData;
    }

    private final MutableLiveData<ApiResponse<Object>> redeemResponse = new MutableLiveData<>();

    public void redeemDeal(alraro.esaad.ae.esaad_alraro.data.model.RedeemRequest request) {
        // Sends the request object as given; the answer comes back through getRedeemResponse.
        RegistrationViewModel.post(api.redeemDeal(request), redeemResponse);
    }

    public LiveData<ApiResponse<Object>> getRedeemResponse() {
        return redeemResponse;
    }

    public void fetchBranches(String language, int dealId, int branchId) {
        // The branches of one deal, posted to branchesResponse.
        RegistrationViewModel.post(api.fetchBranches(language, dealId, branchId), branchesResponse);
    }

    public LiveData<BranchesResponse> getBranchesResponse() {
        return branchesResponse;
    }

    public void fetchReviews(String language, Integer dealId, int branchId) {
        RegistrationViewModel.post(api.fetchReviews(language, dealId, branchId), reviewsResponse);
    }

    public LiveData<ReviewsResponse> getReviewsResponse() {
        return reviewsResponse;
    }

    public void addReview(String comment, float rating, Integer dealId, int branchId) {
        // Builds the review body under the backend's field names. The float rating is boxed into
        // Float and the branch id into Integer.
        Map<String, Object> review = new HashMap<>();
        review.put("comment", comment);
        review.put("rating", rating);
        review.put("dealId", dealId);
        review.put("branchId", branchId);
        // The answer goes to addReviewResponse. The list in reviewsResponse stays as it was until
        // fetchReviews runs again.
        RegistrationViewModel.post(api.addReview(review), addReviewResponse);
    }

    public LiveData<ReviewsResponse> getAddReviewResponse() {
        return addReviewResponse;
    }
}
