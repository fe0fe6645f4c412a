/*
 * Lets the user build a deal search from free text, a discount range, a minimum rating, a deal
 * type, a location (country, city, mall), a company and a category with its subcategories. On
 * search, it packs the choices into a Bundle and swaps in a SearchResultFragment. Arguments may
 * carry an earlier filter: each supplied value hides its input, and that stored value wins over
 * fresh input when the new Bundle is built. Lists arrive through view-model LiveData observers. A
 * country choice loads its cities and a city choice loads its malls, with boolean flags recording
 * what has been picked.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import alraro.esaad.ae.esaad_alraro.data.model.Company;
import alraro.esaad.ae.esaad_alraro.data.model.Country;
import alraro.esaad.ae.esaad_alraro.data.model.DealType;
import alraro.esaad.ae.esaad_alraro.data.model.Mall;
import alraro.esaad.ae.esaad_alraro.data.model.SubCategory;
import alraro.esaad.ae.esaad_alraro.data.model.City2;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.deal.category.FilterDialogCategoryListAdapter;
import alraro.esaad.ae.esaad_alraro.ui.deal.category.FilterSubCategoryListAdapter;
import alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch.dialog.DealTypeDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.CityDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.CompanyDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.CountryDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.MallDialog;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.CategoryViewModel;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker dialogs report back through onItemSelected with a display name and a type string. The
 * listener wired in deal_click handles the same choices directly.
 */
public class SearchFilterFragment extends BaseFragment implements View.OnClickListener, DealTypeDialog.DealSelectionListener {
    RecyclerView recyclerViewSearchCategory, recyclerViewSearchSubCategory;
    RelativeLayout rlInputSubCat;
    FilterDialogCategoryListAdapter categoryAdapter;
    /**
     * Handed to the category adapter at construction, then filled by appending in the categories
     * observer, so the adapter shows whatever that observer adds.
     */
    List<Category> allCategories = new ArrayList<>();
    RelativeLayout deal_type_container, country_container, city_container, mall_container, company_container;
    View country_click, city_click, mall_click, company_click, deal_click;
    private CountryDialog countryDialog;
    private CityDialog cityDialog;
    private MallDialog mallDialog;
    private CompanyDialog companyDialog;
    /**
     * The three selected* objects below are set by the dialogs and read in onClick only while the
     * matching *Selected flag is true.
     */
    private City2 selectedCity;
    private Mall selectedMall;
    private Company selectedCompany;

    /**
     * Rebuilt in onResume. findSelectedItem matches dialog names against this list, so names must
     * stay unique.
     */
    private List<DealType> dealTypes = new ArrayList<>();
    /**
     * Each countries emission first adds an "All" entry with id -1 and code "-1". The country
     * listener and onClick treat those values as "no country".
     */
    private List<Country> countries = new ArrayList<>();

    /**
     * Replaced by the cities observer and emptied whenever a country is chosen. city_click refuses
     * to open while it is empty.
     */
    private List<City2> cities = new ArrayList<>();
    private List<Company> companies = new ArrayList<>();
    private List<Mall> malls = new ArrayList<>();
    CategoryViewModel categoryViewModel;
    FilterSubCategoryListAdapter subCategoryAdapter;
    RegistrationViewModel locationViewModel;
    String subCategoryId;
    /**
     * categories is the live list whose isSelected flags drive the search. categoryData comes from
     * the arguments and, when non-empty, is sent in its place.
     */
    ArrayList<Category> categories;
    ArrayList<Category> categoryData;
    List<SubCategory> subCategories;

    TextView textViewCompany, textViewCountry, textViewCity, textViewMall, textViewDealType;
    String language;
    /**
     * Id of the tapped category. 0 means none is chosen.
     */
    int categoryId;
    ImageView iv_deselect_cat;

    TextView textViewSubCat;
    Button textViewClear, btn_search;
    /**
     * selectedSubCategoryIds is rebuilt on every search. subCategoryIds comes from the arguments
     * and wins over it when non-empty.
     */
    ArrayList<Integer> selectedSubCategoryIds = null, subCategoryIds = null;
    NestedScrollView scrollViewSearch;
    CrystalRangeSeekbar rangeSeekBarTextColorWithCode;
    RatingBar ratingBar;
    TextView tvRangeMin, tvRangeMax;
    CustomTextView txt_category, txt_discount_range, txt_rating, txt_deal_type, txt_country, txt_city, txt_mall, txt_company;
    /**
     * The range and rating values are sent only when these are true, so an untouched slider or bar
     * adds no bound.
     */
    boolean rangeChanged = false, ratingChanged = false;
    /**
     * Each flag gates whether onClick reads the matching selected object. onResume, the country
     * listener and the city observer reset them.
     */
    boolean countrySelected = false, citySelected = false, mallSelected = false, dealTypeSelected = false, companySelected = false;
    LinearLayout discount_range_container;
    DealType selectedDealType;
    /**
     * These fields hold values restored from the arguments. An empty string means nothing was
     * supplied. In onClick, local variables with the same names shadow several of them, and the
     * non-empty field value takes precedence.
     */
    String dealType = "", filterText = "", lowerDiscount = "", upperDiscount = "", lowerRating = "",
            upperRating = "", cityId = "", countryId = "", mallId = "", companyId = "", latitudeFilter = "", longitudeFilter = "";
    /**
     * mSpecialOffer is written only from the SPECIAL_OFFER argument and only when that argument is
     * true.
     */
    Boolean mSpecialOffer = false, mClub = false;
    /**
     * categoryName and subCategoryName are filled at search time. categoryTitle and
     * subCategoryTitle come from the arguments and win when non-empty.
     */
    String categoryName = "", subCategoryName = "", categoryTitle = "", subCategoryTitle = "";
    /**
     * dealCount comes from the arguments. When it is 0, onClick sends categoryDealCount from the
     * selected category instead.
     */
    int categoryDealCount = 0, dealCount = 0;
    /**
     * provides the entry point to the Fused Location Provider API.
     */
    private FusedLocationProviderClient locationClient;
    /**
     * Both start at 0.0. onClick treats 0.0 as "location not fetched yet" for the nearest deal
     * type.
     */
    private Double currentLatitude = 0.0, currentLongitude = 0.0;

