/*
 * Shows a paged list of deals that match a search. The criteria come from the host activity's
 * intent extras, plus a second "saved" set from the fragment arguments when SEARCH_FILTER_APPLIED
 * is given. onViewCreated reads both sets, picks the toolbar title and sort field, and issues the
 * first request through DealViewModel. It then wires the adapter, the scroll listener and two
 * LiveData observers. Results arrive in the deals observer, which appends each page to the shared
 * deals list and keeps the favourite ids in preferences in step with the server's flags. Scrolling
 * to the end raises page and calls loadDeals, but only while hasMorePages is true.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.data.model.Category;
import alraro.esaad.ae.esaad_alraro.data.model.Deal;
import alraro.esaad.ae.esaad_alraro.data.model.SubCategory;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.CategoryViewModel;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.DealViewModel;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.activities.MainDealDetailActivity;
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity;
import alraro.esaad.ae.esaad_alraro.ui.deal.listingDeal.adapter.ListingDealAdapter;
import alraro.esaad.ae.esaad_alraro.ui.dialog.CallDialog;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * preferences, getBaseActivity, setToolbarTitle and setSearchMode are used here without being
 * declared, so they come from BaseFragment.
 */
public class SearchResultFragment extends BaseFragment {

  /**
   * Holds the deals gathered over all pages loaded so far. It is replaced by a new list when page
   * 1 arrives or a category is selected, and it is handed to the adapter through replaceDeals
   * after every change.
   */
  private ArrayList<Deal> deals = new ArrayList<>();
  /**
   * Set in onViewCreated from the locale helper's language, and passed as the first argument of
   * every search call.
   */
  String userId;

  @BindView(R.id.dealRecyclerView)
  RecyclerView dealRecyclerView;
  LinearLayoutManager layoutManager;
  DealViewModel dealViewModel;

  /**
   * subCatIds comes from the intent or the arguments and feeds the unfiltered requests and the
   * direct requests in onViewCreated. filterSubCatIds is only filled from the filter arguments and
   * is sent by loadDeals and fetchDeals in filter mode.
   */
  ArrayList<Integer> subCatIds = new ArrayList<>();
  ArrayList<Integer> filterSubCatIds = new ArrayList<>();
  /**
   * When categoryData is non-empty, onViewCreated routes the first load through selectCategory
   * instead of querying directly. The same holds for filterCategoryData in the second block.
   */
  ArrayList<Category> categoryData = new ArrayList<>();
  ArrayList<Category> filterCategoryData = new ArrayList<>();

  /**
   * page starts at 1 and grows by one for each extra page requested while scrolling; pageSize 12
   * goes with every request. categoryId stays 0 when no category id was supplied, because getInt
   * returns 0 for a missing key.
   */
  int page = 1, pageSize = 12, categoryId = 0, dealCount = 0, firstVisibleItem, visibleItemCount, totalItemCount;
  /**
   * The plain names come from the intent and the saved names from the filter arguments;
   * updateResultText uses both pairs to build the summary line.
   */
  String categoryName = "", subCategoryName = "", savedCategoryName = "", savedSubCategoryName = "";
  int filterCategoryId = 0, totalResults = 0;
  /**
   * Both hold whole numbers, because the incoming FILTER_RATING text is parsed as a double and
   * then cast to int before it is stored.
   */
  float rating = 0, filterRating = 0;

  /**
   * Set to false at the start of every request and after an empty page; set to true once a
   * non-empty page arrives. The scroll listener only asks for the next page while it is true, so a
   * request still in flight cannot trigger another one.
   */
  private boolean hasMorePages = true;

  /**
   * An empty searchFilterApplied makes every request use the live criteria; any non-empty value
   * switches them to the saved set.
   */
  String searchDealType = "", dealTypeArg = "", adapterMode = "", categoryType = "", titleType = "", searchFilterApplied = "";
  String filterText = "", lowerPriceRange = "", upperPriceRange = "";
  String lowerRate = "", upperRate = "";
  String cityId = "", countryId = "", mallId = "", companyId = "";
  /**
   * The sort starts as create_datetime DESC. onViewCreated may change sortField to deal_value or
   * avg_rating depending on which price or rate bounds were supplied.
   */
  String sortField = "create_datetime", sortOrder = "DESC";
  String latitude = "", longitude = "";

  /**
   * These mirror the live criteria but are filled only from the fragment arguments, and only when
   * SEARCH_FILTER_APPLIED is "search_filter".
   */
  String savedFilterText = "", savedLowerPriceRange = "", savedUpperPriceRange = "";
  String savedLowerRate = "", savedUpperRate = "";
  String savedCityId = "", savedCountryId = "", savedMallId = "", savedCompanyId = "";
  String savedSortField = "create_datetime", savedSortOrder = "DESC";
  String savedLatitude = "", savedLongitude = "";

  /**
   * Each parsed MALL_ID or COMPANY_ID value is appended here. companyIds is sent as the company
   * list in live requests and savedCompanyIds in filter requests.
   */
  List<Integer> mallIds = new ArrayList<>(), companyIds = new ArrayList<>();
  List<Integer> savedMallIds = new ArrayList<>(), savedCompanyIds = new ArrayList<>();

  @BindView(R.id.listingDealFragMain)
  LinearLayout listingDealFragMain;

  @BindView(R.id.listingDealFragRL)
  RelativeLayout listingDealFragRL;

  /**
   * Shown when the first page of a search comes back with no deals.
   */
  @BindView(R.id.no_search_layout)
  RelativeLayout no_search_layout;

  /**
   * Shown by showEmptyState(true) when there is no network, in place of the list container.
   */
  @BindView(R.id.no_internet_main)
  RelativeLayout no_internet_main;

  @BindView(R.id.btn_refresh)
  Button btn_refresh;

  @BindView(R.id.txtSearchResult)
  CustomTextView searchResultTV;
  @BindView(R.id.searchResultContainer)
  LinearLayout searchResultContainer;

  /**
   * Built in onViewCreated. onResume runs after the view exists, so it can use the adapter
   * directly.
   */
  ListingDealAdapter dealAdapter;
  /**
   * pendingDeal is the deal whose favourite toggle awaits the server's answer. selectedDeal is the
   * deal passed on to the redeem screen.
   */
  Deal pendingDeal, selectedDeal;
  UserProfile user;
  /**
   * Holds the sub-categories of the category matched in selectCategory, and is passed along on
   * every page request from the scroll listener.
   */
  List<SubCategory> categoryDeals;

