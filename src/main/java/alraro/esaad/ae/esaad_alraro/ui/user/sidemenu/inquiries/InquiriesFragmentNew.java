/*
 * Shows an inquiry form, prefills the user's name, email and mobile from the session profile, and
 * sends the completed form through RegistrationViewModel. onViewCreated runs setup in a fixed
 * order: view model, profile, form values, the type field's arrow, listeners, and then
 * loadInitialData. loadInitialData starts the loads of inquiry types, categories and deals and
 * observes their LiveData results. The fragment passes itself as listener to the selection dialogs
 * it opens. Its callbacks write the chosen labels into the text views and keep the ids in
 * selectedType, selectedCategoryId and selectedDealId, which submitInquiry then validates and
 * sends.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.InquiryRequest;
import alraro.esaad.ae.esaad_alraro.data.model.InquiryType;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.data.model.CategoryItem;
import alraro.esaad.ae.esaad_alraro.data.model.DealItem;
import alraro.esaad.ae.esaad_alraro.data.model.CategoryGroup;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch.dialog.DealTypeDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.InquiriesDealSearchDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.InquiriesSearchDialog;
import alraro.esaad.ae.esaad_alraro.util.views.CustomEditTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every clickable field and the submit button, and as the
 * listener for the type, category and deal dialogs it opens.
 */
public class InquiriesFragmentNew extends BaseFragment implements View.OnClickListener, DealTypeDialog.DealSelectionListener, CategorySelectionListener, TypeSelectionListener {


    /**
     * Category id sent with non-INQ inquiries. A value of 0 means none is chosen, and
     * submitInquiry then adds neither a category nor a deal.
     */
    int selectedCategoryId;
    /**
     * Scratch value used by onDealSelected to hold each category item's id as text while it
     * searches.
     */
    String selectedCategoryKey;
    CustomEditTextView inquiry_category_tv;
    CustomEditTextView inquiry_deal_tv;
    CustomEditTextView inquiry_type_tv;
    TextInputEditText editTextUsername;
    TextInputEditText editTextEmail;
    TextInputEditText inq_et_mobile;
    TextInputEditText editTextSubject;
    TextInputEditText editTextMessage;
    Button btn_submit;
    TextInputLayout mobile_num_container;
    View deal_click;
    View category_click;
    View inquiry_click;
    RelativeLayout categoryContainer;
    RelativeLayout dealContainer;
    /**
     * Id of the chosen deal, where the empty string means none. It is reset to empty when the
     * category or type changes and after a successful submit.
     */
    String selectedDealId = "";
    /**
     * Types offered in the type dialog, filtered by user type in the types observer; null until
     * that result arrives.
     */
    List<InquiryType> inquiryTypes;
    RegistrationViewModel viewModel;
    /**
     * Holds the selected type's id and code; submitInquiry refuses to send while this is null. It
     * is set to the INQ type when types load.
     */
    InquiryType selectedType = null;
    UserProfile userProfile;
    String language;
    /**
     * loadInitialData loads and observes data only while this is true.
     */
    boolean isInitialLoad = true;
    // Dynamic Dropdowns Starts
    private ArrayList<CategoryGroup> categoryGroups;
    /**
     * Deals from the most recent deals result. Each load replaces them, including the per-category
     * loads started by onCategorySelected.
     */
    private ArrayList<DealItem> dealItems;
    // Dynamic Dropdowns Ends
    InputMethodManager inputMethodManager;
    InputMethodSubtype currentInputSubtype;
    String selectedDealCode;
    /**
     * Pieces of the chosen deal id split on '-'; onDealSelected reads the third piece as a
     * category id.
     */
    String[] dealCodeParts;

    /**
     * When non-null, this text is written into the category label each time a deal result arrives.
     */
    String pendingCategoryName;

    public InquiriesFragmentNew() {
        new InquiryRequest();
    }