    EditText editTextTitle;
    LifecycleOwner lifecycleOwner;
    Country selectedCountry;

    /**
     * Runs after onViewCreated on every resume. It puts the slider back to 0–100, clears most
     * selection flags and rebuilds the deal-type list.
     */
    @Override
    public void onResume() {
        super.onResume();
        rangeSeekBarTextColorWithCode.setMinStartValue(0.0f).apply();
        rangeSeekBarTextColorWithCode.setMaxStartValue(100.0f).apply();
        // Arabic mirrors the slider horizontally; onViewCreated sets RTL layout direction for
        // English instead.
        if (BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("ar")) {
            rangeSeekBarTextColorWithCode.setScaleX(-1);
        }
        categoryName = "";
        subCategoryName = "";
        // Cleared after the two apply() calls above, so any listener callback they trigger cannot
        // leave the range marked as changed.
        rangeChanged = false;
        ratingChanged = false;
        countrySelected = false;
        citySelected = false;
        // cityId is only set from the arguments, or emptied by resetFilterViews. A city carried in
        // from an earlier filter therefore keeps both flags true, which lets onClick resend it and
        // mall_click open.
        if (cityId != null && !cityId.isEmpty()) {
            countrySelected = true;
            citySelected = true;
        }
        mallSelected = false;
        dealTypeSelected = false;
        companySelected = false;

        // The ids are what onClick maps: 1 → "new", 2 → current coordinates, 3 → "featured", 4 →
        // "specialOffer". The "All" entry has id -1, matches none of them, and adds no deal-type
        // parameter.
        DealType dealType = new DealType();
        dealType.setId(-1);
        dealType.setName(getString(R.string.txt_all));
        DealType dealType0 = new DealType();
        dealType0.setId(1);
        dealType0.setName(getString(R.string.search_newest));

        DealType dealType1 = new DealType();
        dealType1.setId(2);
        dealType1.setName(getString(R.string.search_nearest));

        DealType dealType2 = new DealType();
        dealType2.setId(3);
        dealType2.setName(getString(R.string.search_featured));

        DealType dealType3 = new DealType();
        dealType3.setId(4);
        dealType3.setName(getString(R.string.search_special_offer));
        // Cleared first so repeated resumes do not stack duplicate entries, which would also make
        // name lookups ambiguous.
        dealTypes.clear();
        dealTypes.add(dealType);
        dealTypes.add(dealType0);
        dealTypes.add(dealType1);
        dealTypes.add(dealType2);
        dealTypes.add(dealType3);

    }

    @Override
    protected String getScreenTitle() {
        return "Search Filter";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_search_filter;
    }

    /**
     * Request code 1 is the one requestLocation uses. A grant re-enters requestLocation to read
     * the last location. A denial only shows a toast and blanks the deal-type label.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int grantResults[]) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    requestLocation();
                } else {
                    // permission denied
                    Toast.makeText(getActivity(), getString(R.string.txt_grant_location), Toast.LENGTH_LONG).show();
                    textViewDealType.setText("");
                }
                return;
            }
        }
    }

    /**
     * Reuses a shared menu and strips the search, filter and save items. Of what remains, only
     * action_clear is handled here.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_news_filter_fragment, menu);
        if (menu.findItem(R.id.action_search) != null) {
            menu.removeItem(R.id.action_search);
        }
        if (menu.findItem(R.id.action_filter) != null) {
            menu.removeItem(R.id.action_filter);
        }
        if (menu.findItem(R.id.action_save) != null) {
            menu.removeItem(R.id.action_save);
        }
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clearing still passes the item to super, so the base class can react as well.
        if (item.getItemId() == R.id.action_clear) {
            resetFilterViews();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A filter group that is GONE means restoreFilterArguments hid it because a value arrived in
     * the arguments. Each such group is shown again and its widget and flag are reset. Text,
     * country, city, mall and company also empty their stored value, so fresh input is used.
     * Groups already visible are left untouched.
     */
    private void resetFilterViews() {
        if (editTextTitle.getVisibility() == View.GONE) {
            editTextTitle.setVisibility(View.VISIBLE);
            filterText = "";
        }
        if (recyclerViewSearchCategory.getVisibility() == View.GONE) {
            recyclerViewSearchCategory.setVisibility(View.VISIBLE);
            txt_category.setVisibility(View.VISIBLE);
        }
        if (ratingBar.getVisibility() == View.GONE) {
            ratingBar.setVisibility(View.VISIBLE);
            txt_rating.setVisibility(View.VISIBLE);
            ratingBar.setRating(0);
            // Set after setRating, because the rating listener flips this flag to true on any
            // change, including programmatic ones.
            ratingChanged = false;
        }
        if (discount_range_container.getVisibility() == View.GONE) {
            rangeSeekBarTextColorWithCode.setMinStartValue(0.0f).apply();
            rangeSeekBarTextColorWithCode.setMaxStartValue(100.0f).apply();
            discount_range_container.setVisibility(View.VISIBLE);
            txt_discount_range.setVisibility(View.VISIBLE);
            rangeChanged = false;
        }
        if (deal_type_container.getVisibility() == View.GONE) {
            deal_type_container.setVisibility(View.VISIBLE);
            txt_deal_type.setVisibility(View.VISIBLE);
            textViewDealType.setText("");
            dealTypeSelected = false;
        }
        if (country_container.getVisibility() == View.GONE) {
            country_container.setVisibility(View.VISIBLE);
            txt_country.setVisibility(View.VISIBLE);
            countryId = "";
            textViewCountry.setText("");
            countrySelected = false;
        }
        if (city_container.getVisibility() == View.GONE) {
            city_container.setVisibility(View.VISIBLE);
            txt_city.setVisibility(View.VISIBLE);
            cityId = "";
            textViewCity.setText("");
            citySelected = false;
        }
        if (mall_container.getVisibility() == View.GONE) {
            mall_container.setVisibility(View.VISIBLE);
            txt_mall.setVisibility(View.VISIBLE);
            mallId = "";
            textViewMall.setText("");
            mallSelected = false;
        }
        if (company_container.getVisibility() == View.GONE) {
            company_container.setVisibility(View.VISIBLE);
            txt_company.setVisibility(View.VISIBLE);
            companyId = "";
            textViewCompany.setText("");
            companySelected = false;
        }
        // Drops the options menu, which hides the clear item once everything is editable again.
        setHasOptionsMenu(false);
    }