  /**
   * Sends one search request for the given page without changing any UI other than the empty
   * state; the reply is handled by the deals observer in onViewCreated. Only the scroll listener
   * calls it, after raising page.
   */
  private void loadDeals(int categoryId, List<SubCategory> categoryDeals, int page, int pageSize) {
    // Cleared before anything else, so scrolling cannot ask for a further page until the observer
    // sees a non-empty result. When offline it stays false until the screen is refreshed.
    hasMorePages = false;
    // Empty means a plain search built from the intent values. Otherwise the saved criteria from
    // the filter arguments are used.
    if (searchFilterApplied.isEmpty()) {
      // Normal flow - no search filters applied
      List<Integer> subCatIdsCombined = new ArrayList<>();
      // The sub-category ids are copied into a fresh list, which is the one sent with the request.
      subCatIdsCombined.addAll(subCatIds);

      // When offline, no request is made and the no-internet view replaces the list.
      if (AppUtils.isNetworkAvailable(getBaseActivity())) {
        showEmptyState(false);
        // A signed-in user goes to searchDeals with the flag true; otherwise searchGuestDeals is
        // called with the flag false and the same criteria.
        if (preferences.getUser() != null) {
          dealViewModel.searchDeals(userId, true, searchDealType, filterText,
              lowerPriceRange, upperPriceRange, lowerRate, upperRate, rating,
              categoryId, subCatIdsCombined, String.valueOf(page), String.valueOf(pageSize),
              sortField, sortOrder, cityId, countryId, latitude, longitude, mallId, companyIds);
        } else {
          dealViewModel.searchGuestDeals(userId, false, searchDealType, filterText,
              lowerPriceRange, upperPriceRange, lowerRate, upperRate, rating,
              categoryId, subCatIdsCombined, String.valueOf(page), String.valueOf(pageSize),
              sortField, sortOrder, cityId, countryId, latitude, longitude, mallId, companyIds);
        }
      } else {
        showEmptyState(true);
      }
    } else {
      // Search filter flow - use savedFilterText and other saved variables
      List<Integer> filterSubCatIdsCombined = new ArrayList<>();
      // In filter mode the request uses filterSubCatIds and filterCategoryId; the categoryId
      // argument is not used in this branch.
      filterSubCatIdsCombined.addAll(filterSubCatIds);

      if (AppUtils.isNetworkAvailable(getBaseActivity())) {
        showEmptyState(false);
        if (preferences.getUser() != null) {
          dealViewModel.searchDeals(userId, true, searchDealType, savedFilterText,
              savedLowerPriceRange, savedUpperPriceRange, savedLowerRate, savedUpperRate, filterRating,
              filterCategoryId, filterSubCatIdsCombined, String.valueOf(page), String.valueOf(pageSize),
              savedSortField, savedSortOrder, savedCityId, savedCountryId, savedLatitude, savedLongitude,
              savedMallId, savedCompanyIds);
        } else {
          dealViewModel.searchGuestDeals(userId, false, searchDealType, savedFilterText,
              savedLowerPriceRange, savedUpperPriceRange, savedLowerRate, savedUpperRate, filterRating,
              filterCategoryId, filterSubCatIdsCombined, String.valueOf(page), String.valueOf(pageSize),
              savedSortField, savedSortOrder, savedCityId, savedCountryId, savedLatitude, savedLongitude,
              savedMallId, savedCompanyIds);
        }
      } else {
        showEmptyState(true);
      }
    }
  }

  /**
   * Adds the deal's id to the favourite ids stored in preferences, unless it is already there. A
   * new list is started when the stored one is null or empty.
   */
  private void addFavourite(Deal deal) {
    ArrayList<String> favouritedDeals;

    // isFavourite walks the stored list, so it is only reached once that list is known to be
    // non-null and non-empty.
    if (preferences.getFavouriteDealIds() != null && preferences.getFavouriteDealIds().size() > 0) {
      if (isFavourite(String.valueOf(deal.getId()))) {
        return;
      }

      favouritedDeals = preferences.getFavouriteDealIds();
    } else {
      favouritedDeals = new ArrayList<>();
    }

    // Ids are stored as strings: deal id 42 is stored as "42", which matches the string comparison
    // done in isFavourite.
    favouritedDeals.add(String.valueOf(deal.getId()));

    // The updated list is written back, so the change holds beyond this screen.
    preferences.setFavouriteDealIds(favouritedDeals);
  }

  /**
   * Finds the category with selectedId in the given list, then sets the title and search mode from
   * it, takes its sub-categories and colour, and clears their selection flags. It then restarts
   * the list at page 1 and requests it through fetchDeals. When no id matches, categoryDeals stays
   * an empty list and no colour is applied, but the request is still sent.
   */
  private void selectCategory(Integer selectedId, ArrayList<Category> directCategories) {
    categoryId = selectedId;
    int selectedSubCategory = 0;
    String color = "";

    categoryDeals = new ArrayList<>();

    for (int i = 0; i < directCategories.size(); i++) {
      if (categoryId == directCategories.get(i).getId()) {
        // A categoryType of "category" (in any case) titles the screen with the category's own
        // name and turns search mode off. Otherwise search mode is turned on, and then off again
        // for the new, feature and specialOffer deal types, each of which gets its own title.
        if (!categoryType.isEmpty() && categoryType.equalsIgnoreCase("category")) {
          setSearchMode(false);
          setToolbarTitle(directCategories.get(i).getName());
        } else {
          setSearchMode(true);
          if (dealTypeArg.equalsIgnoreCase("new")) {
            setSearchMode(false);
            setToolbarTitle(getString(R.string.listing_deal_new));
          } else if (dealTypeArg.equalsIgnoreCase("feature")) {
            setSearchMode(false);
            setToolbarTitle(getString(R.string.listing_deal_featured));
          } else if (dealTypeArg.equalsIgnoreCase("specialOffer")) {
            setSearchMode(false);
            setToolbarTitle("Special Offer");
          }
        }

        // Every sub-category of the matched category is marked unselected, so none of them shows
        // as chosen on entry.
        color = directCategories.get(i).getColor();
        categoryDeals = directCategories.get(i).getSubCategories();
        if (directCategories.get(i).getSubCategories() != null) {
          for (int j = 0; j < directCategories.get(i).getSubCategories().size(); j++) {
            directCategories.get(i).getSubCategories().get(j).setSelected(false);
          }
        }
      }
    }

    // A colour is applied only if the matched category gave a non-empty one. A value without '#'
    // gets it prepended for Color.parseColor, so "A1B2C3" becomes "#A1B2C3".
    if (color != null && !color.isEmpty()) {
      if (color.contains("#")) {
        color.replaceAll("#", "");
      } else {
        color = '#' + color;
      }
      applyStatusBarColor(color);
    }

    // The list starts over from page 1 with an empty list. The deals observer also resets the list
    // when it sees page 1.
    page = 1;
    deals = new ArrayList<>();
    // Sends the request; results reach the deals observer like every other page.
    fetchDeals(selectedId, categoryDeals, page, pageSize);
    List<Integer> selectedSubCatIds = new ArrayList<>();
    for (int i = selectedSubCategory; i < subCatIds.size(); i++) {
      selectedSubCatIds.add(subCatIds.get(i));
    }

  }

