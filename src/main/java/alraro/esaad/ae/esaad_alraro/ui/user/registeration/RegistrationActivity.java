/*
 * Runs a three-step sign-up wizard: personal details, then contact details, then either employee
 * or retailer extra details, chosen by boolean extras in the launching intent. Each step fragment
 * checks its own input through its submit method and reports its values through one of the four
 * listener callbacks, which copy them into this activity's fields. Next and Back move between the
 * steps and switch the tab icon and text colour for the step shown; on the last step, Next calls
 * the view model's register with everything gathered.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.registeration;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseActivity;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.ui.user.registeration.listeners.ContactInfoListener;
import alraro.esaad.ae.esaad_alraro.ui.user.registeration.listeners.EmployeeInfoListener;
import alraro.esaad.ae.esaad_alraro.ui.user.registeration.listeners.PersonalInfoListener;
import alraro.esaad.ae.esaad_alraro.ui.user.registeration.listeners.RetailerInfoListener;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class RegistrationActivity extends BaseActivity implements View.OnClickListener,
        PersonalInfoListener,
        ContactInfoListener,
        EmployeeInfoListener,
        RetailerInfoListener{
    Toolbar toolbar;
    PersonalInfoFragment personalFragment;
    ContactInfoFragment contactFragment;
    EmployeeAdditionalInfoFragment employeeFragment;
    RetailerAdditionalInfoFragment retailerFragment;
    /**
     * Values gathered across the steps; each stays null until the matching callback runs, and the
     * final register call reads them all.
     */
    String firstName, lastName, nationality, dateOfBirth, titleId, emiratesId, address, city, mobileNumber, retailerId, branchCode;
    int selectedTabColor, unselectedTabColor;
    byte[] photo;
    /**
     * Passed on unchanged to register as the char array the extra-info step handed over.
     */
    char[] password;
    /**
     * Static, so it is shared by every instance and outlives this activity; this class only ever
     * sets it to true.
     */
    public static boolean emiratesIdEntered;
    RegistrationViewModel registrationViewModel;

    @BindView(R.id.img_reg_personal) ImageView img_reg_personal;
    @BindView(R.id.img_reg_contact) ImageView img_reg_contact;
    @BindView(R.id.img_reg_additional) ImageView img_reg_additional;

    @BindView(R.id.txt_reg_personal) CustomTextView txt_reg_personal;
    @BindView(R.id.txt_reg_contact) CustomTextView txt_reg_contact;
    @BindView(R.id.txt_reg_additional) CustomTextView txt_reg_additional;

    @BindView(R.id.btn_next) Button btnNext;
    @BindView(R.id.btn_back) Button btnBack;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registration;
    }

    @Override
    protected String getScreenName() {
        return "Registration";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selectedTabColor = getResources().getColor(R.color.reg_tabs_txt_selected);
        unselectedTabColor = getResources().getColor(R.color.reg_tabs_txt_unselected);

        registrationViewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);

        setupToolbar();
        setupFragments();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A null title leaves the bar without text, and the Up arrow is enabled so that the home
        // item reaches onOptionsItemSelected.
        setToolbarTitle(toolbar, (String) null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setStatusBarColor(R.color.colorEsaadGreen);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(5f);
    }

    private void setupFragments() {
        personalFragment = new PersonalInfoFragment();
        contactFragment = new ContactInfoFragment();
        employeeFragment = new EmployeeAdditionalInfoFragment();
        retailerFragment = new RetailerAdditionalInfoFragment();

        //Pass Bundle Attributes
        Bundle bundle = new Bundle();
        // Both flags are read from the launching intent, so its extras must be present; a missing
        // key reads as false. Only the personal fragment receives this bundle.
        bundle.putBoolean("employee", getIntent().getExtras().getBoolean("EMPLOYEE_REGISTERATION"));
        bundle.putBoolean("retailer", getIntent().getExtras().getBoolean("RETAILER_REGISTERATION"));
        personalFragment.setArguments(bundle);
        replaceFragment(personalFragment, true);

        //Set First Image/Text Color
        img_reg_personal.setImageResource(R.drawable.reg_personal_info_selected);
        txt_reg_personal.setTextColor(selectedTabColor);

        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // Every result hides the loading state that onClick showed before register. A code of 200,
        // compared ignoring case, closes the screen, and the message toast is shown whether the
        // call succeeded or not; it uses the application context, so it still appears after
        // finish.
        registrationViewModel.getRegistrationResult().observe(this, result -> {
            hideLoading();
            if (result.getStatus().getCode().equalsIgnoreCase("200")){
                this.finish();
            }
            Toast.makeText(getApplicationContext(), result.getStatus().getMessage(), Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void onContactInfoSubmitted(String address, String city, String region) {
        this.address = address;
        this.city = city;
    }

    @Override
    public void onPersonalInfoSubmitted(String firstName, String lastName, String emiratesId, String nationality, String dateOfBirth, String titleId, byte[] photo) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.nationality = nationality;
        this.dateOfBirth = dateOfBirth;
        this.emiratesId = emiratesId;
        this.titleId = titleId;
        this.photo = photo;

        // A non-empty id flips the shared flag to true, while an empty or null id leaves it as it
        // was, so a true from an earlier entry stays.
        if (emiratesId != null && !emiratesId.isEmpty())
            emiratesIdEntered = true;
    }

    @Override
    public void onAdditionalInfoSubmitted(String requiredService, String preferredLanguage, String email, String mobileNumber, char[] password, char[] confirmPassword) {
        this.mobileNumber = mobileNumber;
        this.password = password;
    }

    @Override
    public void onRetailerInfoSubmitted(String description, String employeeId, String mobileNumber, char[] password, char[] confirmPassword) {
        // The description argument is stored as retailerId and employeeId as branchCode; both are
        // later parsed with Integer.parseInt, so they must hold whole numbers.
        this.retailerId = description;
        this.branchCode = employeeId;
        this.mobileNumber = mobileNumber;
        this.password = password;
    }

    @Override
    public void onBackPressed() {
        // On the contact step, Back hands the step change to the default handling, then returns
        // the contact tab to its unselected look and hides Back, since the personal step is the
        // first.
        if (getCurrentFragment() instanceof ContactInfoFragment) {
            super.onBackPressed();
            img_reg_contact.setImageResource(R.drawable.reg_contact_info_unselected);
            txt_reg_contact.setTextColor(unselectedTabColor);
            btnBack.setVisibility(View.GONE);
        }
        else if (getCurrentFragment() instanceof EmployeeAdditionalInfoFragment || getCurrentFragment() instanceof RetailerAdditionalInfoFragment)
        {
            // From either extra-info step, the additional tab is deselected, Back stays visible
            // for the contact step, and Next gets back its normal label in place of reg_title.
            super.onBackPressed();
            img_reg_additional.setImageResource(R.drawable.reg_additional_info_unselected);
            txt_reg_additional.setTextColor(unselectedTabColor);
            btnBack.setVisibility(View.VISIBLE);
            btnNext.setText(getString(R.string.reg_btn_next));
        }else{
            // On the personal step, or any other, Back closes the whole wizard.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Next acts on whichever fragment is current, and each branch moves on only when
                // that step's own submit method returns true, so a failed check leaves the user in
                // place.
                if (getCurrentFragment() instanceof PersonalInfoFragment) {
                    if (personalFragment.submit()){
                        replaceFragment(contactFragment, true);
                        btnBack.setVisibility(View.VISIBLE);
                        img_reg_contact.setImageResource(R.drawable.reg_contact_info_selected);
                        txt_reg_contact.setTextColor(selectedTabColor);
                    }
                } else if (getCurrentFragment() instanceof ContactInfoFragment) {
                    if (contactFragment.submitContactInfo()){
                        // The employee flag wins if both flags are set; with neither set, Next
                        // stays on the contact step and the return skips the tab and button
                        // updates below.
                        if (getIntent().getExtras().getBoolean("EMPLOYEE_REGISTERATION"))
                            replaceFragment(employeeFragment, true);
                        else if (getIntent().getExtras().getBoolean("RETAILER_REGISTERATION"))
                            replaceFragment(retailerFragment, true);
                        else
                            return;

                        btnBack.setVisibility(View.VISIBLE);
                        btnNext.setText(getString(R.string.reg_title));
                        img_reg_additional.setImageResource(R.drawable.reg_additional_info_selected);
                        txt_reg_additional.setTextColor(selectedTabColor);
                    }
                } else if (getCurrentFragment() instanceof EmployeeAdditionalInfoFragment){
                    if (employeeFragment.submitRegistration()){
                        // Loading stays visible until the observer from setupFragments gets a
                        // result. titleId is parsed as an integer, so "3" becomes 3, while null or
                        // non-numeric text throws NumberFormatException.
                        showLoading();
                        registrationViewModel.register(firstName, lastName, null,
                                null, city, password, address, 0, emiratesId, mobileNumber, nationality, dateOfBirth,
                                null, Integer.parseInt(titleId), photo, null,
                                null, "USER");
                    }
                } else if (getCurrentFragment() instanceof RetailerAdditionalInfoFragment) {
                    if (retailerFragment.submitRegistration()){
                        // The retailer call differs from the employee one in passing the parsed
                        // retailer id and branch code, and the role RETAIL_USER instead of USER.
                        showLoading();
                        registrationViewModel.register(firstName, lastName, null,
                                null, city, password, address, 0, emiratesId, mobileNumber, nationality, dateOfBirth,
                                null, Integer.parseInt(titleId), photo, Integer.parseInt(this.retailerId),
                                Integer.parseInt(this.branchCode), "RETAIL_USER");
                    }
                }
                break;
            case R.id.btn_back:
                // The Back button reuses the back-press logic, so both paths update the tabs the
                // same way.
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.second_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home does not return early, so after going back the id checks continue and the call
        // falls through to super.
        if (id == android.R.id.home){
            this.onBackPressed();
        }
        // Location and search are consumed without any action.
        if (id == R.id.action_location) {
            return true;
        } else if (id == R.id.action_search){
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