    /**
     * restoreFilterArguments must run first: it sets the ids, flags and visibility that the
     * observers and click handlers below rely on. Countries and companies are requested
     * immediately; categories are requested after the observers are set up.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setToolbarTitle(getString(R.string.filter_search));
        restoreFilterArguments();
        // Results arrive in the getCountriesData observer registered further down. Companies
        // arrive in getCompaniesData.
        locationViewModel.loadCountries(language);
        locationViewModel.loadCompanies(language, true);
        tvRangeMax.setPaintFlags(tvRangeMax.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvRangeMin.setPaintFlags(tvRangeMin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rlInputSubCat.setVisibility(View.GONE);

        btn_search.setOnClickListener(this);
        textViewClear.setOnClickListener(this);
        editTextTitle.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        selectedSubCategoryIds = null;
        new ArrayList<Integer>();
        if (language.equalsIgnoreCase("en")) {
            rangeSeekBarTextColorWithCode.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        cities = new ArrayList<>();

        // Hides the keyboard on Next. Returning false leaves the default IME handling in place.
        editTextTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    AppUtils.hideKeyboard(getBaseActivity());
                }
                return false;
            }
        });
        // Builds the country list as "All" followed by the server list. Any country whose code
        // equals "@" is preselected: its cities are requested, its name is shown and it becomes
        // selectedCountry. If several match, the last one wins.
        locationViewModel.getCountriesData().observe(this, response -> {
            Country country = new Country();
            country.setId(-1);
            country.setCode("-1");
            country.setName(getString(R.string.txt_all));
            countries.add(country);
            if (response.getCountries() != null) {
                countries.addAll(response.getCountries());
            }
            if (countries.size() > 0) {
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).getCode() != null) {
                        if (countries.get(i).getCode().equalsIgnoreCase("@")) {
                            locationViewModel.loadCities(language, countries.get(i).getId().toString());
                            textViewCountry.setText(countries.get(i).getName());
                            selectedCountry = countries.get(i);
                            countrySelected = true;
                        }
                    }
                }
            }
        });
        // Every city list that arrives clears citySelected and shows the "select city" prompt, so
        // a city must be picked again after each country change.
        locationViewModel.getCitiesData().observe(this, response -> {
            cities = response.getCities();
            citySelected = false;
            textViewCity.setText(getString(R.string.search_select_city));
        });
        // A progress indicator stays up until the first categories emission hides it, whether or
        // not that emission is null.
        categoryViewModel.loadCategories(language, CategoryCache.getInstance().getUserId());
        showProgress();
        // Saves the response to CategoryCache and then reads it back. Every category and
        // subcategory starts unselected, and each category is appended to the adapter's backing
        // list. The subcategory row is hidden and given an empty list until a category is tapped.
        categoryViewModel.getCategoriesData().observe(this, response -> {
            hideProgress();
            if (response != null) {
                categories = response.getCategories();
                CategoryCache.saveCategories(categories);
                // When the cache comes back empty, categories keeps the raw response list, but
                // neither adapter is updated.
                if (CategoryCache.getCategories() != null && CategoryCache.getCategories().size() > 0) {
                    categories = CategoryCache.getCategories();
                    if (categories != null) {
                        for (int i = 0; i < categories.size(); i++) {
                            subCategories = new ArrayList<>();
                            selectedSubCategoryIds = new ArrayList<>();
                            allCategories.add(categories.get(i));
                            categories.get(i).setSelected(false);
                            for (int j = 0; j < categories.get(i).getSubCategories().size(); j++) {
                                if (categories.get(i).isSelected()) {
                                    selectedSubCategoryIds.add(categories.get(i).getSubCategories().get(j).getId());
                                }
                                categories.get(i).getSubCategories().get(j).setSelected(false);
                            }
                        }
                        recyclerViewSearchSubCategory.setVisibility(View.GONE);
                        categoryAdapter.updateCategories(categories);
                        subCategoryAdapter.updateSubCategories(subCategories, null);
                    }
                }


            }
        });

        // A null response keeps the previous companies list. Malls below follow the same rule.
        locationViewModel.getCompaniesData().observe(this, response -> {
            if (response != null) {
                companies = response.getCompanies();
            }
        });

        locationViewModel.getMallsData().observe(this, response -> {
            if (response != null) {
                malls = response.getMalls();
            }
        });


        // Starts a location fetch as soon as the deal-type picker opens, so coordinates are more
        // likely to be ready if "nearest" is chosen. The filterType "DEALTYPE" selects the
        // matching case in onItemSelected.
        deal_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocation();
                DealTypeDialog testDialogFragment = new DealTypeDialog();
                testDialogFragment.filterType = "DEALTYPE";
                testDialogFragment.title = getString(R.string.search_choose_deal);
                // Request code 300 targets this fragment; the chosen value comes back through
                // onItemSelected.
                testDialogFragment.setTargetFragment(SearchFilterFragment.this, 300);
                // getFragmentManager() returns null when the fragment is not attached, and in that
                // case the dialog is simply not shown.
                if (getFragmentManager() != null) {
                    testDialogFragment.show(getFragmentManager(), "Demo Dialog");
                }
            }
        });


        // Country picker: the "All" entry, with code "-1", clears both country and city and
        // disables the city label. Any other country requests its cities and becomes
        // selectedCountry. Both paths empty cities right away, so city_click refuses until the new
        // list arrives.
        country_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryDialog = new CountryDialog(getActivity(), countries, new CountryDialog.CountrySelectListener() {
                    @Override
                    public void onCountrySelected(Country selectedCountry) {
                        if (selectedCountry.getCode() != null && selectedCountry.getCode().equalsIgnoreCase("-1")) {
                            citySelected = false;
                            countrySelected = false;
                            textViewCity.setText("");
                            textViewCountry.setText(getString(R.string.txt_all));
                            textViewCity.setEnabled(false);
                            cities.clear();
                        } else {
                            locationViewModel.loadCities(language, selectedCountry.getId().toString());
                            citySelected = false;
                            countrySelected = true;
                            textViewCountry.setText(selectedCountry.getName());
                            textViewCity.setEnabled(true);
                            SearchFilterFragment.this.selectedCountry = selectedCountry;
                            cities.clear();
                        }
                    }
                });
                countryDialog.show();
            }
        });
        // Opens only once cities for the chosen country have loaded. Picking a city requests that
        // city's malls and marks it selected for onClick.
        city_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cities.size() > 0) {
                    cityDialog = new CityDialog(getActivity(), cities, new CityDialog.CitySelectListener() {
                        @Override
                        public void onCitySelected(City2 city) {
                            citySelected = true;
                            selectedCity = city;
                            textViewCity.setText(city.getName());
                            locationViewModel.loadMalls(city.getId().toString(), true);
                        }
                    });
                    cityDialog.show();
                } else {
                    Toast.makeText(getBaseActivity(), getString(R.string.search_select_country), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Two routes allow the mall picker: a city restored from the arguments, or a city chosen
        // from the loaded list. Both also require citySelected. Either way the malls list must be
        // non-empty, or a "no malls" toast is shown.
        mall_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityId != null && !cityId.isEmpty() && citySelected) {
                    if (malls.size() > 0) {
                        mallDialog = new MallDialog(getActivity(), malls, new MallDialog.MallSelectListener() {
                            @Override
                            public void onMallSelected(Mall mall) {
                                textViewMall.setText(mall.getName());
                                selectedMall = mall;
                                mallSelected = true;
                            }
                        });
                        mallDialog.show();
                    } else {
                        Toast.makeText(getBaseActivity(), getString(R.string.search_mall_not_exist), Toast.LENGTH_LONG).show();
                    }
                } else if (cities.size() > 0 && citySelected) {
                    if (malls.size() > 0) {
                        mallDialog = new MallDialog(getActivity(), malls, new MallDialog.MallSelectListener() {
                            @Override
                            public void onMallSelected(Mall mall) {
                                textViewMall.setText(mall.getName());
                                selectedMall = mall;
                                mallSelected = true;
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
        // Opens with whatever companies have loaded so far, which may be an empty list.
        company_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyDialog = new CompanyDialog(getActivity(), companies, new CompanyDialog.CompanySelectListener() {
                    @Override
                    public void onCompanySelected(Company company) {
                        textViewCompany.setText(company.getName());
                        selectedCompany = company;
                        companySelected = true;
                    }
                });
                companyDialog.show();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSearchSubCategory.setHasFixedSize(true);
        recyclerViewSearchSubCategory.setLayoutManager(manager);
        recyclerViewSearchCategory.setLayoutManager(
                new LinearLayoutManager(getContext(),
                        LinearLayoutManager.HORIZONTAL, false));

        // A subcategory tap only toggles the model's isSelected flag; onClick later collects the
        // ids of flagged subcategories.
        subCategoryAdapter = new FilterSubCategoryListAdapter(getBaseActivity(), subCategories, subCategoryId, lifecycleOwner, new FilterSubCategoryListAdapter.OnSubCategorySelectedListener() {
            @Override
            public void onSubCategorySelected(SubCategory m) {
                m.setSelected(!m.isSelected());
            }
        });
        recyclerViewSearchSubCategory.setAdapter(subCategoryAdapter);

        // On a category tap, the category row is swapped for a header such as "Food(12)", built
        // from name and deal count. If the category was not yet selected, others are deselected,
        // it is selected, and its subcategories are shown with all flags cleared. Tapping an
        // already selected category deselects it and resets categoryId to 0.
        categoryAdapter = new FilterDialogCategoryListAdapter(getBaseActivity(), allCategories, lifecycleOwner, new FilterDialogCategoryListAdapter.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(Category m) {
                recyclerViewSearchCategory.setVisibility(View.GONE);
                textViewSubCat.setText(m.getName() + "(" + m.getDealCount() + ")");
                rlInputSubCat.setVisibility(View.VISIBLE);
                subCategories = new ArrayList<>();
                selectedSubCategoryIds = new ArrayList<>();
                categoryId = m.getId();
                for (int i = 0; i < categories.size(); i++) {
                    if (categoryId == categories.get(i).getId()) {
                        if (!categories.get(i).isSelected()) {
                            recyclerViewSearchSubCategory.setVisibility(View.VISIBLE);
                            // Called before the chosen category is marked selected on the next
                            // line, so the chosen one always ends selected whatever this clears.
                            clearCategorySelection(categories, categoryId);
                            categories.get(i).setSelected(true);
                            categoryAdapter.updateCategories(categories);
                            subCategoryId = categories.get(i).getSubCategoryId();
                            subCategories = categories.get(i).getSubCategories();
                            subCategoryAdapter.updateSubCategories(subCategories, subCategoryId);
                            for (int j = 0; j < categories.get(i).getSubCategories().size(); j++) {
                                categories.get(i).getSubCategories().get(j).setSelected(false);
                            }
                        } else {
                            recyclerViewSearchSubCategory.setVisibility(View.GONE);
                            categories.get(i).setSelected(false);
                            subCategories = new ArrayList<>();
                            categoryId = 0;
                            selectedSubCategoryIds = null;
                            subCategoryAdapter.updateSubCategories(subCategories, "AAAAAA");
                        }
                    }
                }
            }
        });
        recyclerViewSearchCategory.setAdapter(categoryAdapter);


        // Returns from the subcategory view to the category list. The current category is
        // deselected and categoryId is reset to 0, so onClick finds no selected category.
        iv_deselect_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < categories.size(); i++) {
                    if (categoryId == categories.get(i).getId()) {
                        categories.get(i).setSelected(false);
                        categoryId = 0;
                    }
                }
                recyclerViewSearchSubCategory.setVisibility(View.GONE);
                recyclerViewSearchCategory.setVisibility(View.VISIBLE);
                rlInputSubCat.setVisibility(View.GONE);

            }
        });

        // Any slider move sets rangeChanged, which is what makes onClick send discount bounds. The
        // labels mirror the current values.
        rangeSeekBarTextColorWithCode.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                rangeChanged = true;
                tvRangeMax.setText(maxValue.toString());
                tvRangeMin.setText(minValue.toString());

            }
        });

        // Fires for programmatic changes as well as user ones, which is why resetFilterViews
        // clears the flag after calling setRating.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingChanged = true;

            }
        });

    }


    /**
     * The type string chooses which list findSelectedItem searches. The chosen object is found
     * again by its display name, and "COUNTRY" and "CITY" also start the next cascading load.
     */
    @Override
    public void onItemSelected(String name, String type) {

        switch (type) {
            case "COUNTRY":
                textViewCountry.setText(name);
                Country country = (Country) findSelectedItem(name, type);
                locationViewModel.loadCities(language, country.getId().toString());
                citySelected = false;
                countrySelected = true;
                selectedCountry = (Country) findSelectedItem(name, type);
                textViewCity.setEnabled(true);
                cities.clear();
                break;
            case "MALL":
                textViewMall.setText(name);
                selectedMall = (Mall) findSelectedItem(name, type);
                mallSelected = true;
                break;
            case "COMPANY":
                textViewCompany.setText(name);
                selectedCompany = (Company) findSelectedItem(name, type);
                companySelected = true;
                break;
            case "CITY":
                textViewCity.setText(name);
                selectedCity = (City2) findSelectedItem(name, type);
                locationViewModel.loadMalls(selectedCity.getId().toString(), true);
                citySelected = true;
                break;
            case "DEALTYPE":
                textViewDealType.setText(name);
                selectedDealType = (DealType) findSelectedItem(name, type);
                dealTypeSelected = true;
                break;
        }
    }