    /**
     * Finds the loaded object whose display name exactly equals currentValue, using case-sensitive
     * equals and returning the first match. Returns null when the list for that key hasn't loaded,
     * when no name matches, or when the key is none of the three handled.
     */
    private Object findItem(String currentValue, String typeKey) {
        switch (typeKey) {
            case "INQUIRIES_TYPE": {
                if (inquiryTypes != null) {
                    for (InquiryType type : inquiryTypes) {
                        if (type.getName().equals(currentValue)) {
                            return type;
                        }
                    }
                }
                return null;
            }
            case "INQUIRIES_DEAL": {
                if (dealItems != null) {
                    for (DealItem item : dealItems) {
                        if (item.getName().equals(currentValue)) {
                            return item;
                        }
                    }
                }
                return null;
            }
            case "INQUIRIES_CATEGORY": {
                if (categoryGroups != null) {
                    for (CategoryGroup groups : categoryGroups) {
                        if (groups.getName().equals(currentValue)) {
                            return groups;
                        }
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Routes every field and button click to onClick. Adds watchers that drop the last typed
     * character when the text fails the field's rule. Needs language and inputMethodManager set
     * beforehand, because the watchers read both.
     */
    private void setupListeners() {
        inquiry_click.setOnClickListener(this);
        this.inquiry_type_tv.setOnClickListener(this);
        this.inquiry_category_tv.setOnClickListener(this);
        this.inquiry_deal_tv.setOnClickListener(this);
        deal_click.setOnClickListener(this);
        category_click.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        editTextUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                int i = s.length();

                // Applies only outside the Arabic locale. When the checked text counts as English
                // and the field fails isValidName, the final character is removed. Editing the
                // Editable inside afterTextChanged runs this watcher again on the shorter text.
                if (!language.equalsIgnoreCase("ar")) {
                    if (AppUtils.isArabicText(editTextSubject.getText().toString())) {
                        editTextUsername.setError(null);
                    } else if (AppUtils.isEnglishText(editTextSubject.getText().toString())) {
                        if (i > 0) {
                            if (!AppUtils.isValidName(input)) {
                                // Removes the range i - 1 to i, the last character. For example,
                                // with length 4 it deletes index 3.
                                s.delete(i - 1, i);
                            }
                        }
                    }
                }

            }
        });

        editTextSubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                int i = s.length();

                // Get the current input method subtype and query its locale
                currentInputSubtype = inputMethodManager.getCurrentInputMethodSubtype();
                currentInputSubtype.getLocale();

                // Follows the same rule as the name watcher: outside Arabic, English text failing
                // isValidName loses its final character.
                if (!language.equalsIgnoreCase("ar")) {
                    if (AppUtils.isArabicText(editTextSubject.getText().toString())) {
                        editTextUsername.setError(null);
                    } else if (AppUtils.isEnglishText(editTextSubject.getText().toString())) {
                        if (i > 0) {
                            if (!AppUtils.isValidName(input)) {
                                s.delete(i - 1, i);
                            }
                        }
                    }
                }

            }
        });

        editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                int i = s.length();

                // Get the current input method subtype and query its locale
                currentInputSubtype = inputMethodManager.getCurrentInputMethodSubtype();
                currentInputSubtype.getLocale();

                if (!language.equalsIgnoreCase("ar")) {
                    if (AppUtils.isArabicText(editTextSubject.getText().toString())) {
                        editTextUsername.setError(null);
                    } else if (AppUtils.isEnglishText(editTextSubject.getText().toString())) {
                        if (i > 0) {
                            // The message field uses isValidMessage instead of isValidName;
                            // otherwise the rule matches the subject watcher.
                            if (!AppUtils.isValidMessage(input)) {
                                s.delete(i - 1, i);
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Checks in a fixed order: type, name, email present, email format, subject, then message. The
     * first failure shows a toast and returns, so nothing is sent unless every check passes.
     * Mobile is optional and copied only when non-empty. Values are set on the request as they
     * pass, but the request is sent only at the end.
     */
    private void submitInquiry() {

        InquiryRequest inquiryRequest = new InquiryRequest();
        if (selectedType != null) {
            inquiryRequest.setTypeId(selectedType.getId()); // inquiry_type_id
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.inquiries_select_type), Toast.LENGTH_SHORT).show();
            return;
        }
        // Text that AppUtils.isArabicText accepts skips the isValidName check; all other text must
        // pass it.
        if (editTextUsername.getText().length() > 0) {
            inquiryRequest.setName(editTextUsername.getText().toString()); // name

            if (!AppUtils.isArabicText(editTextUsername.getText().toString())) {
                if (!AppUtils.isValidName(editTextUsername.getText().toString())) {
                    Toast.makeText(getActivity(), getString(R.string.txt_invalid_name), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.inquiries_name_required), Toast.LENGTH_SHORT).show();
            return;
        }
        if (editTextEmail.getText().length() > 0) {
            inquiryRequest.setEmail(editTextEmail.getText().toString()); // email
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.txt_email_required), Toast.LENGTH_SHORT).show();
            return;
        }

        // Runs only after the empty check above has passed, so a blank email gets the 'required'
        // toast rather than the 'invalid' one.
        if (!AppUtils.isValidEmail(editTextEmail.getText().toString())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.txt_enter_valid_email), Toast.LENGTH_SHORT).show();
            return;
        }

