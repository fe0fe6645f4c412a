/*
 * Shows a paged, vertically scrolling list of deals and keeps each deal's favourite flag in step
 * with a list of deal id strings stored in appPreferences. onViewCreated reads filter and category
 * settings from the host activity's intent extras and then from the fragment arguments, picks the
 * bar title, sends the first page request, and wires the adapter callbacks, the scroll listener
 * and two LiveData observers. The fields deals, pageNumber, hasMoreDeals and totalDeals are shared
 * by the requests, the scroll listener that asks for further pages and the observer that appends
 * each page and redraws the adapter. onResume relies on onViewCreated having already built
 * dealAdapter, which the Fragment lifecycle guarantees.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.listingDeal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.Category;
import alraro.esaad.ae.esaad_alraro.data.model.Deal;
import alraro.esaad.ae.esaad_alraro.data.model.SubCategory;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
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

public class ListingDealFragment extends BaseFragment {
    /**
     * Rows shown by the adapter. It gets a new list when page 1 arrives or setupCategory runs, and
     * is appended to for later pages, so each change is pushed to the adapter again through
     * replaceDeals.
     */
    private ArrayList<Deal> deals = new ArrayList<>();
    ListingDealAdapter dealAdapter;
    LinearLayoutManager layoutManager;
    RecyclerView dealRecyclerView;
    DealViewModel dealViewModel;
    /**
     * pageNumber is 1-based and is reset to 1 before every first-page request; the response
     * observer tests pageNumber == 1 to decide between starting a new list and appending. pageSize
     * is sent as a string, "12".
     */
    int pageNumber, pageSize;
    List<SubCategory> subCategories;
    /**
     * Sub-category ids sent with a request when no search filter is applied; fetchDeals and
     * loadDeals switch to searchSubCategoryIds whenever searchFilterApplied is non-empty.
     */
    ArrayList<Integer> subCategoryIds = new ArrayList<>();
    ArrayList<Integer> searchSubCategoryIds = new ArrayList<>();
    ArrayList<Category> categories = new ArrayList<>();
    /**
     * The first three hold positions read by the scroll listener. categoryId 0 means no category,
     * because Bundle.getInt returns 0 for a missing key; totalDeals is the server's total count,
     * passed to the adapter with every list.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem, categoryId, totalDeals;
    float rating;
    /**
     * Gates scroll paging. fetchDeals and loadDeals set it to false before a request, and the
     * observer sets it back to true only when a non-empty page arrives, so scrolling cannot ask
     * for another page while one is pending, and an empty page ends paging.
     */
    private boolean hasMoreDeals;
    LinearLayout listingDealFragMain, searchResultContainer;
    RelativeLayout listingDealFragRL, no_search_layout, no_internet_main;
    CustomTextView searchResultTV;
    Deal subCategoryDeal;
    /**
     * All these filters default to "" in the constructor, and an empty string stands for "not
     * given"; they are passed unchanged to every getDeals call, so none of them may be null when
     * isEmpty or equalsIgnoreCase runs on them.
     */
    String dealType,  redeemDeal, category="", titleType, searchFilterApplied, filterText, lowerRange, upperRange, lowerRate, upperRate, cityId, mallId, companyId, sortField, sortOrder, latitude, longitude, languageCode;
    Boolean homepage;
    String savedMallId, savedCompanyId;
    UserProfile userProfile;
    /**
     * companyIds collects the COMPANY_ID extra and goes with every request as a list, while the
     * mall filter is sent as the single mallId string.
     */
    List<Integer> mallIds, companyIds, savedMallIds, savedCompanyIds;
    Button btn_refresh;
    /**
     * The deal whose favourite was last toggled; the favourite-response observer reads it to know
     * which deal the answer belongs to.
     */
    Deal selectedDeal;

    /**
     * Sets every default here so that fields read in onViewCreated with isEmpty or
     * equalsIgnoreCase are non-null before any extras or arguments overwrite them.
     */
    public ListingDealFragment() {
        // Required empty public constructor
        super();
        mallIds = new ArrayList<>();
        companyIds = new ArrayList<>();
        savedMallIds = new ArrayList<>();
        savedCompanyIds = new ArrayList<>();
        // Paging starts at page 1 with 12 deals per page.
        pageNumber = 1;
        pageSize = 12;
        categoryId = 0;
        totalDeals = 0;
        rating = 0;
        hasMoreDeals = true;
        dealType = "";
        redeemDeal = "";
        titleType = "";
        searchFilterApplied = "";
        filterText = "";
        lowerRange = "";
        upperRange = "";
        lowerRate = "";
        upperRate = "";
        cityId = "";
        mallId = "";
        companyId = "";
        latitude = "";
        longitude = "";
        homepage = false;
        // Default order is by creation time, descending, i.e. newest deals first.
        sortField = "create_datetime";
        sortOrder = "DESC";
        savedMallId = "";
        savedCompanyId = "";
    }


    @Override
    protected String getScreenTitle() {
        return "Deal Listing";
    }

    /**
     * onViewCreated dereferences view fields that this class never assigns (recycler, containers,
     * refresh button), so they must already be bound from this layout by the time it runs.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listing_deal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the search menu items ahead of whatever the base class adds.
        inflater.inflate(R.menu.menu_news_search_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // No item is handled here; every selection falls through to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs after onViewCreated in the lifecycle, so dealAdapter exists. Clicks are re-enabled on
     * the adapter, and each loaded deal's favourite flag is reset from the stored id list, so
     * changes to that list made while this fragment was paused appear when it returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        dealAdapter.setClickEnabled(true);

        //getFavorite
        for (int i = 0; i < deals.size(); i++) {
            // Match is by string form of the id; e.g. a deal with id 57 is a favourite when "57"
            // is in the stored list.
            boolean val = isFavorite(String.valueOf(deals.get(i).getId()));
            if (val) {
                deals.get(i).setFavourite(true);
            } else {
                deals.get(i).setFavourite(false);
            }
        }

        // Pushes the refreshed flags to the adapter together with the unchanged total count.
        dealAdapter.replaceDeals(deals, totalDeals);

    }

    /**
     * Builds the whole screen. Order matters: settings are read first because the title and the
     * first request depend on them, and the adapter and observers are attached after that first
     * request is sent.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Language code is sent with every deal request.
        languageCode = BaseApplication.localeHelper.getLanguage();

        searchResultContainer.setVisibility(View.GONE);

        // Created here because the scroll listener below reads positions from this same manager.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        dealViewModel = ViewModelProviders.of(this).get(DealViewModel.class);
        CategoryViewModel categoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
        RegistrationViewModel registrationViewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);

        // Kept for the adapter and for the favourite check; it stays null when no profile is
        // stored.
        if (appPreferences.getUserProfile() != null) {
            userProfile = appPreferences.getUserProfile();
        }

        // Extras on the host activity's intent are read first; fragment arguments below can
        // override some of them (categories, categoryId, subCategoryIds).
        if (getActivity().getIntent().getExtras() != null) {
            if (getActivity().getIntent().getExtras().getString("FILTER_TEXT") != null) {
                filterText = getActivity().getIntent().getExtras().getString("FILTER_TEXT");
            }

            // The range and rate values are only taken when non-empty; Integer.valueOf makes a
            // non-numeric value throw NumberFormatException here.
            if (getActivity().getIntent().getExtras().getString("FILTER_UPPER_RANGE") != null && !getActivity().getIntent().getExtras().getString("FILTER_UPPER_RANGE").isEmpty()) {
                upperRange = getActivity().getIntent().getExtras().getString("FILTER_UPPER_RANGE");
                int filterUpperRange = Integer.valueOf(upperRange);
            }

            if (getActivity().getIntent().getExtras().getString("FILTER_LOWER_RANGE") != null && !getActivity().getIntent().getExtras().getString("FILTER_LOWER_RANGE").isEmpty()) {
                lowerRange = getActivity().getIntent().getExtras().getString("FILTER_LOWER_RANGE");
                int filterLowerRange = Integer.valueOf(lowerRange);
            }

            if (getActivity().getIntent().getExtras().getString("FILTER_UPPER_RATE") != null && !getActivity().getIntent().getExtras().getString("FILTER_UPPER_RATE").isEmpty()) {
                upperRate = getActivity().getIntent().getExtras().getString("FILTER_UPPER_RATE");
                int filterUpperRate = Integer.valueOf(upperRate);
            }

            if (getActivity().getIntent().getExtras().getString("FILTER_LOWER_RATE") != null && !getActivity().getIntent().getExtras().getString("FILTER_LOWER_RATE").isEmpty()) {
                lowerRate = getActivity().getIntent().getExtras().getString("FILTER_LOWER_RATE");
                int filterLowerRate = Integer.valueOf(lowerRate);
            }

            if (getActivity().getIntent().getExtras().getString("FILTER_RATING") != null) {
                // The rating string is parsed, truncated to int and stored in a float field; e.g.
                // "3.7" becomes 3 and then 3.0f.
                rating = (int) Double.parseDouble(getActivity().getIntent().getExtras().getString("FILTER_RATING"));
            }

            if (getActivity().getIntent().getExtras().getString("SEARCH_DEAL_TYPE") != null) {
                String searchDealType = getActivity().getIntent().getExtras().getString("SEARCH_DEAL_TYPE");
            }

            if (getActivity().getIntent().getExtras().getString("CITY_ID") != null) {
                cityId = getActivity().getIntent().getExtras().getString("CITY_ID");
            }

            if (getActivity().getIntent().getExtras().getString("MALL_ID") != null) {
                mallId = getActivity().getIntent().getExtras().getString("MALL_ID");
                // The mall id must be a decimal integer string, since Integer.parseInt throws on
                // anything else; it is stored both as the string and in mallIds.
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
                categories = getActivity().getIntent().getExtras().getParcelableArrayList("CATEGORY_DATA");
            }

            // getInt returns 0 for a missing key, so 0 is treated as "no category" and leaves the
            // default unchanged.
            if (getActivity().getIntent().getExtras().getInt("CATEGORY_ID") != 0) {
                categoryId = getActivity().getIntent().getExtras().getInt("CATEGORY_ID");
            }

            if (getActivity().getIntent().getExtras().getString("CATEGORY_NAME") != null) {
                String categoryName = getActivity().getIntent().getExtras().getString("CATEGORY_NAME");
            }

            if (getActivity().getIntent().getExtras().getString("SUB_CATEGORY_NAME") != null) {
                String subCategoryName = getActivity().getIntent().getExtras().getString("SUB_CATEGORY_NAME");
            }

            if (getActivity().getIntent().getExtras().getInt("DEAL_COUNT") != 0) {
                int count = getActivity().getIntent().getExtras().getInt("DEAL_COUNT");
            }

            // Replaces the default empty list with the caller's sub-category ids.
            if (getActivity().getIntent().getExtras().getIntegerArrayList("SUB_CAT_ID") != null) {
                subCategoryIds = getActivity().getIntent().getExtras().getIntegerArrayList("SUB_CAT_ID");
            }


        }

        // Fragment arguments are read after the intent extras, so where both carry CATEGORY_DATA,
        // CATEGORY_ID or SUB_CAT_ID, the argument value wins.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getString("SEARCH_FILTER_APPLIED") != null) {
                searchFilterApplied = bundle.getString("SEARCH_FILTER_APPLIED");
            }



            // In the "search_filter" case, only savedMallId, savedCompanyId, their lists and
            // searchSubCategoryIds are kept in fields; searchSubCategoryIds then becomes the id
            // list that fetchDeals and loadDeals send.
            if (!searchFilterApplied.isEmpty()) {
                if (searchFilterApplied.equalsIgnoreCase("search_filter")) {
                    if (bundle.getString("FILTER_TEXT") != null) {
                        String filterText = bundle.getString("FILTER_TEXT");
                    }

                    if (bundle.getString("FILTER_UPPER_RANGE") != null && !bundle.getString("FILTER_UPPER_RANGE").isEmpty()) {
                        String upperRange = bundle.getString("FILTER_UPPER_RANGE");
                    }

                    if (bundle.getString("FILTER_LOWER_RANGE") != null && !bundle.getString("FILTER_LOWER_RANGE").isEmpty()) {
                        String lowerRange = bundle.getString("FILTER_LOWER_RANGE");
                    }

                    if (bundle.getString("FILTER_UPPER_RATE") != null && !bundle.getString("FILTER_UPPER_RATE").isEmpty()) {
                        String upperRate = bundle.getString("FILTER_UPPER_RATE");
                    }

                    if (bundle.getString("FILTER_LOWER_RATE") != null && !bundle.getString("FILTER_LOWER_RATE").isEmpty()) {
                        String lowerRate = bundle.getString("FILTER_LOWER_RATE");
                    }

                    if (bundle.getString("FILTER_RATING") != null) {
                        double rating = Double.parseDouble(bundle.getString("FILTER_RATING"));
                    }

                    if (bundle.getString("SEARCH_DEAL_TYPE") != null) {
                        String dealType = bundle.getString("SEARCH_DEAL_TYPE");
                    }

                    if (bundle.getString("CITY_ID") != null) {
                        String city = bundle.getString("CITY_ID");
                    }

                    if (bundle.getString("MALL_ID") != null) {
                        savedMallId = bundle.getString("MALL_ID");
                        savedMallIds.add(Integer.parseInt(savedMallId));
                    }

                    if (bundle.getString("COMPANY_ID") != null) {
                        savedCompanyId = bundle.getString("COMPANY_ID");
                        savedCompanyIds.add(Integer.parseInt(savedCompanyId));
                    }

                    if (bundle.getString("LATITUDE") != null) {
                        String latitude = bundle.getString("LATITUDE");
                    }

                    if (bundle.getString("LONGITUDE") != null) {
                        String longitude = bundle.getString("LONGITUDE");
                    }

                    if (bundle.getParcelableArrayList("CATEGORY_DATA") != null) {
                        ArrayList<Category> categories = bundle.getParcelableArrayList("CATEGORY_DATA");
                    }

                    if (bundle.getInt("CATEGORY_ID") != 0) {
                        int categoryId = bundle.getInt("CATEGORY_ID");
                    }

                    if (bundle.getString("CATEGORY_NAME") != null) {
                        String categoryName = bundle.getString("CATEGORY_NAME");
                    }

                    if (bundle.getString("SUB_CATEGORY_NAME") != null) {
                        String subCategoryName = bundle.getString("SUB_CATEGORY_NAME");
                    }

                    if (bundle.getInt("DEAL_COUNT") != 0) {
                        int count = bundle.getInt("DEAL_COUNT");
                    }

                    if (bundle.getIntegerArrayList("SUB_CAT_ID") != null) {
                        searchSubCategoryIds = bundle.getIntegerArrayList("SUB_CAT_ID");

                    }
                }
            }


            // Read again outside the search block, so these three apply whether or not a search
            // filter is set.
            if (bundle.getParcelableArrayList("CATEGORY_DATA") != null) {
                categories = bundle.getParcelableArrayList("CATEGORY_DATA");
            }

            if (bundle.getInt("CATEGORY_ID") != 0) {
                categoryId = bundle.getInt("CATEGORY_ID");
            }

            if (bundle.getIntegerArrayList("SUB_CAT_ID") != null) {
                subCategoryIds = bundle.getIntegerArrayList("SUB_CAT_ID");
            }


            if (bundle.getString("CATEGORY") != null) {
                category = bundle.getString("CATEGORY");
            }

            if (bundle.getString("DEAL_TYPE") != null) {
                dealType = bundle.getString("DEAL_TYPE");
            }


            if (bundle.getString("TITLE_TYPE") != null) {
                titleType = bundle.getString("TITLE_TYPE");
            }

            if (bundle.getString("REDEEM_DEAL") != null) {
                redeemDeal = bundle.getString("REDEEM_DEAL");
            }

            // getBoolean returns false for a missing key, so homepage can only change from its
            // default here to true.
            if (bundle.getBoolean("HOMEPAGE")) {
                homepage = bundle.getBoolean("HOMEPAGE");
            }

        }

        // Any non-empty dealType calls setVisibleBarTitle(false), even when it matches none of the
        // four names and the title text is left as it was.
        if (!dealType.isEmpty()) {
            setVisibleBarTitle(false);
            if (dealType.equalsIgnoreCase("all")) {
                setBarTitleText(getString(R.string.listing_deal_title));
            } else if (dealType.equalsIgnoreCase("new")) {
                setBarTitleText(getString(R.string.listing_deal_new));
            } else if (dealType.equalsIgnoreCase("featured")) {
                setBarTitleText(getString(R.string.listing_deal_featured));
            } else if (dealType.equalsIgnoreCase("specialOffer")) {
                setBarTitleText("Special Offer");
            }
        }

        if (dealType.equalsIgnoreCase("new") && homepage) {
            sortField = "create_datetime";
        }






        // Checked after dealType, so when both are set, a "retailer" or "favourite" titleType sets
        // the final title text.
        if (!titleType.isEmpty()) {
            setVisibleBarTitle(false);
            if (titleType.equalsIgnoreCase("retailer")) {
                setBarTitleText(getString(R.string.botnav_deals));

            } else if (titleType.equalsIgnoreCase("favourite")) {
                setBarTitleText(getString(R.string.listing_deal_favourite));
            }

        }

        // Only when neither a deal type nor a title type is given does the screen use the search
        // title.
        if (dealType.isEmpty() && titleType.isEmpty()) {
            setBarTitleText(getResources().getString(R.string.search_title));
            setVisibleBarTitle(true);
        }


        // With category data, setupCategory sets the title from the matching category and sends
        // page 1 through fetchDeals; without it, the first page is requested directly here.
        if (categories != null && categories.size() > 0) {
            setupCategory(categoryId, categories);
        } else {
            pageNumber = 1;
            List<Integer> ids = new ArrayList<>();
            // This direct path always sends subCategoryIds, even when a search filter is applied,
            // unlike fetchDeals and loadDeals.
            ids.addAll(subCategoryIds);
            // When offline, no request is sent and the no-internet layout is shown; btn_refresh
            // below retries.
            if (AppUtils.isNetworkConnected(requireActivity())) {
                showNoInternet(false);
                if (appPreferences.getUserProfile() != null) {
                    // Flags chosen per user: retail_user sends (true, false); any other user sends
                    // (true, true), or (false, true) when the id is -1; with no profile,
                    // getPublicDeals is used.
                    if (appPreferences.getUserProfile().getUserType().equalsIgnoreCase("retail_user")) {
                        dealViewModel.getDeals(languageCode, true, false, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                    } else {
                        int user_id = appPreferences.getUserProfile().getUserId();
                        // -1 is the same user id that makes the favourite handler show a login
                        // message instead of toggling.
                        if (user_id != -1) {
                            dealViewModel.getDeals(languageCode, true, true, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                        } else {
                            dealViewModel.getDeals(languageCode, false, true, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                        }
                    }
                } else {
                    searchFilterApplied.isEmpty();
                    dealViewModel.getPublicDeals(languageCode, false, true, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                }
            } else {
                showNoInternet(true);
            }

        }


        // recycler view adapter...
        dealAdapter = new ListingDealAdapter(requireActivity(), deals, totalDeals, userProfile, redeemDeal, this, new ListingDealAdapter.BannerClickListener() {
            @Override
            public void onBannerClick(Deal deal, ImageView iv_promotion_img) {
                // Passes the deal and the image's transition name so the detail screen can run a
                // shared-element transition from the tapped image.
                Intent intent = new Intent(requireActivity(), MainDealDetailActivity.class);
                intent.putExtra("LISTING_DEAL", deal);
                intent.putExtra("DEAL_IMAGE_TRANSACTION", ViewCompat.getTransitionName(iv_promotion_img));
                ActivityOptionsCompat bundle = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(requireActivity(), iv_promotion_img, ViewCompat.getTransitionName(iv_promotion_img));
                startActivity(intent, bundle.toBundle());
            }
        }, new ListingDealAdapter.CallListener() {
            @Override
            public void onCallClick(Deal deal) {
                // Dials the deal's phone number only when the dialog confirms with true.
                Dialog calldialog = new CallDialog(requireActivity(), new CallDialog.CallConfirmListener() {
                    @Override
                    public void onConfirm(Boolean YesNo) {
                        if (YesNo) {
                            AppUtils.callNumber(requireActivity(), deal.getPhoneNumber());
                        }
                    }
                });

                // Transparent window background, so only the dialog layout's own background shows.
                calldialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                calldialog.show();
            }
        }, new ListingDealAdapter.LocationListener() {
            @Override
            public void onLocationClick(Deal deal) {
                // Builds a directions web URL with api=1 and destination "latitude,longitude"
                // (e.g. "25.2,55.3"); the empty path segment adds a trailing slash after "dir".
                Uri.Builder directionsBuilder = new Uri.Builder()
                        .scheme("https")
                        .authority("www.google.com")
                        .appendPath("maps")
                        .appendPath("dir")
                        .appendPath("")
                        .appendQueryParameter("api", "1")
                        .appendQueryParameter("destination", deal.getLatitude() + "," + deal.getLongitude());
                // ACTION_VIEW lets the system pick the app that opens the URL.
                startActivity(new Intent(Intent.ACTION_VIEW, directionsBuilder.build()));
            }
        }, new ListingDealAdapter.FavouriteListener() {
            @Override
            public void onFavouriteToggled(Deal deal) {
                // A stored user id of -1 gets a login message and no request; a null profile goes
                // on to the toggle.
                if (userProfile != null && userProfile.getUserId().intValue() == -1) {
                    Toast.makeText(getContext(), getResources().getString(R.string.login_esaad), Toast.LENGTH_SHORT).show();
                } else {
                    // Remembered so the favourite observer can record the result for this deal.
                    selectedDeal = deal;
                    dealViewModel.toggleFavourite(deal.getId(), deal.getCompanyId());
                }
            }
        }, new ListingDealAdapter.RedeemListener() {
            @Override
            public void onRedeem(Deal deal) {
                Intent intent = new Intent(getActivity(), SecondDetailActivity.class);
                Bundle bundle = new Bundle();
                // Finds the loaded deal with the same id; when several match, the last one wins,
                // and when none match, the deal from the previous redeem is sent.
                for (int i = 0; i < deals.size(); i++) {
                    if (deals.get(i).getId().equals(deal.getId())) {
                        subCategoryDeal = deals.get(i);
                    }
                }
                // The extra key is spelled as the detail screen reads it; REDEEM_VOUCHER true
                // marks the screen as opened for redeeming.
                bundle.putParcelable("SUB_CATAGORY_DEALS", subCategoryDeal);
                bundle.putBoolean("REDEEM_VOUCHER", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        // set the adapter to recycler view...
        dealRecyclerView.setHasFixedSize(true);
        dealRecyclerView.setLayoutManager(layoutManager);
        dealRecyclerView.setAdapter(dealAdapter);

        dealRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Only downward scrolls are checked. Paging starts when the last visible row reaches
            // the item count: e.g. with 12 items, first visible position 8 and 4 visible children,
            // 8 + 4 = 12 >= 12, so page 2 is requested.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.getChildCount();

                    if (hasMoreDeals) {
                        // Only runs while hasMoreDeals is true, which loadDeals clears, so one
                        // scroll burst sends a single request.
                        if ((firstVisibleItem + visibleItemCount >= totalItemCount)) {
                            Log.v("...", "Last Item Wow !");
                            //Do pagination.. i.e. fetch new data

                            if (AppUtils.isNetworkConnected(requireActivity())) {
                                pageNumber++;

                                // pageNumber is incremented only when the network is up, so a
                                // page that could not be requested is not skipped.
                                loadDeals(categoryId, subCategories, pageNumber, pageSize);
                            } else {
                                // Offline: the no-internet layout is shown and pageNumber is left
                                // as it was.
                                showNoInternet(true);
                            }
                        }
                    }

                }
            }
        });



        // Handles each page. The meta total updates totalDeals; a non-empty page is appended, or
        // replaces the list when it is page 1; an empty page ends paging and, on page 1, shows the
        // no-results layout. A null deal list changes nothing.
        dealViewModel.getDealsResponse().observe(getViewLifecycleOwner(), dealsResponse -> {

            if (dealsResponse != null) {
                if (dealsResponse.getMeta() != null) {
                    totalDeals = dealsResponse.getMeta().getTotalCount();
                }
                if (dealsResponse.getDeals() != null) {
                    if (dealsResponse.getDeals().size() > 0) {
                        if (pageNumber == 1) {
                            // A new list for page 1 keeps a re-run first request from duplicating
                            // earlier rows.
                            deals = new ArrayList<>();
                        }

                        hasMoreDeals = true;
                        no_search_layout.setVisibility(View.GONE);
                        deals.addAll(dealsResponse.getDeals());

                        // The server's flag is written to the stored favourite list for every
                        // loaded deal, not just the new page.
                        for (int i = 0; i < deals.size(); i++) {
                            if (deals.get(i).isFavourite()) {
                                addFavorite(deals.get(i));
                            } else {
                                removeFavorite(deals.get(i));
                            }
                        }
                    } else {
                        if (pageNumber == 1) {
                            no_search_layout.setVisibility(View.VISIBLE);
                        }

                        hasMoreDeals = false;
                    }
                    // Clears the adapter's loading flag before the list is redrawn.
                    dealAdapter.loading = false;

                    dealAdapter.replaceDeals(deals, totalDeals);
                }


            }

        });

        // After a favourite toggle, stores selectedDeal's current isFavourite flag in the id list,
        // then marks each loaded deal whose id is stored; this pass only sets flags to true and
        // never clears any.
        dealViewModel.getFavouriteResponse().observe(getViewLifecycleOwner(), favouritesResponse -> {

            if (favouritesResponse != null) {
                if (favouritesResponse.getData() != null) {
                    if (selectedDeal != null) {
                        if (selectedDeal.isFavourite()) {
                            addFavorite(selectedDeal);
                        } else {
                            removeFavorite(selectedDeal);
                        }

                        //getFavorite
                        for (int i = 0; i < appPreferences.getFavouriteDeals().size(); i++) {
                            for (int j = 0; j < deals.size(); j++) {
                                // Compares case-insensitively, while isFavorite compares exactly;
                                // for numeric id strings both give the same result.
                                if (appPreferences.getFavouriteDeals().get(i).equalsIgnoreCase(String.valueOf(deals.get(j).getId()))) {
                                    deals.get(j).setFavourite(true);
                                }
                            }
                        }

                        dealAdapter.replaceDeals(deals, totalDeals);
                    }
                }
            }

        });

        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts on whatever fragment sits in content_frame, and only when it is a
                // ListingDealFragment and the network is up.
                Fragment currentFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if ((currentFragment instanceof ListingDealFragment) && AppUtils.isNetworkConnected(requireActivity())) {
                    FragmentTransaction fragTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                    fragTransaction.detach(currentFragment);
                    // Detaching destroys the fragment's view; commitNow finishes that before
                    // attach is committed, and reattaching builds the view again, so onViewCreated
                    // re-reads settings and re-sends the first request.
                    fragTransaction.commitNow();
                    requireActivity().getSupportFragmentManager().beginTransaction().attach(currentFragment).commit();
                }
            }
        });
    }




    /**
     * Finds the category whose id matches, sets the title from it, takes its sub-categories and
     * clears their selected flags, then starts the list again from page 1 through fetchDeals.
     */
    private void setupCategory(Integer cat_Id, ArrayList<Category> categories) {
        subCategories = new ArrayList<>();
        String categoryPage = "";
        categoryId = cat_Id;
        for (int i = 0; i < categories.size(); i++) {
            if (categoryId == categories.get(i).getId()) {
                // When the CATEGORY argument is "category", the title is the category's name;
                // otherwise it comes from dealType, and an unmatched dealType only makes the title
                // visible.
                if (!category.isEmpty() && category.equalsIgnoreCase("category")) {
                    setVisibleBarTitle(false);
                    setBarTitleText(categories.get(i).getName());
                } else {
                    setVisibleBarTitle(true);
                    if (dealType.equalsIgnoreCase("new")) {
                        setVisibleBarTitle(false);
                        setBarTitleText(getString(R.string.listing_deal_new));
                    } else if (dealType.equalsIgnoreCase("feature")) {
                        setVisibleBarTitle(false);
                        setBarTitleText(getString(R.string.listing_deal_featured));
                    } else if (dealType.equalsIgnoreCase("specialOffer")) {
                        setVisibleBarTitle(false);
                        setBarTitleText("Special Offer");
                    }
                }
                categoryPage = categories.get(i).getColor();
                // subCategories stays the empty list set above when no category matches, and can
                // be null when the match has no sub-categories.
                subCategories = categories.get(i).getSubCategories();
                if (categories.get(i).getSubCategories() != null) {
                    for (int j = 0; j < categories.get(i).getSubCategories().size(); j++) {
                        categories.get(i).getSubCategories().get(j).setSelected(false);
                    }
                }
            }
        }


        if (categoryPage != null && !categoryPage.isEmpty()) {
            if (categoryPage.contains("#")) {
                categoryPage.replaceAll("#", "");
            } else {
                categoryPage = "#" + categoryPage;
            }
        }

        // Page 1 and an empty list must be set before fetchDeals, so the observer starts a fresh
        // list instead of appending.
        pageNumber = 1;
        deals = new ArrayList<Deal>();

        fetchDeals(categoryId, subCategories, pageNumber, pageSize);
        List<Integer> ids = new ArrayList<>();

        for (int i = 0; i < subCategoryIds.size(); i++) {
            ids.add(subCategoryIds.get(i));
        }
    }

    /**
     * Sends one page request. The id list is subCategoryIds, or searchSubCategoryIds when a search
     * filter is set. Unlike the first request in onViewCreated, there is no public request when no
     * profile is stored, and for a non-retail user without a search filter, categoryId picks the
     * second flag: e.g. user 42 with categoryId 5 sends (true, false), and with categoryId 0 sends
     * (true, true).
     */
    private void fetchDeals(int categoryId, List<SubCategory> subCategories, int pageNumber, int pageSize) {
        // Cleared before any branch, so an early return (no profile, offline) also leaves scroll
        // paging stopped until a non-empty page arrives.
        hasMoreDeals = false;

        if (searchFilterApplied.isEmpty()) {
            List<Integer> ids = new ArrayList<>();
            ids.addAll(subCategoryIds);
            if (AppUtils.isNetworkConnected(requireActivity())) {
                showNoInternet(false);
                if (appPreferences.getUserProfile() != null) {
                    if (appPreferences.getUserProfile().getUserType().equalsIgnoreCase("retail_user")) {
                        dealViewModel.getDeals(languageCode, true, false, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                        return;
                    }

                    int user_id = appPreferences.getUserProfile().getUserId();
                    if (user_id != -1) {
                        if (categoryId == 0) {
                            dealViewModel.getDeals(languageCode, true, true, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                        } else {
                            dealViewModel.getDeals(languageCode, true, false, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                        }
                    } else {
                        if (categoryId == 0) {
                            dealViewModel.getDeals(languageCode, false, true, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                        } else {
                            dealViewModel.getDeals(languageCode, false, false, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                        }
                    }

                } else {
                    // No stored profile: no request is sent and hasMoreDeals stays false.
                    return;
                }

            } else {
                showNoInternet(true);
                return;
            }
        } else {
            // With a search filter, the flags depend only on user type and id, not on categoryId.
            List<Integer> ids = new ArrayList<>();
            ids.addAll(searchSubCategoryIds);
            if (AppUtils.isNetworkConnected(requireActivity())) {
                showNoInternet(false);
                if (appPreferences.getUserProfile() != null) {
                    if (appPreferences.getUserProfile().getUserType().equalsIgnoreCase("retail_user")) {
                        dealViewModel.getDeals(languageCode, true, false, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                    } else {
                        int user_id = appPreferences.getUserProfile().getUserId();
                        if (user_id == -1) {
                            dealViewModel.getDeals(languageCode, false, true, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                        } else {
                            dealViewModel.getDeals(languageCode, true, true, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                        }
                    }

                } else {
                    return;
                }

            } else {
                showNoInternet(true);
                return;
            }
        }

    }

    /**
     * Requests a later page for the scroll listener, which has already incremented pageNumber. Its
     * branches match fetchDeals one for one, so a change to how a request is chosen in one needs
     * the same change in the other.
     */
    private void loadDeals(int categoryId, List<SubCategory> subCategories, int pageNumber, int pageSize) {
        hasMoreDeals = false;

        if (searchFilterApplied.isEmpty()) {
            List<Integer> ids = new ArrayList<>();
            ids.addAll(subCategoryIds);
            if (AppUtils.isNetworkConnected(requireActivity())) {
                showNoInternet(false);
                if (appPreferences.getUserProfile() != null) {
                    if (appPreferences.getUserProfile().getUserType().equalsIgnoreCase("retail_user")) {
                        dealViewModel.getDeals(languageCode, true, false, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                        return;
                    }

                    int user_id = appPreferences.getUserProfile().getUserId();
                    if (user_id != -1) {
                        if (categoryId == 0) {
                            dealViewModel.getDeals(languageCode, true, true, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                        } else {
                            dealViewModel.getDeals(languageCode, true, false, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                        }
                    } else {
                        if (categoryId == 0) {
                            dealViewModel.getDeals(languageCode, false, true, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                        } else {
                            dealViewModel.getDeals(languageCode, false, false, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                        }
                    }

                } else {
                    return;
                }

            } else {
                // Shows the no-internet layout; the page number passed in is not rolled back.
                showNoInternet(true);
                return;
            }
        } else {
            List<Integer> ids = new ArrayList<>();
            ids.addAll(searchSubCategoryIds);
            if (AppUtils.isNetworkConnected(requireActivity())) {
                showNoInternet(false);
                if (appPreferences.getUserProfile() != null) {
                    if (appPreferences.getUserProfile().getUserType().equalsIgnoreCase("retail_user")) {
                        dealViewModel.getDeals(languageCode, true, false, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                    } else {
                        int user_id = appPreferences.getUserProfile().getUserId();
                        if (user_id == -1) {
                            dealViewModel.getDeals(languageCode, false, true, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                        } else {
                            dealViewModel.getDeals(languageCode, true, true, dealType, filterText, lowerRange, upperRange, lowerRate, upperRate, rating, categoryId, ids, String.valueOf(pageNumber), String.valueOf(pageSize), sortField, sortOrder, cityId, latitude, longitude, mallId, companyIds, homepage);
                        }
                    }

                } else {
                    return;
                }

            } else {
                showNoInternet(true);
                return;
            }
        }

    }

    /**
     * Adds the deal's id string to the stored list unless it is already there; when the stored
     * list is null or empty, a new list holding just this id is saved.
     */
    private void addFavorite(Deal deal) {
        ArrayList<String> favourites;
        if (appPreferences.getFavouriteDeals() != null && appPreferences.getFavouriteDeals().size() > 0) {
            boolean isFavorite = isFavorite(String.valueOf(deal.getId()));
            if (isFavorite) {
                return;
            } else {
                // The list is taken from preferences, extended below and written back with
                // setFavouriteDeals.
                favourites = appPreferences.getFavouriteDeals();
            }
        } else {
            favourites = new ArrayList<>();
        }
        favourites.add(String.valueOf(deal.getId()));
        appPreferences.setFavouriteDeals(favourites);
    }


    /**
     * Removes the deal's id string from the stored list, doing nothing when the list is null,
     * empty or lacks the id.
     */
    private void removeFavorite(Deal deal) {
        if (appPreferences.getFavouriteDeals() != null && appPreferences.getFavouriteDeals().size() > 0) {
            boolean isFavorite = isFavorite(String.valueOf(deal.getId()));
            if (!isFavorite) {
                return;
            } else {
                ArrayList<String> favourites = appPreferences.getFavouriteDeals();
                // remove(Object) with a String drops the matching element, not an element at an
                // index.
                favourites.remove(String.valueOf(deal.getId()));
                appPreferences.setFavouriteDeals(favourites);
            }
        }
    }

    /**
     * Linear scan of the stored ids with an exact, case-sensitive string match; returns at the
     * first hit.
     */
    private boolean isFavorite(String s) {
        boolean isFound = false;
        for (String s1 : appPreferences.getFavouriteDeals()) {
            if (s1.toString().equals(s.toString())) {
                isFound = true;
                break;
            }
        }
        return isFound;
    }

    /**
     * Shows exactly one of the two: the deal content, or the no-internet layout with its refresh
     * button.
     */
    private void showNoInternet(boolean hasNoInternet) {
        if (hasNoInternet) {
            listingDealFragRL.setVisibility(View.GONE);
            no_internet_main.setVisibility(View.VISIBLE);
        } else {
            listingDealFragRL.setVisibility(View.VISIBLE);
            no_internet_main.setVisibility(View.GONE);
        }
    }




}