    /**
     * Linear search by exact display name, returning the first match. It returns null when no name
     * matches or the type is not one of the five handled.
     */
    private Object findSelectedItem(String selectedValue, String type) {
        switch (type) {
            case "COUNTRY":
                for (Country item : countries) {
                    if (item.getName().equals(selectedValue)) {
                        return item;
                    }
                }
                break;
            case "CITY":
                for (City2 item : cities) {
                    if (item.getName().equals(selectedValue)) {
                        return item;
                    }
                }
                break;
            case "MALL":
                for (Mall item : malls) {
                    if (item.getName().equals(selectedValue)) {
                        return item;
                    }
                }
                break;
            case "COMPANY":
                for (Company item : companies) {
                    if (item.getName().equals(selectedValue)) {
                        return item;
                    }
                }
                break;
            case "DEALTYPE":
                for (DealType item : dealTypes) {
                    if (item.getName().equals(selectedValue)) {
                        return item;
                    }
                }
                break;
        }
        return null;
    }


    /**
     * Walks the list and clears isSelected on entries whose id differs from the value it compares
     * against, leaving the caller to mark the chosen category.
     */
    public void clearCategorySelection(List<Category> categories, int categoryId) {
        for (int i = 0; i < categories.size(); i++) {
            if (categoryId != categories.get(i).getId()) {
                categories.get(i).setSelected(false);
                categoryId = 0;
            }
        }
    }