  /**
   * Sends the request for a category change, using the same branching as loadDeals: live or saved
   * criteria, signed-in or guest endpoint, and the no-internet view when offline.
   */
  private void fetchDeals(int categoryId, List<SubCategory> categoryDeals, int page, int pageSize) {
    hasMorePages = false;
    // Empty means a plain search from the intent values; any value switches to the saved filter
    // criteria.
    if (searchFilterApplied.isEmpty()) {
      // Normal flow - no search filters applied
      List<Integer> subCatIdsCombined = new ArrayList<>();
      subCatIdsCombined.addAll(subCatIds);

      if (AppUtils.isNetworkAvailable(getBaseActivity())) {
        showEmptyState(false);
        if (preferences.getUser() != null) {
          dealViewModel.searchDeals(userId, true, searchDealType, filterText,
              lowerPriceRange, upperPriceRange, lowerRate, upperRate, rating,
              categoryId, subCatIdsCombined, String.valueOf(page), String.valueOf(pageSize),
              sortField, sortOrder, cityId, countryId, latitude, longitude, mallId, companyIds);
        } else {
          dealViewModel.searchGuestDeals(userId, false, searchDealType, filterText,
              lowerPriceRange, upperPriceRange, lowerRate, upperRate, rating,
              categoryId, subCatIdsCombined, String.valueOf(page), String.valueOf(pageSize),
              sortField, sortOrder, cityId, countryId, latitude, longitude, mallId, companyIds);
        }
      } else {
        showEmptyState(true);
      }
    } else {
      // Search filter flow - use savedFilterText and other saved variables
      List<Integer> filterSubCatIdsCombined = new ArrayList<>();
      // Filter mode sends filterSubCatIds and filterCategoryId instead of the categoryId argument.
      filterSubCatIdsCombined.addAll(filterSubCatIds);

      if (AppUtils.isNetworkAvailable(getBaseActivity())) {
        showEmptyState(false);
        if (preferences.getUser() != null) {
          dealViewModel.searchDeals(userId, true, searchDealType, savedFilterText,
              savedLowerPriceRange, savedUpperPriceRange, savedLowerRate, savedUpperRate, filterRating,
              filterCategoryId, filterSubCatIdsCombined, String.valueOf(page), String.valueOf(pageSize),
              savedSortField, savedSortOrder, savedCityId, savedCountryId, savedLatitude, savedLongitude,
              savedMallId, savedCompanyIds);
        } else {
          dealViewModel.searchGuestDeals(userId, false, searchDealType, savedFilterText,
              savedLowerPriceRange, savedUpperPriceRange, savedLowerRate, savedUpperRate, filterRating,
              filterCategoryId, filterSubCatIdsCombined, String.valueOf(page), String.valueOf(pageSize),
              savedSortField, savedSortOrder, savedCityId, savedCountryId, savedLatitude, savedLongitude,
              savedMallId, savedCompanyIds);
        }
      } else {
        showEmptyState(true);
      }
    }
  }

  /**
   * Removes the deal's id string from the stored favourites and writes the list back. Nothing
   * happens when the stored list is null, empty or lacks the id. List.remove(Object) drops only
   * the first matching entry.
   */
  private void removeFavourite(Deal deal) {
    if (preferences.getFavouriteDealIds() != null && preferences.getFavouriteDealIds().size() > 0) {
      if (isFavourite(String.valueOf(deal.getId()))) {
        ArrayList<String> favouritedDeals = preferences.getFavouriteDealIds();

        favouritedDeals.remove(String.valueOf(deal.getId()));

        preferences.setFavouriteDealIds(favouritedDeals);
      }
    }
  }

  /**
   * Scans the stored favourite ids with string equality, e.g. "42" matches deal id 42. The caller
   * must ensure the stored list is not null.
   */
  private boolean isFavourite(String dealId) {
    for (String favdeal : preferences.getFavouriteDealIds()) {
      if (favdeal.toString().equals(dealId.toString())) {
        return true;
      }
    }

    return false;
  }