        if (inq_et_mobile.getText().length() > 0) {
            inquiryRequest.setMobile(inq_et_mobile.getText().toString()); // mobile
        }

        // Dynamic Dropdowns Starts
        if (selectedType != null && !selectedType.getCode().equalsIgnoreCase("INQ")) {
            // Category and deal go only with non-INQ types, and a deal is sent only together with
            // a category. For example, category 5 with deal "" sends just categoryId 5, while
            // category 0 with any deal sends neither.
            if (selectedCategoryId != 0 && selectedDealId.isEmpty()) {
                inquiryRequest.setCategoryId(selectedCategoryId);
            } else if (selectedCategoryId != 0 && !selectedDealId.isEmpty()) {
                inquiryRequest.setCategoryId(selectedCategoryId);
                inquiryRequest.setDealId(selectedDealId);
            }
        }
        // Dynamic Dropdowns Ends


        if (editTextSubject.getText().length() > 0) {
            inquiryRequest.setSubject(editTextSubject.getText().toString()); // subject

            // The subject reuses the name rule, isValidName, for text that isn't Arabic.
            if (!AppUtils.isArabicText(editTextSubject.getText().toString())) {
                if (!AppUtils.isValidName(editTextSubject.getText().toString())) {
                    Toast.makeText(getActivity(), getString(R.string.txt_invalid_sub), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.inquiries_subject_required), Toast.LENGTH_SHORT).show();
            return;
        }
        if (editTextMessage.getText().length() > 0) {
            inquiryRequest.setQuery(editTextMessage.getText().toString()); // query
            // Arabic message text skips isValidMessage; other text must pass it or the send is
            // stopped.
            if (!AppUtils.isArabicText(editTextMessage.getText().toString())) {
                if (!AppUtils.isValidMessage(editTextMessage.getText().toString())) {
                    Toast.makeText(getActivity(), getString(R.string.txt_invalid_message), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.inquiries_message_required), Toast.LENGTH_LONG).show();
            return;
        }
        // The submit observer in loadInitialData hides this progress indicator when the result
        // arrives.
        showProgress();
        viewModel.sendInquiry(inquiryRequest);
        // Reloads deals with -1, the same argument loadDropdowns uses, in place of a category id
        // such as onCategorySelected passes.
        viewModel.loadDeals(-1, language);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The order below is required. queryUserProfile fills userProfile before initializeFormUI
     * reads it. initializeFormUI prefills text and sets inputMethodManager before setupListeners
     * adds the watchers, so prefilling doesn't trigger them. language is set before any watcher or
     * load reads it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set the screen title
        setToolbarTitle(getString(R.string.side_inquiry));

        // Initialize ViewModel
        language = BaseApplication.localeHelper.getLanguage();
        // Scoped to this fragment; every load and result below goes through this one instance.
        viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);

        // Get User Profile
        queryUserProfile();

        // Initialize Form UI
        initializeFormUI();

        // Set Dropdown Image
        setDropdownImage();

        // Register Listener
        setupListeners();

        // Load Initial Data
        loadInitialData();

    }

    /**
     * Shows the deal name, stores its id, and derives the category from the third '-'-separated
     * piece of that id. For an id "A-B-7", the piece "7" is compared with each category item's id
     * as text, and a match sets the category label and selectedCategoryId to 7. The id needs at
     * least three pieces, and categoryGroups must already be loaded. Every item is scanned without
     * stopping, so the last match wins.
     */
    @Override
    public void onDealSelected(DealItem dealItem) {
        if (dealItem != null && dealItem.getName() != null && dealItem.getDealId() != null) {
            inquiry_deal_tv.setText(dealItem.getName());
            selectedDealId = dealItem.getDealId();
            selectedDealCode = dealItem.getDealId();
            dealCodeParts = selectedDealCode.split("-");
            String categoryInDealCode = dealCodeParts[2];
            for (int i = 0; i < categoryGroups.size(); i++) {
                for (int j = 0; j < categoryGroups.get(i).getItems().size(); j++) {
                    selectedCategoryKey = String.valueOf(categoryGroups.get(i).getItems().get(j).getId());
                    if (categoryInDealCode.equals(selectedCategoryKey)) {
                        inquiry_category_tv.setText(categoryGroups.get(i).getItems().get(j).getName());
                        selectedCategoryId = Integer.parseInt(selectedCategoryKey);
                    }
                }
            }
        }
    }