    /**
     * Caches the UI language for every load call. Both view models are scoped to this fragment, so
     * their LiveData survives configuration changes while it exists. The fused location client is
     * created here for requestLocation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        this.language = BaseApplication.localeHelper.getLanguage();

        categoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
        locationViewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);

        if (CategoryCache.getCachedCategories() != null) {
            CategoryCache.getCachedCategories().size();
        }
        locationClient = LocationServices.getFusedLocationProviderClient(getBaseActivity());
    }

    /**
     * Handles only the search button. It reads the current inputs into locals, collects the
     * selected category data, and then fills the Bundle, letting non-empty argument-derived fields
     * win over the fresh locals.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_search) {
            Bundle bundle;
            String lowerDiscount = "";
            String upperDiscount = "";
            // Bounds are cast to long, so fractions are dropped. For example, 12.7 and 80.2 become
            // "12" and "80".
            if (rangeChanged) {

                long muIntValue = (long) rangeSeekBarTextColorWithCode.getSelectedMinValue();
                long maIntValue = (long) rangeSeekBarTextColorWithCode.getSelectedMaxValue();
                lowerDiscount = String.valueOf(muIntValue);
                upperDiscount = String.valueOf(maIntValue);
            }
            String upperRating = "";
            String lowerRating = "";
            // The rating becomes a range from 1 to the star count, truncated. For example, 3.5
            // stars gives lower "1" and upper "3". A rating of 0 sends no bounds.
            if (ratingChanged) {
                int ratingValue = (int) ratingBar.getRating();
                if (ratingValue != 0) {
                    upperRating = String.valueOf(ratingValue);
                    lowerRating = String.valueOf(1);
                }
            }
            String filterText = editTextTitle.getText().toString();
            selectedSubCategoryIds = new ArrayList<>();

            // For the selected category, this records its id, name and deal count and gathers the
            // ids of its flagged subcategories. subCategoryName ends as the last flagged one. If
            // nothing is flagged, every subcategory id is added, so three untouched subcategories
            // yield all three ids.
            if (categories != null) {
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i).isSelected()) {
                        categoryId = categories.get(i).getId();
                        categoryName = categories.get(i).getName();
                        categoryDealCount = categories.get(i).getDealCount();
                        for (int j = 0; j < categories.get(i).getSubCategories().size(); j++) {
                            if (categories.get(i).getSubCategories().get(j).isSelected()) {
                                selectedSubCategoryIds.add(categories.get(i).getSubCategories().get(j).getId());
                                subCategoryName = categories.get(i).getSubCategories().get(j).getName();
                            }
                        }
                        if (selectedSubCategoryIds.size() <= 0) {
                            for (int j = 0; j < categories.get(i).getSubCategories().size(); j++) {
                                selectedSubCategoryIds.add(categories.get(i).getSubCategories().get(j).getId());
                            }
                        }
                    }
                }
            }

            SearchResultFragment fragment = new SearchResultFragment();
            // The result fragment is given this fragment as its target with request code 100.
            fragment.setTargetFragment(this, 100);
            bundle = new Bundle();
            // Always 0; the chosen category travels as subcategory ids in SUB_CAT_ID.
            bundle.putInt("CATEGORY_ID", 0);
            bundle.putString("CATEGORY_NAME", (categoryTitle != null && !categoryTitle.isEmpty()) ? categoryTitle : (categoryName));
            bundle.putString("SUB_CATEGORY_NAME", (subCategoryTitle != null && !subCategoryTitle.isEmpty()) ? subCategoryTitle : (subCategoryName));
            bundle.putInt("DEAL_COUNT", dealCount == 0 ? categoryDealCount : dealCount);
            // The same precedence applies through the rating and text keys: argument-derived
            // values win when non-empty, otherwise the values from this screen are used.
            bundle.putIntegerArrayList("SUB_CAT_ID", subCategoryIds != null && subCategoryIds.size() > 0 ? subCategoryIds : (selectedSubCategoryIds));
            bundle.putParcelableArrayList("CATEGORY_DATA", categoryData != null && categoryData.size() > 0 ? categoryData : (categories));
            bundle.putString("FILTER_UPPER_RANGE", this.upperDiscount != null && !this.upperDiscount.isEmpty() ? this.upperDiscount : (upperDiscount));
            bundle.putString("FILTER_LOWER_RANGE", this.lowerDiscount != null && !this.lowerDiscount.isEmpty() ? this.lowerDiscount : (lowerDiscount));
            if (this.upperRating != null && !this.upperRating.isEmpty()) {
                bundle.putString("FILTER_UPPER_RATE", this.upperRating);

            } else {
                bundle.putString("FILTER_UPPER_RATE", upperRating);

            }
            if (this.lowerRating != null && !this.lowerRating.isEmpty()) {
                bundle.putString("FILTER_LOWER_RATE", this.lowerRating);

            } else {
                bundle.putString("FILTER_LOWER_RATE", lowerRating);

            }
            if (this.filterText != null && !this.filterText.isEmpty()) {
                bundle.putString("FILTER_TEXT", this.filterText);
            } else {
                bundle.putString("FILTER_TEXT", filterText);
            }
            // A deal type from the arguments is passed on only if it is one of the three known
            // words. Otherwise, coordinates from the arguments are passed on. Only when both are
            // absent is the picked deal type mapped: "nearest" sends LATITUDE and LONGITUDE
            // instead of a SEARCH_DEAL_TYPE.
            if (dealType == null || dealType.isEmpty()) {
                if (latitudeFilter == null || latitudeFilter.isEmpty() || longitudeFilter == null || longitudeFilter.isEmpty()) {
                    if (dealTypeSelected) {
                        if (selectedDealType.getId() == 1) {
                            bundle.putString("SEARCH_DEAL_TYPE", "new");
                        } else if (selectedDealType.getId() == 2) {
                            // Coordinates still at their starting 0.0 count as not fetched. The
                            // selection is dropped and the method returns, so nothing is opened
                            // until the user picks "nearest" again.
                            if (currentLatitude == null || currentLatitude == 0.0 || currentLongitude == null || currentLongitude == 0.0) {
                                textViewDealType.setText("");
                                Toast.makeText(getContext(), R.string.txt_location_not_fetched, Toast.LENGTH_SHORT).show();
                                dealTypeSelected = false;
                                return;
                            }
                            bundle.putString("LATITUDE", this.currentLatitude.toString());
                            String la = this.currentLongitude.toString();
                            bundle.putString("LONGITUDE", la);
                        } else if (selectedDealType.getId() == 3) {
                            bundle.putString("SEARCH_DEAL_TYPE", "featured");
                        } else if (selectedDealType.getId() == 4) {
                            bundle.putString("SEARCH_DEAL_TYPE", "specialOffer");
                        }
                    }
                } else {
                    bundle.putString("LATITUDE", latitudeFilter);
                    String la = longitudeFilter;
                    bundle.putString("LONGITUDE", la);
                }
            } else {
                if (dealType.equalsIgnoreCase("new") || dealType.equalsIgnoreCase("featured") || dealType.equalsIgnoreCase("specialOffer")) {
                    bundle.putString("SEARCH_DEAL_TYPE", dealType);
                }
            }
            // Each of city, country, mall and company follows the same order: an id restored from
            // the arguments first, then the object picked on this screen, otherwise no key at all.
            if (cityId != null && !cityId.isEmpty()) {
                String s = cityId;
                bundle.putString("CITY_ID", s);
            } else if (citySelected) {
                String s = selectedCity.getId().toString();
                bundle.putString("CITY_ID", s);
            }
            if (countryId != null && !countryId.isEmpty()) {
                String s = countryId;
                bundle.putString("COUNTRY_ID", s);
            } else if (countrySelected) {
                // The "All" country, with id -1, sends no COUNTRY_ID, so the search is not
                // narrowed by country.
                if (selectedCountry.getId() != -1) {
                    String s = selectedCountry.getId().toString();
                    bundle.putString("COUNTRY_ID", s);
                }

            }
            if (mallId != null && !mallId.isEmpty()) {
                String s = mallId;
                bundle.putString("MALL_ID", s);
            } else if (mallSelected) {
                String s = selectedMall.getId().toString();
                bundle.putString("MALL_ID", s);
            }
            if (companyId != null && !companyId.isEmpty()) {
                String s = companyId;
                bundle.putString("COMPANY_ID", s);
            } else if (companySelected) {
                String s = selectedCompany.getId().toString();
                bundle.putString("COMPANY_ID", s);
            }

            // CLUB is always false. SEARCH_FILTER_APPLIED marks the Bundle as coming from this
            // screen.
            bundle.putBoolean("CLUB", false);
            bundle.putString("SEARCH_FILTER_APPLIED", "search_filter");
            fragment.setArguments(bundle);
            getBaseActivity().replaceFragment(fragment, false);
        }
    }

    /**
     * Asks for coarse location with request code 1 when it is missing. onRequestPermissionsResult
     * calls back here once granted. With permission, the last known location is read. A null
     * result, meaning no recent fix, leaves the previous coordinates, which are 0.0 until one
     * arrives.
     */
    private void requestLocation() {
        // Check Permissions Now
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // ask for permission
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);

        } else {
            // we already have permission, lets request the location
            locationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        currentLatitude = location.getLatitude();
                        currentLongitude = location.getLongitude();
                    }
                }
            });
        }
    }

    // Reads the filter values passed in the arguments
    private void restoreFilterArguments() {
        // For each key, a non-empty argument value is stored in its field and its input is hidden,
        // while a missing or empty one shows the input. Nothing happens when there are no
        // arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A previous filter switches the title and button text to the "apply" wording and
            // turns on the options menu that holds the clear item.
            if (bundle.getBoolean("FILTER_APPLIED")) {
                setToolbarTitle(getString(R.string.search_filter));
                setHasOptionsMenu(true);
                btn_search.setText(getString(R.string.filter_apply));
            } else {
                setToolbarTitle(getString(R.string.filter_search));
                setHasOptionsMenu(false);
                btn_search.setText(getString(R.string.filter_search));
            }
            if (bundle.getString("FILTER_TEXT") != null && !bundle.getString("FILTER_TEXT").isEmpty()) {
                filterText = bundle.getString("FILTER_TEXT");
                editTextTitle.setVisibility(View.GONE);

            } else {
                editTextTitle.setVisibility(View.VISIBLE);
            }
            if (bundle.getString("FILTER_UPPER_RANGE") != null && !bundle.getString("FILTER_UPPER_RANGE").isEmpty()) {
                upperDiscount = bundle.getString("FILTER_UPPER_RANGE");
                discount_range_container.setVisibility(View.GONE);
                txt_discount_range.setVisibility(View.GONE);
            } else {
                discount_range_container.setVisibility(View.VISIBLE);
                txt_discount_range.setVisibility(View.VISIBLE);
            }
            // The upper and lower range share one container, so this later check decides its final
            // visibility. With upper "80" and lower empty, for example, the container ends
            // visible. The two rating checks behave the same way.
            if (bundle.getString("FILTER_LOWER_RANGE") != null && !bundle.getString("FILTER_LOWER_RANGE").isEmpty()) {
                lowerDiscount = bundle.getString("FILTER_LOWER_RANGE");
                discount_range_container.setVisibility(View.GONE);
                txt_discount_range.setVisibility(View.GONE);
            } else {
                discount_range_container.setVisibility(View.VISIBLE);
                txt_discount_range.setVisibility(View.VISIBLE);
            }
            if (bundle.getString("FILTER_UPPER_RATE") != null && !bundle.getString("FILTER_UPPER_RATE").isEmpty()) {
                upperRating = bundle.getString("FILTER_UPPER_RATE");
                ratingBar.setVisibility(View.GONE);
                txt_rating.setVisibility(View.GONE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                txt_rating.setVisibility(View.VISIBLE);
            }
            if (bundle.getString("FILTER_LOWER_RATE") != null && !bundle.getString("FILTER_LOWER_RATE").isEmpty()) {
                lowerRating = bundle.getString("FILTER_LOWER_RATE");
                ratingBar.setVisibility(View.GONE);
                txt_rating.setVisibility(View.GONE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                txt_rating.setVisibility(View.VISIBLE);
            }
            if (bundle.getString("SEARCH_DEAL_TYPE") != null && !bundle.getString("SEARCH_DEAL_TYPE").isEmpty()) {
                dealType = bundle.getString("SEARCH_DEAL_TYPE");
                deal_type_container.setVisibility(View.GONE);
                txt_deal_type.setVisibility(View.GONE);
            } else {
                deal_type_container.setVisibility(View.VISIBLE);
                txt_deal_type.setVisibility(View.VISIBLE);
            }

            // A city id hides both the country and city inputs and marks both selected. COUNTRY_ID
            // is copied even when absent. Malls for that city are requested so mall_click has
            // data.
            if (bundle.getString("CITY_ID") != null && !bundle.getString("CITY_ID").isEmpty()) {
                countryId = bundle.getString("COUNTRY_ID");
                cityId = bundle.getString("CITY_ID");
                country_container.setVisibility(View.GONE);
                city_container.setVisibility(View.GONE);
                txt_country.setVisibility(View.GONE);
                txt_city.setVisibility(View.GONE);
                countrySelected = true;
                citySelected = true;

                if(cityId != null && !cityId.isEmpty()){
                    locationViewModel.loadMalls(cityId, true);
                }

            } else {
                country_container.setVisibility(View.VISIBLE);
                city_container.setVisibility(View.VISIBLE);
                txt_country.setVisibility(View.VISIBLE);
                txt_city.setVisibility(View.VISIBLE);
                countrySelected = false;
                citySelected = false;
            }
            if (bundle.getString("MALL_ID") != null && !bundle.getString("MALL_ID").isEmpty()) {
                mallId = bundle.getString("MALL_ID");
                mall_container.setVisibility(View.GONE);
                txt_mall.setVisibility(View.GONE);
            } else {
                mall_container.setVisibility(View.VISIBLE);
                txt_mall.setVisibility(View.VISIBLE);
            }
            if (bundle.getString("COMPANY_ID") != null && !bundle.getString("COMPANY_ID").isEmpty()) {
                companyId = bundle.getString("COMPANY_ID");
                company_container.setVisibility(View.GONE);
                txt_company.setVisibility(View.GONE);
            } else {
                company_container.setVisibility(View.VISIBLE);
                txt_company.setVisibility(View.VISIBLE);
            }
            // Coordinates in the arguments mean a location-based search, so the deal-type input is
            // hidden and onClick forwards these coordinates.
            if (bundle.getString("LATITUDE") != null && !bundle.getString("LATITUDE").isEmpty()) {
                latitudeFilter = bundle.getString("LATITUDE");
                deal_type_container.setVisibility(View.GONE);
                txt_deal_type.setVisibility(View.GONE);
            }
            if (bundle.getString("LONGITUDE") != null && !bundle.getString("LONGITUDE").isEmpty()) {
                longitudeFilter = bundle.getString("LONGITUDE");
                deal_type_container.setVisibility(View.GONE);
                txt_deal_type.setVisibility(View.GONE);
            }

            if (bundle.getBoolean("SPECIAL_OFFER")) {
                mSpecialOffer = bundle.getBoolean("SPECIAL_OFFER");
            }
            if (bundle.getParcelableArrayList("CATEGORY_DATA") != null) {
                categoryData = bundle.getParcelableArrayList("CATEGORY_DATA");
            }
            // getInt returns 0 for a missing key, so 0 is read as "no category".
            if (bundle.getInt("CATEGORY_ID") != 0) {
                categoryId = bundle.getInt("CATEGORY_ID");
            }
            // A non-empty id list means a category was already chosen, so the category picker and
            // its label are hidden.
            if (bundle.getIntegerArrayList("SUB_CAT_ID") != null) {
                subCategoryIds = bundle.getIntegerArrayList("SUB_CAT_ID");
                if (subCategoryIds.size() > 0) {
                    recyclerViewSearchCategory.setVisibility(View.GONE);
                    txt_category.setVisibility(View.GONE);
                } else {
                    recyclerViewSearchCategory.setVisibility(View.VISIBLE);
                    txt_category.setVisibility(View.VISIBLE);
                }
            }
            if (bundle.getString("CATEGORY_NAME") != null && !bundle.getString("CATEGORY_NAME").isEmpty()) {
                categoryTitle = bundle.getString("CATEGORY_NAME");
            }
            if (bundle.getString("SUB_CATEGORY_NAME") != null && !bundle.getString("SUB_CATEGORY_NAME").isEmpty()) {
                subCategoryTitle = bundle.getString("SUB_CATEGORY_NAME");
            }
            // 0 is read as absent, and onClick then falls back to the selected category's deal
            // count.
            if (bundle.getInt("DEAL_COUNT") != 0) {
                dealCount = bundle.getInt("DEAL_COUNT");
            }
        }
    }

}
