/*
 * Drives a deal search-filter screen: it loads categories, countries, cities, malls and companies
 * through two view models, lets the user pick values through dialogs, a price range seekbar, a
 * rating bar and a title field, and on search packs the choices into a Bundle that starts
 * SecondDetailActivity. Each picker stores its object in a selected field and sets a matching
 * FilterApplied flag; the clear, reset and resume paths lower those flags, and the search click
 * reads only fields whose flag is set. The LiveData observers registered in onViewCreated refill
 * the lists whenever a fetch method runs. A country pick triggers a city fetch, and a city pick
 * triggers a mall fetch. onCreate must run first, since it sets languageCode, the view models and
 * the location client that later steps use.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnSuccessListener;
import gms.location.LocationServices;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.CategoryCache;
import alraro.esaad.ae.esaad_alraro.data.model.Category;
import alraro.esaad.ae.esaad_alraro.data.model.City2;
import alraro.esaad.ae.esaad_alraro.data.model.Company;
import alraro.esaad.ae.esaad_alraro.data.model.Country;
import alraro.esaad.ae.esaad_alraro.data.model.DealType;
import alraro.esaad.ae.esaad_alraro.data.model.Mall;
import alraro.esaad.ae.esaad_alraro.data.model.SubCategory;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.CategoryViewModel;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity;
import alraro.esaad.ae.esaad_alraro.ui.deal.category.FilterDialogCategoryListAdapter;
import alraro.esaad.ae.esaad_alraro.ui.deal.category.FilterSubCategoryListAdapter;
import alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch.dialog.DealTypeDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.CityDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.CompanyDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.CountryDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.MallDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener, DealTypeDialog.DealSelectionListener {

    RatingBar ratingBar;

    ImageView iv_deselect_cat;
    TextView tvRangeMax;
    TextView tvRangeMin;
    View deal_click;
    View country_click;
    View city_click, mall_click, company_click;


    TextView textViewSubCat;

    RelativeLayout rlInputSubCat;
    Button btn_search, btn_refresh, textViewClear;
    /**
     * Price range widget; every reset path puts its start values back to 0 and 100.
     */
    CrystalRangeSeekbar rangeSeekBarTextColorWithCode;
    EditText editTextTitle;
    LifecycleOwner lifecycleOwner;
    CategoryViewModel categoryViewModel;
    RegistrationViewModel filterViewModel;
    /**
     * Kept as an ArrayList because the search click passes it to putParcelableArrayList; the
     * selection flags on its Category and SubCategory objects are the state the search click
     * reads.
     */
    ArrayList<Category> categories;
    /**
     * The list the category adapter is built on; each category load or reset appends the current
     * categories to it.
     */
    List<Category> allCategories = new ArrayList<>();
    /**
     * Holds five fixed entries (ids -1, 1, 2, 3, 4) rebuilt on resume, reset and clear; getItem
     * finds the picked one by its display name.
     */
    private List<DealType> dealTypes = new ArrayList<>();
    /**
     * Sub categories currently shown; replaced with a new list on each category tap or reload.
     */
    List<SubCategory> subCategories;

    private List<Country> countries = new ArrayList<>();
    private List<City2> cities = new ArrayList<>();
    private List<Company> companies = new ArrayList<>();
    private List<Mall> malls = new ArrayList<>();

    RecyclerView recyclerViewSearchCategory;
    RecyclerView recyclerViewSearchSubCategory;

    FilterDialogCategoryListAdapter categoryAdapter;
    FilterSubCategoryListAdapter subCategoryAdapter;

    TextView textViewDealType, textViewCountry, textViewCity, textViewMall, textViewCompany;
    /**
     * Selected country, city, mall, company and deal type; each is only read at search time when
     * its FilterApplied flag is true.
     */
    Country selectedCountry;
    private City2 selectedCity;
    private Mall selectedMall;
    private Company selectedCompany;
    DealType selectedDealType;
    /**
     * 0 means no category is selected; a tap sets it to the tapped id and a second tap or the
     * deselect icon puts it back to 0.
     */
    int selectedCategoryId = 0;
    String selectedCategoryName = "";
    String selectedSubCategoryName = "";
    /**
     * Colour of the selected category, passed to the sub category adapter as its code.
     */
    String selectedSubCategoryCode;
    int selectedDealCount = 0;
    /**
     * Null until a category is loaded or tapped; the search click always rebuilds it from the
     * selection flags before sending it.
     */
    ArrayList<Integer> selectedSubCategoryIds = null;
    /**
     * Each flag marks that the user set that filter, so the search click adds the matching extra;
     * the seekbar, rating bar and pickers raise them.
     */
    boolean priceFilterApplied = false;
    boolean ratingFilterApplied = false;
    boolean countryFilterApplied = false;
    boolean cityFilterApplied = false;
    boolean mallFilterApplied = false;
    boolean dealTypeFilterApplied = false;
    boolean companyFilterApplied = false;
    /**
     * Created in onCreate; requestLocation reads the last known location from it.
     */
    private FusedLocationProviderClient locationClient;


    /**
     * Each dialog field is replaced by a new dialog on every click of its row.
     */
    private CountryDialog countryDialog;
    private CityDialog cityDialog;
    private MallDialog mallDialog;
    private CompanyDialog companyDialog;

    /**
     * Exactly one of these two layouts is visible at a time, chosen by setNoInternetVisible.
     */
    RelativeLayout searchFragmentRL, no_internet_main;

    NestedScrollView scrollViewSearch;

    /**
     * Set once in onCreate from the app locale helper and sent with every fetch.
     */
    String languageCode;

    /**
     * 0.0 stands for no location yet; the search click treats 0 or null as not fetched when the
     * nearest deal type is chosen.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;

    // Looks up the item of the given filter type by its display name
    private Object getItem(String name, String type) {
        // Returns the first item whose name equals the given name exactly (case-sensitive), or
        // null when nothing matches or the type is not one of the five strings; each branch
        // searches only its own list, so getItem("X", "CITY") walks cities alone. Callers cast the
        // result to the class that matches the type string.
        switch (type) {
            case "COUNTRY":
                for (Country item : countries) {
                    // Each item needs a non-null name, since equals is called on it.
                    if (item.getName().equals(name)) {
                        return item;
                    }
                }
                break;
            case "CITY":
                for (City2 item : cities) {
                    if (item.getName().equals(name)) {
                        return item;
                    }
                }
                break;
            case "MALL":
                for (Mall item : malls) {
                    if (item.getName().equals(name)) {
                        return item;
                    }
                }
                break;
            case "COMPANY":
                for (Company item : companies) {
                    if (item.getName().equals(name)) {
                        return item;
                    }
                }
                break;
            case "DEALTYPE":
                for (DealType item : dealTypes) {
                    if (item.getName().equals(name)) {
                        return item;
                    }
                }
                break;
        }
        return null;
    }

    private void setNoInternetVisible(boolean visible) {
        if (visible) {
            searchFragmentRL.setVisibility(View.GONE);
            no_internet_main.setVisibility(View.VISIBLE);
        } else {
            searchFragmentRL.setVisibility(View.VISIBLE);
            no_internet_main.setVisibility(View.GONE);
        }
    }

    private void loadCategories() {
        // Both loaders check the network first; when offline they only show the no-internet
        // layout, and the refresh button calls them again.
        if (AppUtils.isNetworkAvailable(getBaseActivity())) {
            setNoInternetVisible(false);
            // The result arrives through the getCategoriesData observer, which hides the progress
            // shown on the next line.
            categoryViewModel.fetchCategories(languageCode, CategoryCache.getInstance().getUserId());
            showProgress();
        } else {
            setNoInternetVisible(true);
        }
    }

    private void loadCountries() {
        if (AppUtils.isNetworkAvailable(getBaseActivity())) {
            setNoInternetVisible(false);
            // Countries and companies are requested together; their results land in the countries
            // and companies observers.
            filterViewModel.fetchCountries(languageCode);
            filterViewModel.fetchCompanies(languageCode, true);
        } else {
            setNoInternetVisible(true);
        }

    }

    private void requestLocation() {
        // Request code 1 is the one onRequestPermissionsResult checks; a granted result calls this
        // method again, which then takes the else branch.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    1
            );
        } else {
            // The last known location can be null, in which case latitude and longitude keep their
            // previous values (0.0 at first); the listener is bound to the activity's lifecycle.
            locationClient.getLastLocation()
                    .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    });
        }
    }


    @Override
    protected String getScreenName() {
        return "Search";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_search_filter;
    }

    private void resetFilters() {
        // Countries are emptied and fetched again; the countries observer refills the list with
        // the All entry first and reselects the UAE entry, which is how countryFilterApplied
        // returns to true, since this method does not touch that flag.
        countries.clear();
        loadCountries();

        cities.clear();

        ratingBar.setRating(0);
        // apply() pushes each start value to the widget; without it the thumbs would keep their
        // old positions.
        rangeSeekBarTextColorWithCode.setMinStartValue(0).apply();
        rangeSeekBarTextColorWithCode.setMaxStartValue(100).apply();

        editTextTitle.setText("");
        textViewDealType.setText("");
        textViewCity.setText("");
        textViewMall.setText("");
        textViewCompany.setText("");
        selectedCategoryName = "";
        selectedSubCategoryName = "";
        // Used below to mark every category and sub category as not selected.
        Boolean isSelected = false;

        companyFilterApplied = false;
        cityFilterApplied = false;
        mallFilterApplied = false;
        dealTypeFilterApplied = false;
        priceFilterApplied = false;
        ratingFilterApplied = false;

        // Deal type ids drive the search click: -1 All adds nothing, 1 sends new, 2 sends the
        // coordinates, 3 sends featured and 4 sends specialOffer; names come from string
        // resources, so getItem matches them by their localized text.
        DealType allDeal = new DealType();
        allDeal.setId(-1);
        allDeal.setName(getString(R.string.txt_all));

        DealType dealTypeNewest = new DealType();
        dealTypeNewest.setId(1);
        dealTypeNewest.setName(getString(R.string.search_newest));

        DealType dealTypeNearest = new DealType();
        dealTypeNearest.setId(2);
        dealTypeNearest.setName(getString(R.string.search_nearest));

        DealType dealTypeFeatured = new DealType();
        dealTypeFeatured.setId(3);
        dealTypeFeatured.setName(getString(R.string.search_featured));

        DealType dealTypeSpecialOffer = new DealType();
        dealTypeSpecialOffer.setId(4);
        dealTypeSpecialOffer.setName(getString(R.string.search_special_offer));

        dealTypes.clear();
        dealTypes.add(allDeal);
        dealTypes.add(dealTypeNewest);
        dealTypes.add(dealTypeNearest);
        dealTypes.add(dealTypeFeatured);
        dealTypes.add(dealTypeSpecialOffer);


        // Works only from the cache filled by the categories observer; when the cache is null or
        // empty, the category lists are left as they are.
        if (CategoryCache.getFilterCategories() != null) {
            if (CategoryCache.getFilterCategories().size() > 0) {
                categories = CategoryCache.getFilterCategories();

                if (categories != null) {
                    // Each pass clears the category flag before the inner check reads it, so the
                    // isSelected test never passes and selectedSubCategoryIds ends empty;
                    // subCategories also ends as a new empty list, so the sub category adapter is
                    // handed nothing.
                    for (int i = 0; i < categories.size(); i++) {
                        subCategories = new ArrayList<>();
                        selectedSubCategoryIds = new ArrayList<>();
                        selectedCategoryId = 0;
                        allCategories.add(categories.get(i));
                        categories.get(i).setSelected(isSelected);

                        if (categories.get(i).getSubCategories() != null) {
                            for (int j = 0; j < categories.get(i).getSubCategories().size(); j++) {
                                if (categories.get(i).isSelected()) {
                                    selectedSubCategoryIds.add(categories.get(i).getSubCategories().get(j).getId());
                                }
                                categories.get(i).getSubCategories().get(j).setSelected(isSelected);
                            }
                        }
                    }
                    // Back to the category row: sub category list and header hidden, category list
                    // shown.
                    recyclerViewSearchSubCategory.setVisibility(View.GONE);
                    recyclerViewSearchCategory.setVisibility(View.VISIBLE);

                    categoryAdapter.updateCategories(categories);
                    rlInputSubCat.setVisibility(View.GONE);
                    subCategoryAdapter.updateSubCategories(subCategories, null);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hides any progress shown by loadCategories, so it does not stay up when the fragment
        // detaches before the response arrives.
        hideProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();


        // The fetch is asynchronous, so the loop below works on the countries list from the
        // previous response, which is empty on the first resume.
        loadCountries();

        if (countries.size() > 0) {
            for (int i = 0; i < countries.size(); i++) {
                // The code match ignores case; if several entries matched, the last one would end
                // up selected and its cities fetched.
                if (countries.get(i).getCode() != null && countries.get(i).getCode().equalsIgnoreCase("UAE")) {
                    filterViewModel.fetchCities(languageCode, countries.get(i).getId().toString());
                    textViewCountry.setText(countries.get(i).getName());
                    selectedCountry = countries.get(i);
                    countryFilterApplied = true;
                }
            }
        }

        // Unlike resetFilters, this path leaves the rating bar and ratingFilterApplied as they
        // are.
        cities.clear();

        rangeSeekBarTextColorWithCode.setMinStartValue(0).apply();
        rangeSeekBarTextColorWithCode.setMaxStartValue(100).apply();
        // For Arabic the seekbar is mirrored horizontally, while onViewCreated sets an RTL layout
        // direction for English.
        if (BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("ar")) {
            rangeSeekBarTextColorWithCode.setScaleX(-1f);
        }

        textViewDealType.setText("");
        textViewCity.setText("");
        textViewMall.setText("");
        textViewCompany.setText("");
        selectedCategoryName = "";
        selectedSubCategoryName = "";

        companyFilterApplied = false;
        cityFilterApplied = false;
        mallFilterApplied = false;
        dealTypeFilterApplied = false;
        priceFilterApplied = false;

        DealType allDeal = new DealType();
        allDeal.setId(-1);
        allDeal.setName(getString(R.string.txt_all));

        DealType dealTypeNewest = new DealType();
        dealTypeNewest.setId(1);
        dealTypeNewest.setName(getString(R.string.search_newest));

        DealType dealTypeNearest = new DealType();
        dealTypeNearest.setId(2);
        dealTypeNearest.setName(getString(R.string.search_nearest));

        DealType dealTypeFeatured = new DealType();
        dealTypeFeatured.setId(3);
        dealTypeFeatured.setName(getString(R.string.search_featured));

        DealType dealTypeSpecialOffer = new DealType();
        dealTypeSpecialOffer.setId(4);
        dealTypeSpecialOffer.setName(getString(R.string.search_special_offer));

        dealTypes.clear();
        dealTypes.add(allDeal);
        dealTypes.add(dealTypeNewest);
        dealTypes.add(dealTypeNearest);
        dealTypes.add(dealTypeFeatured);
        dealTypes.add(dealTypeSpecialOffer);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores any permission result that did not come from requestLocation.
        if (requestCode != 1)
            return;
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // With permission granted, requestLocation now reads the last location; on refusal
            // only the deal type text is cleared.
            requestLocation();
        } else {
            Toast.makeText(getActivity(), getString(R.string.txt_grant_location), Toast.LENGTH_LONG).show();
            textViewDealType.setText("");
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Adds the menu that holds the clear-all action; it only appears after
        // setHasOptionsMenu(true), which a change to any filter triggers.
        inflater.inflate(R.menu.menu_search_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.filter_search));
        // Underlines the text that shows the current price range values.
        tvRangeMax.setPaintFlags(tvRangeMax.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvRangeMin.setPaintFlags(tvRangeMin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        rlInputSubCat.setVisibility(View.GONE);
        btn_search.setOnClickListener(this);
        textViewClear.setOnClickListener(this);
        // With IME_ACTION_NEXT, the editor listener below hides the keyboard; it returns false so
        // the system still handles the action.
        editTextTitle.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        // Starts with no sub category ids until a category is loaded or tapped.
        selectedSubCategoryIds = null;

        if (languageCode.equalsIgnoreCase("en")) {
            rangeSeekBarTextColorWithCode.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        cities = new ArrayList<>();

        editTextTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the menu; clearing the text does not hide it again.
                if (s.length() > 0) {
                    setHasOptionsMenu(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editTextTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    AppUtils.hideKeyboard(getBaseActivity());
                    return false;
                }
                return false;
            }

        });
        // Rebuilds the countries list with an All entry first (id -1, code "-1"), which the
        // country dialog and the search click treat as no country; a country whose code matches
        // UAE in any case is then selected and its cities fetched.
        filterViewModel.getCountriesData().observe(this, countryResponse -> {

            Country countryAll = new Country();
            countryAll.setId(-1);
            countryAll.setCode("-1");
            countryAll.setName(getString(R.string.txt_all));

            countries.clear();
            countries.add(countryAll);
            // A null country list leaves only the All entry.
            if (countryResponse.getCountries() != null)
                countries.addAll(countryResponse.getCountries());

            if (countries.size() > 0) {
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).getCode() != null && countries.get(i).getCode().equalsIgnoreCase("UAE")) {
                        filterViewModel.fetchCities(languageCode, countries.get(i).getId().toString());
                        textViewCountry.setText(countries.get(i).getName());
                        countryFilterApplied = true;
                        selectedCountry = countries.get(i);
                    }
                }
            }
        });

        filterViewModel.getCitiesData().observe(this, cityResponse -> {

            // Replaces the cities list with the response list and resets the city pick, since a
            // new country's cities invalidate the old choice.
            cities = cityResponse.getCities();
            cityFilterApplied = false;
            textViewCity.setText(getString(R.string.search_select_city));

        });


        loadCategories();

        // Stores the response in CategoryCache and reads it back, marks every category and sub
        // category as not selected, and hands the result to both adapters; the progress shown by
        // loadCategories is hidden first in every case.
        categoryViewModel.getCategoriesData().observe(this, categoryResponse -> {
            hideProgress();
            if (categoryResponse != null) {
                categories = categoryResponse.getCategories();
                CategoryCache.setFilterCategories(categories);
                if (CategoryCache.getFilterCategories() != null) {
                    if (CategoryCache.getFilterCategories().size() > 0) {
                        categories = CategoryCache.getFilterCategories();
                        if (categories != null) {
                            for (int i = 0; i < categories.size(); i++) {
                                subCategories = new ArrayList<>();
                                selectedSubCategoryIds = new ArrayList<>();
                                allCategories.add(categories.get(i));
                                categories.get(i).setSelected(false);
                                if (categories.get(i).getSubCategories() != null) {
                                    for (int j = 0; j < categories.get(i).getSubCategories().size(); j++) {
                                        if (categories.get(i).isSelected()) {
                                            selectedSubCategoryIds.add(categories.get(i).getSubCategories().get(j).getId());
                                        }
                                        categories.get(i).getSubCategories().get(j).setSelected(false);
                                    }
                                }
                            }
                            recyclerViewSearchSubCategory.setVisibility(View.GONE);
                            categoryAdapter.updateCategories(categories);
                            subCategoryAdapter.updateSubCategories(subCategories, null);
                        }
                    }
                }
            }
        });

        // The companies and malls lists are only replaced when a response object arrives; a null
        // response keeps the previous list.
        filterViewModel.getCompaniesData().observe(this, companyResponse -> {
            if (companyResponse != null) {
                companies = companyResponse.getCompanies();
            }

        });

        filterViewModel.getMallsData().observe(this, mallResponse -> {
            if (mallResponse != null) {
                malls = mallResponse.getMalls();
            }

        });

        deal_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the location before the dialog opens so coordinates can be ready if
                // nearest is picked.
                requestLocation();
                DealTypeDialog dialog = new DealTypeDialog();
                dialog.selectionType = "DEALTYPE";
                dialog.dialogTitle = getString(R.string.search_choose_deal);

                // The dialog reports its choice back through onItemSelected on this fragment, with
                // request code 300.
                dialog.setTargetFragment(SearchFragment.this, 300);

                if (SearchFragment.this.getFragmentManager() != null)
                    dialog.show(getFragmentManager(), "Demo Dialog");
            }
        });
        country_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The country dialog uses the countries list as filled by the observer, All entry
                // included.
                countryDialog = new CountryDialog(getActivity(), countries, new CountryDialog.CountrySelectListener() {
                    @Override
                    public void onCountrySelected(Country country) {
                        // Code "-1" is the All entry: the city pick is dropped, the city row
                        // disabled and cities emptied; any other country fetches its cities and
                        // re-enables the city row.
                        if (country.getCode() != null && country.getCode().equalsIgnoreCase("-1")) {
                            cityFilterApplied = false;
                            countryFilterApplied = false;
                            textViewCity.setText("");
                            textViewCountry.setText(getString(R.string.txt_all));
                            textViewCity.setEnabled(false);
                            cities.clear();

                        } else {
                            filterViewModel.fetchCities(languageCode, country.getId().toString());
                            cityFilterApplied = false;
                            countryFilterApplied = true;
                            textViewCountry.setText(country.getName());
                            textViewCity.setEnabled(true);
                            selectedCountry = country;
                            // Cities are emptied until the fetched list arrives through the cities
                            // observer, so the city row shows the select-country toast meanwhile.
                            cities.clear();

                        }

                    }
                });
                countryDialog.show();

            }
        });

        city_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty cities list means a country was chosen and its cities arrived;
                // otherwise the user is told to pick a country.
                if (cities.size() > 0) {
                    cityDialog = new CityDialog(getActivity(), cities, new CityDialog.CitySelectListener() {
                        @Override
                        public void onCitySelected(City2 city) {
                            cityFilterApplied = true;
                            setHasOptionsMenu(true);
                            selectedCity = city;
                            textViewCity.setText(city.getName());
                            // Each city pick fetches that city's malls, which replace the malls
                            // list when they arrive.
                            filterViewModel.fetchMalls(city.getId().toString(), true);
                        }
                    });
                    cityDialog.show();
                } else {
                    Toast.makeText(getBaseActivity(), getString(R.string.search_select_country), Toast.LENGTH_LONG).show();
                }
            }
        });


        mall_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Malls need both a loaded city list and a picked city; the malls list is whatever
                // the last mall response held.
                if (cities.size() > 0 && cityFilterApplied) {
                    if (malls.size() > 0) {
                        mallDialog = new MallDialog(getActivity(), malls, new MallDialog.MallSelectListener() {
                            @Override
                            public void onMallSelected(Mall mall) {
                                textViewMall.setText(mall.getName());
                                selectedMall = mall;
                                mallFilterApplied = true;
                                setHasOptionsMenu(true);
                            }
                        });
                        mallDialog.show();
                    } else {
                        Toast.makeText(getBaseActivity(), getString(R.string.search_mall_not_exist), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getBaseActivity(), getString(R.string.search_select_country), Toast.LENGTH_LONG).show();
                }
            }
        });
        company_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The company list comes from the fetch made in loadCountries, with no country or
                // city restriction.
                companyDialog = new CompanyDialog(getActivity(), companies, new CompanyDialog.CompanySelectListener() {
                    @Override
                    public void onCompanySelected(Company company) {
                        textViewCompany.setText(company.getName());
                        selectedCompany = company;
                        companyFilterApplied = true;
                        setHasOptionsMenu(true);
                    }
                });
                companyDialog.show();
            }
        });


        // Both rows scroll horizontally; only the sub category row is marked fixed-size.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerViewSearchSubCategory.setHasFixedSize(true);
        recyclerViewSearchSubCategory.setLayoutManager(layoutManager);


        LinearLayoutManager layoutCategoryManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        recyclerViewSearchCategory.setLayoutManager(layoutCategoryManager);

        // Each sub category tap flips that object's own selected flag; the search click later
        // reads those flags from categories.
        subCategoryAdapter = new FilterSubCategoryListAdapter(getBaseActivity(), subCategories, selectedSubCategoryCode, lifecycleOwner, new FilterSubCategoryListAdapter.OnSubCategorySelectedListener() {
            @Override
            public void onSubCategorySelected(SubCategory subCategory) {
                subCategory.setSelected(!subCategory.isSelected());
            }
        });

        recyclerViewSearchSubCategory.setAdapter(subCategoryAdapter);
        // Tapping a category hides the category row and shows a header with its name and deal
        // count, e.g. a category named Food with 12 deals reads "Food(12)".
        categoryAdapter = new FilterDialogCategoryListAdapter(getBaseActivity(), allCategories, lifecycleOwner, new FilterDialogCategoryListAdapter.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(Category category) {
                recyclerViewSearchCategory.setVisibility(View.GONE);
                textViewSubCat.setText(category.getName() + "(" + category.getDealCount() + ")");
                rlInputSubCat.setVisibility(View.VISIBLE);

                subCategories = new ArrayList<>();
                selectedSubCategoryIds = new ArrayList<>();
                // The tapped id is searched for in categories, which holds the same objects the
                // adapter shows.
                selectedCategoryId = category.getId();

                if (categories != null) {
                    for (int j = 0; j < categories.size(); j++) {
                        if (selectedCategoryId == categories.get(j).getId()) {
                            // Tapping an unselected category selects it and shows its sub categories; tapping it again deselects it
                            if (!categories.get(j).isSelected()) {
                                recyclerViewSearchSubCategory.setVisibility(View.VISIBLE);
                                // Clears the other categories first so that only the tapped
                                // category remains selected.
                                deselectOtherCategories(categories, selectedCategoryId);
                                categories.get(j).setSelected(true);

                                categoryAdapter.updateCategories(categories);
                                // The category colour is passed as the code that styles the sub
                                // category row.
                                selectedSubCategoryCode = categories.get(j).getColor();
                                subCategories = categories.get(j).getSubCategories();
                                subCategoryAdapter.updateSubCategories(subCategories, selectedSubCategoryCode);

                                // Starts every new pick with no sub category selected.
                                if (categories.get(j).getSubCategories() != null) {
                                    for (int k = 0; k < categories.get(j).getSubCategories().size(); k++) {
                                        categories.get(j).getSubCategories().get(k).setSelected(false);
                                    }
                                }
                            } else {
                                // Second tap on the selected category: deselects it, empties the
                                // sub category row and resets the id and the sub category ids.
                                recyclerViewSearchSubCategory.setVisibility(View.GONE);
                                categories.get(j).setSelected(false);
                                subCategories = new ArrayList<>();
                                selectedCategoryId = 0;
                                selectedSubCategoryIds = null;
                                subCategoryAdapter.updateSubCategories(subCategories, "AAAAAA");
                            }
                        }
                    }
                }
            }
        });

        recyclerViewSearchCategory.setAdapter(categoryAdapter);

        // Deselects the current category and returns to the category row; the flags on its sub
        // categories are left as they were.
        iv_deselect_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categories != null) {
                    for (int i = 0; i < categories.size(); i++) {
                        if (selectedCategoryId == categories.get(i).getId()) {
                            categories.get(i).setSelected(false);
                            selectedCategoryId = 0;
                        }
                    }
                }
                recyclerViewSearchSubCategory.setVisibility(View.GONE);
                recyclerViewSearchCategory.setVisibility(View.VISIBLE);
                rlInputSubCat.setVisibility(View.GONE);

            }
        });

        // Any thumb move marks the price filter as applied and shows the current values in the
        // range labels.
        rangeSeekBarTextColorWithCode.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                priceFilterApplied = true;
                setHasOptionsMenu(true);
                tvRangeMax.setText(maxValue.toString());
                tvRangeMin.setText(minValue.toString());
            }
        });


        // Any rating change marks the rating filter; a rating of 0 still adds no rate extras at
        // search time.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                ratingFilterApplied = true;
                setHasOptionsMenu(true);
            }
        });

        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries both loads after a no-internet screen.
                loadCategories();
                loadCountries();
            }
        });

    }

    @Override
    public void onItemSelected(String name, String type) {
        switch (type) {
            case "DEALTYPE":
                textViewDealType.setText(name);
                selectedDealType = (DealType) getItem(name, type);
                dealTypeFilterApplied = true;
                setHasOptionsMenu(true);
                break;
            case "COUNTRY":
                textViewCountry.setText(name);
                Country country = (Country) getItem(name, type);
                // Cities are fetched for the picked country, any earlier city pick is dropped, and
                // the list is emptied until the new one arrives.
                filterViewModel.fetchCities(languageCode, country.getId().toString());
                cityFilterApplied = false;
                countryFilterApplied = true;
                selectedCountry = (Country) getItem(name, type);
                textViewCity.setEnabled(true);
                cities.clear();
                break;
            case "CITY":
                textViewCity.setText(name);
                selectedCity = (City2) getItem(name, type);
                // A city pick fetches that city's malls, as the city dialog does.
                filterViewModel.fetchMalls(selectedCity.getId().toString(), true);
                cityFilterApplied = true;
                break;
            case "MALL":
                textViewMall.setText(name);
                selectedMall = (Mall) getItem(name, type);
                mallFilterApplied = true;
                break;
            case "COMPANY":
                textViewCompany.setText(name);
                selectedCompany = (Company) getItem(name, type);
                companyFilterApplied = true;
                break;
        }
    }

    public void deselectOtherCategories(List<Category> categories, int currentCategoryId) {
        // Once an id that differs from the current one is met, the local id becomes 0, so from
        // then on every category with a non-zero id is cleared, the current one included; the
        // caller sets the tapped category selected right after this returns, so only it stays
        // selected.
        for (int j = 0; j < categories.size(); j++) {
            if (currentCategoryId != categories.get(j).getId()) {
                categories.get(j).setSelected(false);
                currentCategoryId = 0;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clear all resets every filter through resetFilters, then lets the base class handle the
        // item as well.
        if (item.getItemId() == R.id.action_clear_all) {
            resetFilters();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the menu hidden until the user changes a filter.
        setHasOptionsMenu(false);
        languageCode = BaseApplication.localeHelper.getLanguage();
        // Both view models are scoped to this fragment, so their LiveData lasts only as long as
        // this fragment.
        categoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
        filterViewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);


        if (CategoryCache.getCategories() != null) {
            CategoryCache.getCategories().size();
        }
        locationClient = LocationServices.getFusedLocationProviderClient(getBaseActivity());
    }

    @Override
    public void onClick(View view) {
        // Only the search and clear buttons register this fragment as their listener.
        switch (view.getId()) {
            case R.id.btn_search:
                long minValue = 0;
                long maxValue = 0;
                int maxRate = 0;
                int minRate = 0;

                String filter_lowerRange = "";
                String filter_upperRange = "";

                String filter_lowerRate = "";
                String filter_upperRate = "";

                // Price extras are sent only after the seekbar has moved; otherwise both stay
                // empty strings. The casts assume the seekbar reports Long values.
                if (priceFilterApplied) {
                    minValue = (Long) rangeSeekBarTextColorWithCode.getSelectedMinValue();
                    maxValue = (Long) rangeSeekBarTextColorWithCode.getSelectedMaxValue();

                    filter_lowerRange = String.valueOf(minValue);
                    filter_upperRange = String.valueOf(maxValue);
                }

                if (ratingFilterApplied) {
                    // The int cast drops the fraction, e.g. 3.5 stars gives an upper rate of 3 and
                    // a lower rate of 0; a rating under 1 gives 0 and adds no rate values.
                    maxRate = (int) ratingBar.getRating();
                    minRate = 0;
                    if (maxRate != 0) {
                        filter_upperRate = String.valueOf(maxRate);
                        filter_lowerRate = String.valueOf(minRate);
                    }
                }

                String filter_text = editTextTitle.getText().toString();

                // Rebuilds the ids from the selection flags: for a selected category with sub
                // categories 5, 6 and 7 where only 6 is selected, the list is [6]; with none
                // selected it becomes [5, 6, 7]. selectedSubCategoryName ends as the last selected
                // sub category's name.
                selectedSubCategoryIds = new ArrayList<>();
                if (categories != null) {
                    for (int j = 0; j < categories.size(); j++) {
                        if (categories.get(j).isSelected()) {
                            selectedCategoryId = categories.get(j).getId();
                            selectedCategoryName = categories.get(j).getName();
                            selectedDealCount = categories.get(j).getDealCount();
                            if (categories.get(j).getSubCategories() != null) {
                                for (int k = 0; k < categories.get(j).getSubCategories().size(); k++) {
                                    if (categories.get(j).getSubCategories().get(k).isSelected()) {
                                        selectedSubCategoryIds.add(categories.get(j).getSubCategories().get(k).getId());
                                        selectedSubCategoryName = categories.get(j).getSubCategories().get(k).getName();
                                    }
                                }
                            }
                            // No sub category picked: search in all sub categories of the selected category
                            if (selectedSubCategoryIds.size() <= 0 && categories.get(j).getSubCategories() != null) {
                                for (int k = 0; k < categories.get(j).getSubCategories().size(); k++) {
                                    selectedSubCategoryIds.add(categories.get(j).getSubCategories().get(k).getId());
                                }
                            }
                        }
                    }
                }

                Intent intent = new Intent(getContext(), SecondDetailActivity.class);
                Bundle mainBundle = new Bundle();

                // The category id extra is always 0; the chosen category reaches the next screen
                // through SUB_CAT_ID, the names and CATEGORY_DATA.
                mainBundle.putInt("CATEGORY_ID", 0);
                mainBundle.putString("CATEGORY_NAME", selectedCategoryName);
                mainBundle.putString("SUB_CATEGORY_NAME", selectedSubCategoryName);
                mainBundle.putInt("DEAL_COUNT", selectedDealCount);
                mainBundle.putIntegerArrayList("SUB_CAT_ID", selectedSubCategoryIds);
                // Sends the whole category list with its selection flags.
                mainBundle.putParcelableArrayList("CATEGORY_DATA", categories);

                mainBundle.putString("FILTER_LOWER_RANGE", filter_lowerRange);
                mainBundle.putString("FILTER_UPPER_RANGE", filter_upperRange);
                mainBundle.putString("FILTER_LOWER_RATE", filter_lowerRate);
                mainBundle.putString("FILTER_UPPER_RATE", filter_upperRate);
                mainBundle.putString("FILTER_TEXT", filter_text);

                if (dealTypeFilterApplied) {
                    if (selectedDealType.getId() == 1) {
                        mainBundle.putString("SEARCH_DEAL_TYPE", "new");
                    } else if (selectedDealType.getId() == 2) {
                        // A coordinate of exactly 0 counts as not fetched: the deal type is
                        // dropped, the user is told, and the method returns without starting the
                        // activity.
                        if (latitude == null || latitude == 0 || longitude == null || longitude == 0) {
                            textViewDealType.setText("");
                            Toast.makeText(getContext(), R.string.txt_location_not_fetched, Toast.LENGTH_LONG).show();
                            dealTypeFilterApplied = false;
                            return;
                        } else {
                            // Nearest sends only the coordinates and no SEARCH_DEAL_TYPE value.
                            mainBundle.putString("LATITUDE", String.valueOf(latitude));
                            mainBundle.putString("LONGITUDE", String.valueOf(longitude));
                        }
                    } else if (selectedDealType.getId() == 3) {
                        mainBundle.putString("SEARCH_DEAL_TYPE", "featured");
                    } else if (selectedDealType.getId() == 4) {
                        mainBundle.putString("SEARCH_DEAL_TYPE", "specialOffer");
                    }
                }

                // The All country (id -1) adds no country id even when its flag is set.
                if (countryFilterApplied && selectedCountry.getId() != -1) {
                    mainBundle.putString("COUNTRY_ID", selectedCountry.getId().toString());
                }

                // City, mall and company ids are added only when their flags are set, and each
                // picker sets the object together with its flag.
                if (cityFilterApplied) {
                    mainBundle.putString("CITY_ID", selectedCity.getId().toString());
                }
                if (mallFilterApplied) {
                    mainBundle.putString("MALL_ID", selectedMall.getId().toString());
                }
                if (companyFilterApplied) {
                    mainBundle.putString("COMPANY_ID", selectedCompany.getId().toString());
                }
                // This flag is always true here, whatever filters were chosen.
                mainBundle.putBoolean("FILTER_APPLIED", true);
                intent.putExtras(mainBundle);
                getBaseActivity().startActivity(intent);
                // Replaces the default activity transition with a fade.
                getBaseActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.textViewClear:
                // Unlike resetFilters, this path also clears the country text and flag, leaves the
                // company text and flag, and does not move the seekbar.
                textViewCountry.setText("");
                textViewCity.setText("");
                textViewMall.setText("");
                editTextTitle.setText("");
                textViewDealType.setText("");

                countryFilterApplied = false;
                cityFilterApplied = false;
                mallFilterApplied = false;
                dealTypeFilterApplied = false;
                priceFilterApplied = false;
                ratingFilterApplied = false;

                DealType allDeal = new DealType();
                allDeal.setId(-1);
                allDeal.setName(getString(R.string.txt_all));

                DealType dealTypeNewest = new DealType();
                dealTypeNewest.setId(1);
                dealTypeNewest.setName(getString(R.string.search_newest));

                DealType dealTypeNearest = new DealType();
                dealTypeNearest.setId(2);
                dealTypeNearest.setName(getString(R.string.search_nearest));

                DealType dealTypeFeatured = new DealType();
                dealTypeFeatured.setId(3);
                dealTypeFeatured.setName(getString(R.string.search_featured));

                DealType dealTypeSpecialOffer = new DealType();
                dealTypeSpecialOffer.setId(4);
                dealTypeSpecialOffer.setName(getString(R.string.search_special_offer));

                dealTypes.clear();
                dealTypes.add(allDeal);
                dealTypes.add(dealTypeNewest);
                dealTypes.add(dealTypeNearest);
                dealTypes.add(dealTypeFeatured);
                dealTypes.add(dealTypeSpecialOffer);

                ratingBar.setRating(0);

                // Reloads from CategoryCache.getCategories rather than the filter categories that
                // resetFilters uses, and marks every category and sub category as not selected, so
                // selectedSubCategoryIds ends empty.
                if (CategoryCache.getCategories() != null) {
                    if (CategoryCache.getCategories().size() > 0) {
                        categories = CategoryCache.getCategories();

                        if (categories != null) {
                            for (int i = 0; i < categories.size(); i++) {
                                subCategories = new ArrayList<>();
                                selectedSubCategoryIds = new ArrayList<>();
                                allCategories.add(categories.get(i));
                                categories.get(i).setSelected(false);
                                if (categories.get(i).getSubCategories() != null) {
                                    for (int j = 0; j < categories.get(i).getSubCategories().size(); j++) {
                                        if (categories.get(i).isSelected()) {
                                            selectedSubCategoryIds.add(categories.get(i).getSubCategories().get(j).getId());
                                        }
                                        categories.get(i).getSubCategories().get(j).setSelected(false);
                                    }
                                }
                            }
                            // The sub category row is hidden and both adapters get the reset
                            // lists.
                            recyclerViewSearchSubCategory.setVisibility(View.GONE);
                            categoryAdapter.updateCategories(categories);
                            subCategoryAdapter.updateSubCategories(subCategories, null);
                        }
                    }
                }

                break;
        }
    }
}