    /**
     * Copies the session profile into userProfile when one exists; otherwise the field keeps its
     * earlier value. initializeFormUI relies on it being non-null.
     */
    private void queryUserProfile() {
        userSession.getUserProfile();
        if (userSession.getUserProfile() != null) {
            userProfile = userSession.getUserProfile();
        }
    }

    /**
     * Starts the three loads in the current language. Their results arrive through the LiveData
     * observed in loadInitialData.
     */
    private void loadDropdowns() {
        viewModel.loadInquiryTypes(language);
        viewModel.loadCategories(language);
        viewModel.loadDeals(-1, language);
    }

    /**
     * Hides the category and deal pickers up front, because the INQ type, which uses neither, is
     * preselected once types load.
     */
    private void loadInitialData() {
        if (isInitialLoad) {
            categoryContainer.setVisibility(View.GONE);
            dealContainer.setVisibility(View.GONE);

            // Load Dropdowns
            loadDropdowns();

            // Rebuilds inquiryTypes from each types result and preselects the INQ type. The INQ
            // name fills the type label, and a new InquiryType holding only its id and code
            // becomes selectedType.
            this.viewModel.getInquiryTypesResult().observe(this, typesResult -> {
                if (typesResult.getData() != null) {
                    String[] configNames = new String[typesResult.getData().size()];
                    Integer[] configIds = new Integer[typesResult.getData().size()];
                    String[] configLanguages = new String[typesResult.getData().size()];

                    inquiryTypes = new ArrayList<>();

                    InquiryType please_select = new InquiryType();
                    please_select.setId(-1);
                    please_select.setCode("non");
                    please_select.setName(getResources().getString(R.string.inquiries_please_select));

                    // A logged-in retail user (userId not -1) is offered only the INQ type;
                    // onClick also ignores their taps on the type field.
                    if (userSession.getUserProfile().getUserId() != -1 && userSession.getUserProfile().getUserType().equalsIgnoreCase("retail_user")) {
                        for (int i = 0; i < typesResult.getData().size(); i++) {
                            if (typesResult.getData().get(i).getCode() != null && typesResult.getData().get(i).getCode().equalsIgnoreCase("INQ")) {
                                inquiryTypes.add(typesResult.getData().get(i));
                                this.inquiry_type_tv.setText(typesResult.getData().get(i).getName());

                                // Initially there should be one option selected
                                selectedType = new InquiryType();
                                selectedType.setId(typesResult.getData().get(i).getId());
                                selectedType.setCode(typesResult.getData().get(i).getCode());
                            }
                        }
                    } else {
                        // Every other user gets each type except FEEDBACK. Types with a null code
                        // are left out, since the filter checks for null before comparing.
                        for (int i = 0; i < typesResult.getData().size(); i++) {
                            // Exclude Feedback
                            if (typesResult.getData().get(i).getCode() != null && (!typesResult.getData().get(i).getCode().equalsIgnoreCase("FEEDBACK"))) {
                                inquiryTypes.add(typesResult.getData().get(i));
                            }
                            if (typesResult.getData().get(i).getCode() != null && typesResult.getData().get(i).getCode().equalsIgnoreCase("INQ")) {
                                this.inquiry_type_tv.setText(typesResult.getData().get(i).getName());

                                // Initially there should be one option selected
                                selectedType = new InquiryType();
                                selectedType.setId(typesResult.getData().get(i).getId());
                                selectedType.setCode(typesResult.getData().get(i).getCode());
                            }
                        }
                    }

                    String[] typeNames = new String[inquiryTypes.size()];
                    Integer[] typeIds = new Integer[inquiryTypes.size()];
                    String[] typeCodes = new String[inquiryTypes.size()];
                }
            });

            // Get Dynamic Category Response
            this.viewModel.getCategoriesResult().observe(this, result -> {
                // A null result leaves the previously loaded groups in place.
                if (result != null)
                    categoryGroups = result.getData();
            });

            // Get Dynamic Deal Response
            this.viewModel.getDealsResult().observe(this, result -> {
                // Each deal result replaces dealItems, including the per-category reloads.
                if (result != null) {
                    dealItems = result.getData();
                    if (pendingCategoryName != null) {
                        inquiry_category_tv.setText(pendingCategoryName);
                    }
                }
            });

            // Get Inquiry Submit Response
            this.viewModel.getSubmitResult().observe(this, result -> {
                // Progress is hidden for every result, but the form resets only when the status
                // code is the string "200".
                hideProgress();
                if (result.getStatus().getCode().equalsIgnoreCase("200")) {
                    result.getData();
                    // Guests (userId -1) have their identity fields cleared; logged-in users keep
                    // the values that initializeFormUI prefilled.
                    if (userProfile.getUserId() == -1) {
                        editTextUsername.setText("");
                        editTextEmail.setText("");
                        inq_et_mobile.setText("");
                    }

                    editTextMessage.setText("");
                    editTextSubject.setText("");

                    // Update Dropdown
                    for (int i = 0; i < inquiryTypes.size(); i++) {
                        // Reselects INQ as the type, as after the first load, and hides the
                        // category and deal pickers that only other types use.
                        if (inquiryTypes.get(i).getCode() != null && inquiryTypes.get(i).getCode().equalsIgnoreCase("INQ")) {
                            // Set Type
                            this.inquiry_type_tv.setText(inquiryTypes.get(i).getName());

                            // Initially there should be one option selected
                            selectedType = new InquiryType();
                            selectedType.setId(inquiryTypes.get(i).getId());
                            selectedType.setCode(inquiryTypes.get(i).getCode());

                            categoryContainer.setVisibility(View.GONE);
                            dealContainer.setVisibility(View.GONE);
                        }
                    }

                    // Reset Category and Deal
                    inquiry_category_tv.setText(getString(R.string.inquiries_category));
                    inquiry_deal_tv.setText(getString(R.string.inquiries_deal));
                    // 0 and the empty string are the 'nothing chosen' values that submitInquiry
                    // checks.
                    selectedCategoryId = 0;
                    selectedDealId = "";

                    Toast.makeText(getContext(), R.string.inquiries_request_submitted, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Retail users get no arrow, in line with onClick ignoring their taps on the type field.
     * Guests and plain users get the arrow on the left in Arabic and on the right otherwise. The
     * arguments run left, top, right, bottom, and 0 means no drawable. Any other user type is left
     * unchanged.
     */
    private void setDropdownImage() {
        if (userSession.getUserProfile().getUserType().equalsIgnoreCase("retail_user")) {
            this.inquiry_type_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (userSession.getUserProfile().getUserType().equalsIgnoreCase("guest") || userSession.getUserProfile().getUserType().equalsIgnoreCase("user")) {
            if (BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("ar")) {
                this.inquiry_type_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reg_drop_down, 0, 0, 0);
            } else {
                this.inquiry_type_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.reg_drop_down, 0);
            }
        }
    }

    /**
     * For a guest (userId -1), email and name are blanked and mobile is left untouched; for a
     * logged-in user, email, name and mobile are prefilled. Requires userProfile to be non-null.
     */
    private void initializeFormUI() {

        if (userProfile.getUserId() == -1) {
            this.editTextEmail.setText("");
            editTextUsername.setText("");
        } else {
            this.editTextEmail.setText(userProfile.getEmail());
            editTextUsername.setText(userProfile.getName());
            inq_et_mobile.setText(userProfile.getMobile());
        }

        // Read by the subject and message watchers, so it must be set before setupListeners runs.
        inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * A fixed English value. The toolbar text itself comes from the localized side_inquiry
     * resource set in onViewCreated.
     */
    @Override
    protected String getTitle() {
        return "Inquiries";
    }

    /**
     * Only the INQUIRIES_TYPE key, the selectionType set on the type dialog in onClick, is
     * handled; other keys are ignored. The name is mapped back to an InquiryType through findItem,
     * so it must match the name of a loaded type.
     */
    @Override
    public void onItemSelected(String currentValue, String typeKey) {
        switch (typeKey) {
            case "INQUIRIES_TYPE": {
                this.inquiry_type_tv.setText(currentValue);
                selectedType = (InquiryType) findItem(currentValue, typeKey);
                if (selectedType.getCode() != null) {
                    // INQ inquiries carry no category or deal, so the pickers are hidden. Any
                    // other type shows the pickers and clears earlier choices, so a category or
                    // deal chosen under a previous type is not sent.
                    if (selectedType.getCode().equalsIgnoreCase("INQ")) {
                        categoryContainer.setVisibility(View.GONE);
                        dealContainer.setVisibility(View.GONE);
                    } else {
                        categoryContainer.setVisibility(View.VISIBLE);
                        dealContainer.setVisibility(View.VISIBLE);

                        inquiry_category_tv.setText("");
                        inquiry_deal_tv.setText("");
                        selectedCategoryId = 0;
                        selectedDealId = "";
                    }
                } else {
                    // With a null code the pickers are shown, but earlier category and deal
                    // choices are kept.
                    categoryContainer.setVisibility(View.VISIBLE);
                    dealContainer.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public void onCategorySelected(CategoryItem categoryItem) {
        if (categoryItem != null && categoryItem.getName() != null && categoryItem.getId() != null) {
            inquiry_category_tv.setText(categoryItem.getName());
            selectedCategoryId = categoryItem.getId();
            // Reloads deals for the chosen category; a deal picked earlier is cleared along with
            // its label.
            selectedDealId = "";
            // When the result arrives, the deals observer replaces dealItems with this category's
            // deals.
            viewModel.loadDeals(categoryItem.getId(), language);
            inquiry_deal_tv.setText(getResources().getString(R.string.hint_deals));
        }
    }

    /**
     * Submit goes ahead only with a network connection. Category and deal taps open their search
     * dialogs only when data has loaded; otherwise they show a 'no data' toast.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.btn_submit) {
            if (id == R.id.category_click) {
                if (this.categoryGroups == null || this.categoryGroups.size() <= 0) {
                    Toast.makeText(getBaseActivity(), getString(R.string.inquiries_no_data), Toast.LENGTH_SHORT).show();
                    return;
                }
                TypeSelectionListener listener = this;
                // The dialog receives this fragment as its TypeSelectionListener, along with the
                // loaded category groups.
                new InquiriesSearchDialog(listener, this.categoryGroups).show(getActivity().getFragmentManager(), "");
                return;

            } else if (id == R.id.deal_click) {
                if (this.dealItems == null || this.dealItems.size() <= 0) {
                    Toast.makeText(getBaseActivity(), getString(R.string.inquiries_no_deal), Toast.LENGTH_SHORT).show();
                    return;
                }
                InquiriesDealSearchDialog dealSearchDialog = new InquiriesDealSearchDialog(this);
                Bundle bundle = new Bundle();
                // Deals are handed to the dialog as a parcelable list under the key
                // DEALCATEGORYDATA.
                bundle.putParcelableArrayList("DEALCATEGORYDATA", this.dealItems);
                dealSearchDialog.setArguments(bundle);
                dealSearchDialog.show(getActivity().getFragmentManager(), "");
                return;

            } else if (id == R.id.inquiry_click) {
                // Only guests and regular users may change the inquiry type
                if (userSession.getUserProfile().getUserType().equalsIgnoreCase("retail_user")
                        || !userSession.getUserProfile().getUserType().equalsIgnoreCase("guest") && !userSession.getUserProfile().getUserType().equalsIgnoreCase("user")) {
                    return;
                }

                DealTypeDialog dialog = new DealTypeDialog();

                List<String> types = new ArrayList<>();
                if (inquiryTypes != null) {
                    for (InquiryType configs : inquiryTypes) {
                        types.add(configs.getName());
                    }
                }
                // Names appear in inquiryTypes order. If types haven't loaded, the array is empty.
                dialog.items = types.toArray(new String[0]);
                dialog.selectionType = "INQUIRIES_TYPE";
                dialog.title = getString(R.string.inquiries_choose_type);

                // The target fragment with request code 300 ties the dialog back to this fragment.
                dialog.setTargetFragment(this, 300);
                // The dialog is shown only while the fragment has a FragmentManager, that is,
                // while it is attached.
                if (getFragmentManager() != null) {
                    dialog.show(getFragmentManager(), "Demo Dialog");
                }
            }

        } else if (AppUtils.isNetworkAvailable(getBaseActivity())) {
            submitInquiry();
        } else {
            Toast.makeText(getBaseActivity(), getString(R.string.internet_not_available), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiries_new;
    }

}