  /**
   * Colours the action bar with the given code, or with a fixed default when the code is empty. On
   * API 21 and later it also colours the status bar, which needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
   * so the window paints that bar itself. Color.parseColor throws IllegalArgumentException for
   * text it cannot parse.
   */
  private void applyStatusBarColor(String colorCode) {

    if (!colorCode.isEmpty()) {
      getBaseActivity().getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor(colorCode)));
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.parseColor(colorCode));
      }
    } else {
      getBaseActivity().getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor("#025844")));
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.parseColor("#025844"));
      }
    }
  }

  /**
   * The list container and the no-internet view are always set to opposite visibility, so only one
   * of them shows.
   */
  private void showEmptyState(boolean show) {
    if (show) {
      listingDealFragRL.setVisibility(View.GONE);
      no_internet_main.setVisibility(View.VISIBLE);
    } else {
      listingDealFragRL.setVisibility(View.VISIBLE);
      no_internet_main.setVisibility(View.GONE);
    }
  }

  /**
   * Builds the summary line from totalResults and the category names. Each block overwrites the
   * text set before it, so the last one that applies wins: the live category, then the saved
   * category, then the live pair, then the saved pair. Example: totalResults 25 with categoryName
   * "Food" and no sub-category gives result_displaying, " 25 ", result_deals, then result_in,
   * search_category and "Food" in quotes.
   */
  private void updateResultText() {
    String[] categoryText = new String[5];

    // With no live category name the text is just the count, e.g. result_displaying + " 25 " +
    // result_deals.
    if (categoryName == null || categoryName.isEmpty()) {
      // Display Total Number of Result / deals
      searchResultContainer.setVisibility(View.VISIBLE);
      categoryText[0] = getString(R.string.result_displaying);
      categoryText[1] = " ";
      categoryText[2] = String.valueOf(totalResults);
      categoryText[3] = " ";
      categoryText[4] = getString(R.string.result_deals);

      searchResultTV.setText(categoryText[0] + categoryText[1] + categoryText[2] + categoryText[3] + categoryText[4]);
    }

    if (savedCategoryName == null && savedCategoryName.isEmpty()) {
      // Display Total Number of Result / deals
      searchResultContainer.setVisibility(View.VISIBLE);
      categoryText[0] = getString(R.string.result_displaying);
      categoryText[1] = " ";
      categoryText[2] = String.valueOf(totalResults);
      categoryText[3] = " ";
      categoryText[4] = getString(R.string.result_deals);

      searchResultTV.setText(categoryText[0] + categoryText[1] + categoryText[2] + categoryText[3] + categoryText[4]);
    }

    // A live category name appends result_in, search_category and the quoted name after the count.
    if (categoryName != null && !categoryName.isEmpty()) {
      // Display Total Number of Result / deals in {Category}
      searchResultContainer.setVisibility(View.VISIBLE);
      categoryText[0] = getString(R.string.result_displaying);
      categoryText[1] = " ";
      categoryText[2] = String.valueOf(totalResults);
      categoryText[3] = " ";
      categoryText[4] = getString(R.string.result_deals);
      String categoryText5 = " " + getString(R.string.result_in) + " " + getString(R.string.search_category) + "\"" + categoryName + "\"";
      searchResultTV.setText(categoryText[0] + categoryText[1] + categoryText[2] + categoryText[3] + categoryText[4] + categoryText5);
    }

    // A saved category name replaces the text set by the live one above.
    if (savedCategoryName != null && !savedCategoryName.isEmpty()) {
      // Display Total Number of Result / deals in {Category}
      searchResultContainer.setVisibility(View.VISIBLE);
      categoryText[0] = getString(R.string.result_displaying);
      categoryText[1] = " ";
      categoryText[2] = String.valueOf(totalResults);
      categoryText[3] = " ";
      categoryText[4] = getString(R.string.result_deals);
      String categoryText5 = " " + getString(R.string.result_in) + " " + getString(R.string.search_category) + "\"" + savedCategoryName + "\"";
      searchResultTV.setText(categoryText[0] + categoryText[1] + categoryText[2] + categoryText[3] + categoryText[4] + categoryText5);
    }

    // When both a category and a sub-category name are present, the sub-category form is used:
    // result_deals, then result_for and the quoted sub-category, then result_in and the quoted
    // category.
    if (categoryName != null && !categoryName.isEmpty()
        && subCategoryName != null && !subCategoryName.isEmpty()) {
      // Display Total Number of Result / deals for {Sub Category} in {Category}
      searchResultContainer.setVisibility(View.VISIBLE);
      categoryText[0] = getString(R.string.result_displaying);
      categoryText[1] = " ";
      categoryText[2] = String.valueOf(totalResults);
      categoryText[3] = " ";
      categoryText[4] = getString(R.string.result_deals) + " " + getString(R.string.result_for) + " \"" + subCategoryName + "\" " + getString(R.string.result_in) + " "
          + getString(R.string.search_category) + " \"" + categoryName + "\"";
      String categoryText5 = categoryText[0] + categoryText[1] + categoryText[2] + categoryText[3] + categoryText[4];
      searchResultTV.setText(categoryText5);
    }

    // The saved pair comes last, so it decides the final text whenever both saved names are
    // present.
    if (savedCategoryName != null && !savedCategoryName.isEmpty()
        && savedSubCategoryName != null && !savedSubCategoryName.isEmpty()) {
      // Display Total Number of Result / deals for {Sub Category} in {Category}
      searchResultContainer.setVisibility(View.VISIBLE);
      categoryText[0] = getString(R.string.result_displaying);
      categoryText[1] = " ";
      categoryText[2] = String.valueOf(totalResults);
      categoryText[3] = " ";
      categoryText[4] = getString(R.string.result_deals) + " " + getString(R.string.result_for) + " \"" + savedSubCategoryName + "\" " + getString(R.string.result_in) + " "
          + getString(R.string.search_category) + " \"" + savedCategoryName + "\"";
      String categoryText5 = categoryText[0] + categoryText[1] + categoryText[2] + categoryText[3] + categoryText[4];
      searchResultTV.setText(categoryText5);
    }

  }

  @Override
  protected String getScreenTitle() {
    return "Search Result";
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * Turns adapter clicks back on and resets each loaded deal's favourite flag from the stored ids,
   * so changes made while this screen was hidden are reflected. The adapter then gets the
   * refreshed list with the current total.
   */
  @Override
  public void onResume() {
    super.onResume();
    dealAdapter.setClickEnabled(true);
    for (int i = 0; i < deals.size(); i++) {
      if (isFavourite(String.valueOf(deals.get(i).getId()))) {
        deals.get(i).setFavourite(true);
      } else {
        deals.get(i).setFavourite(false);
      }
    }
    dealAdapter.replaceDeals(deals, totalResults);
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Inflates the screen's menu. An item with id action_filter is handled in onOptionsItemSelected.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_news_search_fragment, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_listing_deal;
  }

  /**
   * Runs in this order: read the intent extras, then the arguments, choose the title, choose the
   * sort, send the first request, and only then build the adapter and register the observers. A
   * reply that arrives before observe is called is not lost, because LiveData hands its latest
   * value to a new observer.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    userId = BaseApplication.localeHelper.getLanguage();
    // The result summary stays hidden until a response with pagination data calls
    // updateResultText.
    searchResultContainer.setVisibility(View.GONE);
    layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    // The view models are scoped to this fragment, so the observers below see only responses to
    // requests made through this dealViewModel.
    dealViewModel = ViewModelProviders.of(this).get(DealViewModel.class);
    CategoryViewModel categoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
    RegistrationViewModel registrationViewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);

    // user stays null for guests. It is passed to the adapter and checked in the favourite
    // listener.
    if (preferences.getUser() != null) {
      user = preferences.getUser();
    }

    // Read the search filter from the activity's intent extras
    if (getActivity().getIntent().getExtras() != null) {
      if (getActivity().getIntent().getExtras().getString("FILTER_TEXT") != null) {
        filterText = getActivity().getIntent().getExtras().getString("FILTER_TEXT");
      }
      // Price and rate bounds are taken only when non-empty, so an empty extra keeps the field's
      // "" default.
      if (getActivity().getIntent().getExtras().getString("FILTER_UPPER_RANGE") != null && !getActivity().getIntent().getExtras().getString("FILTER_UPPER_RANGE").isEmpty()) {
        upperPriceRange = getActivity().getIntent().getExtras().getString("FILTER_UPPER_RANGE");
        Integer.valueOf(upperPriceRange);
      }
      if (getActivity().getIntent().getExtras().getString("FILTER_LOWER_RANGE") != null && !getActivity().getIntent().getExtras().getString("FILTER_LOWER_RANGE").isEmpty()) {
        lowerPriceRange = getActivity().getIntent().getExtras().getString("FILTER_LOWER_RANGE");
        Integer.valueOf(lowerPriceRange);
      }
      if (getActivity().getIntent().getExtras().getString("FILTER_UPPER_RATE") != null && !getActivity().getIntent().getExtras().getString("FILTER_UPPER_RATE").isEmpty()) {
        upperRate = getActivity().getIntent().getExtras().getString("FILTER_UPPER_RATE");
        Integer.valueOf(upperRate);
      }
      if (getActivity().getIntent().getExtras().getString("FILTER_LOWER_RATE") != null && !getActivity().getIntent().getExtras().getString("FILTER_LOWER_RATE").isEmpty()) {
        lowerRate = getActivity().getIntent().getExtras().getString("FILTER_LOWER_RATE");
        Integer.valueOf(lowerRate);
      }
      if (getActivity().getIntent().getExtras().getString("FILTER_RATING") != null) {
        // The rating text is truncated toward zero, e.g. "3.7" becomes 3 and is stored as 3.0f.
        rating = (int) Double.parseDouble(getActivity().getIntent().getExtras().getString("FILTER_RATING"));
      }
      if (getActivity().getIntent().getExtras().getString("SEARCH_DEAL_TYPE") != null) {
        searchDealType = getActivity().getIntent().getExtras().getString("SEARCH_DEAL_TYPE");
      }
      if (getActivity().getIntent().getExtras().getString("CITY_ID") != null) {
        cityId = getActivity().getIntent().getExtras().getString("CITY_ID");
      }
      if (getActivity().getIntent().getExtras().getString("COUNTRY_ID") != null) {
        countryId = getActivity().getIntent().getExtras().getString("COUNTRY_ID");
      }
      if (getActivity().getIntent().getExtras().getString("MALL_ID") != null) {
        mallId = getActivity().getIntent().getExtras().getString("MALL_ID");
        // MALL_ID and COMPANY_ID must be numeric text, since Integer.parseInt throws
        // NumberFormatException otherwise.
        mallIds.add(Integer.parseInt(mallId));
      }
      if (getActivity().getIntent().getExtras().getString("COMPANY_ID") != null) {
        companyId = getActivity().getIntent().getExtras().getString("COMPANY_ID");
        companyIds.add(Integer.parseInt(companyId));
      }
      if (getActivity().getIntent().getExtras().getString("LATITUDE") != null) {
        latitude = getActivity().getIntent().getExtras().getString("LATITUDE");
      }
      if (getActivity().getIntent().getExtras().getString("LONGITUDE") != null) {
        longitude = getActivity().getIntent().getExtras().getString("LONGITUDE");
      }
      if (getActivity().getIntent().getExtras().getParcelableArrayList("CATEGORY_DATA") != null) {
        categoryData = getActivity().getIntent().getExtras().getParcelableArrayList("CATEGORY_DATA");
      }
      // A missing CATEGORY_ID reads as 0, so 0 is treated as "no category" and the field is left
      // unchanged.
      if (getActivity().getIntent().getExtras().getInt("CATEGORY_ID") != 0) {
        categoryId = getActivity().getIntent().getExtras().getInt("CATEGORY_ID");
      }
      if (getActivity().getIntent().getExtras().getString("CATEGORY_NAME") != null) {
        categoryName = getActivity().getIntent().getExtras().getString("CATEGORY_NAME");
      }
      if (getActivity().getIntent().getExtras().getString("SUB_CATEGORY_NAME") != null) {
        subCategoryName = getActivity().getIntent().getExtras().getString("SUB_CATEGORY_NAME");
      }

      if (getActivity().getIntent().getExtras().getInt("DEAL_COUNT") != 0) {
        dealCount = getActivity().getIntent().getExtras().getInt("DEAL_COUNT");
      }
      if (getActivity().getIntent().getExtras().getIntegerArrayList("SUB_CAT_ID") != null) {
        // SUB_CAT_ID replaces the sub-category list outright rather than adding to it.
        subCatIds = getActivity().getIntent().getExtras().getIntegerArrayList("SUB_CAT_ID");
      }
    }

    // Read the advanced search filter from the fragment arguments
    Bundle bundle = this.getArguments();
    // The arguments are read after the intent, so for the shared keys below they override the
    // intent's values.
    if (bundle != null) {
      if (bundle.getString("SEARCH_FILTER_APPLIED") != null) {
        searchFilterApplied = bundle.getString("SEARCH_FILTER_APPLIED");
      }

      // Only the value "search_filter" (in any case) fills the saved criteria. Any other non-empty
      // value still switches requests to the saved set, which then keeps its defaults.
      if (!searchFilterApplied.isEmpty() && searchFilterApplied.equalsIgnoreCase("search_filter")) {
        if (bundle.getString("FILTER_TEXT") != null) {
          savedFilterText = bundle.getString("FILTER_TEXT");
        }
        if (bundle.getString("FILTER_UPPER_RANGE") != null && !bundle.getString("FILTER_UPPER_RANGE").isEmpty()) {
          savedUpperPriceRange = bundle.getString("FILTER_UPPER_RANGE");
        }
        if (bundle.getString("FILTER_LOWER_RANGE") != null && !bundle.getString("FILTER_LOWER_RANGE").isEmpty()) {
          savedLowerPriceRange = bundle.getString("FILTER_LOWER_RANGE");
        }
        if (bundle.getString("FILTER_UPPER_RATE") != null && !bundle.getString("FILTER_UPPER_RATE").isEmpty()) {
          savedUpperRate = bundle.getString("FILTER_UPPER_RATE");
        }
        if (bundle.getString("FILTER_LOWER_RATE") != null && !bundle.getString("FILTER_LOWER_RATE").isEmpty()) {
          savedLowerRate = bundle.getString("FILTER_LOWER_RATE");
        }
        if (bundle.getString("FILTER_RATING") != null) {
          // Same truncation as the intent rating: "4.5" becomes 4.
          filterRating = (int) Double.parseDouble(bundle.getString("FILTER_RATING"));
        }
        if (bundle.getString("SEARCH_DEAL_TYPE") != null) {
          searchDealType = bundle.getString("SEARCH_DEAL_TYPE");
        }
        if (bundle.getString("CITY_ID") != null) {
          savedCityId = bundle.getString("CITY_ID");
        }
        if (bundle.getString("COUNTRY_ID") != null) {
          savedCountryId = bundle.getString("COUNTRY_ID");
        }
        if (bundle.getString("MALL_ID") != null) {
          savedMallId = bundle.getString("MALL_ID");
          // The saved mall and company ids must also be numeric text for Integer.parseInt.
          savedMallIds.add(Integer.parseInt(savedMallId));
        }
        if (bundle.getString("COMPANY_ID") != null) {
          savedCompanyId = bundle.getString("COMPANY_ID");
          savedCompanyIds.add(Integer.parseInt(savedCompanyId));
        }
        if (bundle.getString("LATITUDE") != null) {
          savedLatitude = bundle.getString("LATITUDE");
        }
        if (bundle.getString("LONGITUDE") != null) {
          savedLongitude = bundle.getString("LONGITUDE");
        }
        if (bundle.getParcelableArrayList("CATEGORY_DATA") != null) {
          filterCategoryData = bundle.getParcelableArrayList("CATEGORY_DATA");
        }
        if (bundle.getInt("CATEGORY_ID") != 0) {
          filterCategoryId = bundle.getInt("CATEGORY_ID");
        }
        if (bundle.getString("CATEGORY_NAME") != null) {
          savedCategoryName = bundle.getString("CATEGORY_NAME");
        }
        if (bundle.getString("SUB_CATEGORY_NAME") != null) {
          savedSubCategoryName = bundle.getString("SUB_CATEGORY_NAME");
        }
        if (bundle.getInt("DEAL_COUNT") != 0) {
          bundle.getInt("DEAL_COUNT");
        }
        if (bundle.getIntegerArrayList("SUB_CAT_ID") != null) {
          filterSubCatIds = bundle.getIntegerArrayList("SUB_CAT_ID");
        }
      }

      // These three keys are read whether or not a filter was applied, and they replace any values
      // taken from the intent.
      if (bundle.getParcelableArrayList("CATEGORY_DATA") != null) {
        categoryData = bundle.getParcelableArrayList("CATEGORY_DATA");
      }
      if (bundle.getInt("CATEGORY_ID") != 0) {
        categoryId = bundle.getInt("CATEGORY_ID");
      }
      if (bundle.getIntegerArrayList("SUB_CAT_ID") != null) {
        subCatIds = bundle.getIntegerArrayList("SUB_CAT_ID");
      }
      // categoryType, dealTypeArg and titleType drive the title and search-mode choices here and
      // in selectCategory.
      if (bundle.getString("CATEGORY") != null) {
        categoryType = bundle.getString("CATEGORY");
      }
      if (bundle.getString("DEAL_TYPE") != null) {
        dealTypeArg = bundle.getString("DEAL_TYPE");
      }
      if (bundle.getString("TITLE_TYPE") != null) {
        titleType = bundle.getString("TITLE_TYPE");
      }
    }

    // Any deal type turns search mode off; the known types "all", "new", "featured" and
    // "specialOffer" each set their own title.
    if (!dealTypeArg.isEmpty()) {
      setSearchMode(false);
      if (dealTypeArg.equalsIgnoreCase("all")) {
        setToolbarTitle(getString(R.string.listing_deal_title));
      } else if (dealTypeArg.equalsIgnoreCase("new")) {
        setToolbarTitle(getString(R.string.listing_deal_new));
      } else if (dealTypeArg.equalsIgnoreCase("featured")) {
        setToolbarTitle(getString(R.string.listing_deal_featured));
      } else if (dealTypeArg.equalsIgnoreCase("specialOffer")) {
        setToolbarTitle("Special Offer");
      }
    }

    // titleType is checked after dealTypeArg, so its title wins when both are set.
    if (!titleType.isEmpty()) {
      setSearchMode(false);
      if (titleType.equalsIgnoreCase("retailer")) {
        setToolbarTitle("Deals");
      } else if (titleType.equalsIgnoreCase("favourite")) {
        setToolbarTitle(getString(R.string.listing_deal_favourite));
      }
    }

    // With neither value set this is a plain search: it gets the search title and search mode.
    // This is also the only case in which the deals observer calls updateResultText.
    if (dealTypeArg.isEmpty() && titleType.isEmpty()) {
      setToolbarTitle(getResources().getString(R.string.search_title));
      setSearchMode(true);
    }

    // Sort the Result
    if (upperPriceRange != null && !upperPriceRange.isEmpty()) {
      // Either live price bound switches the sort to deal_value. With no price bound but an upper
      // rate, avg_rating is used; otherwise create_datetime stays. Example: upper price "500" with
      // upper rate "4" gives deal_value.
      sortField = "deal_value";
    } else if (lowerPriceRange != null && !lowerPriceRange.isEmpty()) {
      sortField = "deal_value";
    } else if (upperPriceRange != null && !upperPriceRange.isEmpty() && lowerPriceRange != null && !lowerPriceRange.isEmpty()) {
      sortField = "deal_value";
    } else if ((!upperPriceRange.isEmpty() && !upperRate.isEmpty())
        || (!lowerPriceRange.isEmpty() && !upperPriceRange.isEmpty() && !upperRate.isEmpty())) {
      sortField = "deal_value";
    } else if (!upperRate.isEmpty()) {
      sortField = "avg_rating";
    }

    // A saved price bound sets sortField to deal_value, while a saved upper rate alone sets
    // savedSortField to avg_rating. Filter-mode requests send savedSortField, so it keeps
    // create_datetime unless that last branch runs.
    if (savedUpperPriceRange != null && !savedUpperPriceRange.isEmpty()) {
      sortField = "deal_value";
    } else if (savedLowerPriceRange != null && !savedLowerPriceRange.isEmpty()) {
      sortField = "deal_value";
    } else if (savedUpperPriceRange != null && !savedUpperPriceRange.isEmpty() && savedLowerPriceRange != null && !savedLowerPriceRange.isEmpty()) {
      sortField = "deal_value";
    } else if ((!savedUpperPriceRange.isEmpty() && !savedUpperRate.isEmpty())
        || (!savedLowerPriceRange.isEmpty() && !savedUpperPriceRange.isEmpty() && !savedUpperRate.isEmpty())) {
      sortField = "deal_value";
    } else if (!savedUpperRate.isEmpty()) {
      savedSortField = "avg_rating";
    }
    // Use the category data when present, otherwise query the deals directly
    if (categoryData != null && categoryData.size() > 0) {
      // With category data, selectCategory sets the title and colour and requests page 1 itself.
      selectCategory(categoryId, this.categoryData);
    } else {
      // Without category data, a request goes straight to the view model with the same live or
      // saved, signed-in or guest branching as fetchDeals. Here subCatIds is sent in both modes.
      List<Integer> subCatIdsCombined = new ArrayList<>();
      subCatIdsCombined.addAll(subCatIds);

      // When offline, no request is made and the no-internet view is shown.
      if (AppUtils.isNetworkAvailable(getBaseActivity())) {
        showEmptyState(false);
        if (preferences.getUser() != null) {
          if (searchFilterApplied.isEmpty()) {
            dealViewModel.searchDeals(userId, true, searchDealType, filterText,
                lowerPriceRange, upperPriceRange, lowerRate, upperRate, rating,
                categoryId, subCatIdsCombined, String.valueOf(page), String.valueOf(pageSize),
                sortField, sortOrder, cityId, countryId, latitude, longitude, mallId, companyIds);
          } else {
            dealViewModel.searchDeals(userId, true, searchDealType, savedFilterText,
                savedLowerPriceRange, savedUpperPriceRange, savedLowerRate, savedUpperRate, filterRating,
                filterCategoryId, subCatIdsCombined, String.valueOf(page), String.valueOf(pageSize),
                savedSortField, savedSortOrder, savedCityId, savedCountryId, savedLatitude, savedLongitude,
                savedMallId, savedCompanyIds);
          }
        } else {
          // Check for SearchFilter
          if (searchFilterApplied.isEmpty()) {
            dealViewModel.searchGuestDeals(userId, false, searchDealType, filterText,
                lowerPriceRange, upperPriceRange, lowerRate, upperRate, rating,
                categoryId, subCatIdsCombined, String.valueOf(page), String.valueOf(pageSize),
                sortField, sortOrder, cityId, countryId, latitude, longitude, mallId, companyIds);
          } else {
            dealViewModel.searchGuestDeals(userId, false, searchDealType, savedFilterText,
                savedLowerPriceRange, savedUpperPriceRange, savedLowerRate, savedUpperRate, filterRating,
                filterCategoryId, subCatIdsCombined, String.valueOf(page), String.valueOf(pageSize),
                savedSortField, savedSortOrder, savedCityId, savedCountryId, savedLatitude, savedLongitude,
                savedMallId, savedCompanyIds);
          }
        }
      } else {
        showEmptyState(true);
      }
    }

    // Same for the category data taken from the search filter arguments
    if (filterCategoryData != null && filterCategoryData.size() > 0) {
      // The filter arguments' category list is handled the same way: when non-empty,
      // selectCategory runs on it with categoryId; otherwise a direct request is made below.
      selectCategory(categoryId, this.filterCategoryData);
    } else {
      // The direct request again sends subCatIds, with the live or saved criteria chosen by
      // searchFilterApplied.
      List<Integer> subCatIdsCombined = new ArrayList<>();
      subCatIdsCombined.addAll(subCatIds);

      if (AppUtils.isNetworkAvailable(getBaseActivity())) {
        showEmptyState(false);
        if (preferences.getUser() != null) {
          if (searchFilterApplied.isEmpty()) {
            dealViewModel.searchDeals(userId, true, searchDealType, filterText,
                lowerPriceRange, upperPriceRange, lowerRate, upperRate, rating,
                categoryId, subCatIdsCombined, String.valueOf(page), String.valueOf(pageSize),
                sortField, sortOrder, cityId, countryId, latitude, longitude, mallId, companyIds);
          } else {
            dealViewModel.searchDeals(userId, true, searchDealType, savedFilterText,
                savedLowerPriceRange, savedUpperPriceRange, savedLowerRate, savedUpperRate, filterRating,
                filterCategoryId, subCatIdsCombined, String.valueOf(page), String.valueOf(pageSize),
                savedSortField, savedSortOrder, savedCityId, savedCountryId, savedLatitude, savedLongitude,
                savedMallId, savedCompanyIds);
          }
        } else {
          // Check for SearchFilter
          if (searchFilterApplied.isEmpty()) {
            dealViewModel.searchGuestDeals(userId, false, searchDealType, filterText,
                lowerPriceRange, upperPriceRange, lowerRate, upperRate, rating,
                categoryId, subCatIdsCombined, String.valueOf(page), String.valueOf(pageSize),
                sortField, sortOrder, cityId, countryId, latitude, longitude, mallId, companyIds);
          } else {
            dealViewModel.searchGuestDeals(userId, false, searchDealType, savedFilterText,
                savedLowerPriceRange, savedUpperPriceRange, savedLowerRate, savedUpperRate, filterRating,
                filterCategoryId, subCatIdsCombined, String.valueOf(page), String.valueOf(pageSize),
                savedSortField, savedSortOrder, savedCityId, savedCountryId, savedLatitude, savedLongitude,
                savedMallId, savedCompanyIds);
          }
        }
      } else {
        showEmptyState(true);
      }
    }

    // The adapter gets the current deals list and total, the user (null for guests), an empty
    // adapterMode, this fragment, and one listener each for banner, call, location, favourite and
    // redeem actions.
    dealAdapter = new ListingDealAdapter(getBaseActivity(), deals, totalResults, user, adapterMode, this, new ListingDealAdapter.BannerClickListener() {
      @Override
      public void onBannerClick(Deal deal, ImageView imageView) {
        // Opens the detail screen with the deal and a shared-element transition keyed by the
        // image's transition name. The same name is also sent as an extra.
        Intent intent = new Intent(getBaseActivity(), MainDealDetailActivity.class);
        intent.putExtra("LISTING_DEAL", deal);
        intent.putExtra("DEAL_IMAGE_TRANSACTION", ViewCompat.getTransitionName(imageView));

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            getBaseActivity(), imageView, ViewCompat.getTransitionName(imageView));

        startActivity(intent, options.toBundle());
      }
    }, new ListingDealAdapter.CallListener() {
      @Override
      public void onCallClick(final Deal deal) {
        // Shows a confirm dialog with a transparent window background; the deal's phone number is
        // called only when the user confirms.
        CallDialog callDialog = new CallDialog(getBaseActivity(), new CallDialog.CallConfirmListener() {
          @Override
          public void onConfirm(Boolean confirm) {
            if (confirm) {
              AppUtils.makeCall(getBaseActivity(), deal.getPhone());
            }
          }
        });
        callDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        callDialog.show();
      }
    }, new ListingDealAdapter.LocationListener() {
      @Override
      public void onLocationClick(final Deal deal) {
        Uri.Builder directionsLaunch = new Uri.Builder();
        directionsLaunch.scheme("https")
            .authority("www.google.com")
            .appendPath("maps")
            .appendPath("dir")
            .appendPath("")
            .appendQueryParameter("api", "1")
            .appendQueryParameter("destination", deal.getLatitude() + "," + deal.getLongitude());

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, directionsLaunch.build());
        startActivity(mapIntent);
      }
    }, new ListingDealAdapter.FavouriteListener() {
      @Override
      public void onFavouriteToggled(Deal deal) {
        // A user whose id is -1 gets a login message and no request is sent. A null user (guest)
        // is not stopped here.
        if (user != null && user.getUserId() == -1) {
          Toast.makeText(getContext(), getResources().getString(R.string.login_esaad), Toast.LENGTH_SHORT).show();
          return;
        }

        // The deal is kept so the favourite observer knows which deal the server's reply refers
        // to.
        pendingDeal = deal;
        dealViewModel.toggleFavourite(deal.getId(), deal.getCompanyId());
      }
    }, new ListingDealAdapter.RedeemListener() {
      @Override
      public void onRedeem(Deal deal) {
        // Looks the deal up in the loaded list by id equality, and the last match wins. If none
        // matches, selectedDeal keeps whatever value it held before. The deal is sent with
        // REDEEM_VOUCHER true.
        Intent intent = new Intent(getActivity(), SecondDetailActivity.class);
        Bundle bundle = new Bundle();

        for (int i = 0; i < deals.size(); i++) {
          if (deals.get(i).getId().equals(deal.getId())) {
            selectedDeal = deals.get(i);
          }
        }

        bundle.putParcelable("SUB_CATAGORY_DEALS", selectedDeal);
        bundle.putBoolean("REDEEM_VOUCHER", true);
        intent.putExtras(bundle);
        startActivity(intent);
      }
    });

    // The item count changes as pages arrive, but setHasFixedSize only tells RecyclerView that the
    // list's own size will not change with its content.
    dealRecyclerView.setHasFixedSize(true);
    dealRecyclerView.setLayoutManager(layoutManager);
    dealRecyclerView.setAdapter(dealAdapter);
    dealRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls can trigger paging.
        if (dy > 0) {
          // The end is reached when the on-screen child count plus the first visible position is
          // at least the total item count. Example: 12 items, 5 shown and the first visible at 7
          // gives 5 + 7 = 12 >= 12, so page 2 is requested.
          firstVisibleItem = layoutManager.getChildCount();
          totalItemCount = layoutManager.getItemCount();
          visibleItemCount = layoutManager.findFirstVisibleItemPosition();

          if (hasMorePages) {
            if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
              Log.v("...", "Last Item Wow !");
              // page is raised before the call. loadDeals then clears hasMorePages, so later
              // scroll events wait for the reply.
              page++;
              loadDeals(categoryId, categoryDeals, page, pageSize);
            }
          }
        }
      }
    });

    // Handles every search reply, whatever code path sent the request.
    dealViewModel.getDealsResponse().observe(getViewLifecycleOwner(), getAllDealsAPIResponse -> {
      if (getAllDealsAPIResponse != null) {
        if (getAllDealsAPIResponse.getPagination() != null) {
          // The total comes from the pagination block and is used both for the summary text and
          // for the adapter.
          totalResults = getAllDealsAPIResponse.getPagination().getTotal();
          if (dealTypeArg.isEmpty() && titleType.isEmpty()) {
            updateResultText();
          }
        }

        if (getAllDealsAPIResponse.getDeals() != null) {
          if (getAllDealsAPIResponse.getDeals().size() > 0) {

            // Page 1 starts a fresh list; later pages are appended. Example: page 2 with 12 deals
            // after 12 already loaded gives 24.
            if (page == 1) {
              deals = new ArrayList<>();
            }
            // A non-empty page allows the scroll listener to request the next one.
            hasMorePages = true;
            no_search_layout.setVisibility(View.GONE);
            deals.addAll(getAllDealsAPIResponse.getDeals());

            // Every loaded deal, not only the new page, updates the stored favourite ids to match
            // the server's flag.
            for (int i = 0; i < deals.size(); i++) {
              if (deals.get(i).isFavourite()) {
                addFavourite(deals.get(i));
              } else {
                removeFavourite(deals.get(i));
              }
            }
          } else {
            // An empty first page shows the no-results view; an empty later page only stops
            // further paging.
            if (page == 1) {
              no_search_layout.setVisibility(View.VISIBLE);
            }
            hasMorePages = false;
          }

          // The adapter's loading flag is cleared and the whole list is handed over again,
          // together with the total.
          dealAdapter.loading = false;
          dealAdapter.replaceDeals(deals, totalResults);
        }
      }
    });

    // Runs when the server answers a favourite toggle; a reply that has no data leaves everything
    // unchanged.
    dealViewModel.getFavouriteResponse().observe(getViewLifecycleOwner(), addRemoveFavouritesResponseHolder -> {
      if (addRemoveFavouritesResponseHolder != null && addRemoveFavouritesResponseHolder.getData() != null) {
        if (pendingDeal != null) {
          // The stored ids follow pendingDeal's current favourite flag.
          if (pendingDeal.isFavourite()) {
            addFavourite(pendingDeal);
          } else {
            removeFavourite(pendingDeal);
          }

          // Every loaded deal whose id is in the stored list is marked as a favourite. Flags are
          // only set here, never cleared.
          for (int i = 0; i < preferences.getFavouriteDealIds().size(); i++) {
            for (int j = 0; j < deals.size(); j++) {
              if (preferences.getFavouriteDealIds().get(i).equalsIgnoreCase(String.valueOf(deals.get(j).getId()))) {
                deals.get(j).setFavourite(true);
              }
            }
          }
          dealAdapter.replaceDeals(deals, totalResults);
        }
      }
    });

    // Refreshes only when the fragment in content_frame is this type and the network is back.
    btn_refresh.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Fragment currentFragment = getBaseActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (currentFragment instanceof SearchResultFragment
            && AppUtils.isNetworkAvailable(getBaseActivity())) {
          FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager()
              .beginTransaction();
          // commitNow finishes the detach before the attach is queued. Detaching destroys the
          // fragment's view and attaching builds it again, so onViewCreated runs again and sends
          // new requests.
          transaction.detach((SearchResultFragment) currentFragment);
          transaction.commitNow();
          getBaseActivity().getSupportFragmentManager().beginTransaction().attach((SearchResultFragment) currentFragment).commit();
        }
      }
    });

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.action_filter) {
      Fragment fragment;
      // Opens the filter screen with this fragment as its target fragment and request code 100.
      fragment = new SearchFilterFragment();
      ((SearchFilterFragment) fragment).setTargetFragment(this, 100);
      Bundle bundle = new Bundle();
      // The filter screen gets the live criteria (intent side and argument overrides), not the
      // saved set.
      bundle.putString("FILTER_TEXT", filterText);
      bundle.putString("FILTER_UPPER_RANGE", upperPriceRange);
      bundle.putString("FILTER_LOWER_RANGE", lowerPriceRange);
      bundle.putString("FILTER_UPPER_RATE", upperRate);
      bundle.putString("FILTER_LOWER_RATE", lowerRate);
      bundle.putString("SEARCH_DEAL_TYPE", searchDealType);
      bundle.putString("CITY_ID", cityId);
      bundle.putString("COUNTRY_ID", countryId);
      bundle.putString("MALL_ID", mallId);
      bundle.putString("COMPANY_ID", companyId);
      bundle.putString("LATITUDE", latitude);
      bundle.putString("LONGITUDE", longitude);
      bundle.putInt("CATEGORY_ID", categoryId);
      bundle.putIntegerArrayList("SUB_CAT_ID", subCatIds);
      bundle.putParcelableArrayList("CATEGORY_DATA", categoryData);
      bundle.putString("CATEGORY_NAME", categoryName);
      bundle.putString("SUB_CATEGORY_NAME", subCategoryName);
      bundle.putInt("DEAL_COUNT", dealCount);
      // FILTER_APPLIED is always true for this hand-off.
      bundle.putBoolean("FILTER_APPLIED", true);
      fragment.setArguments(bundle);
      getBaseActivity().replaceFragment(fragment, false);
    }
    // All other items, and action_filter too, still go through the default handling.
    return super.onOptionsItemSelected(item);
  }
}
