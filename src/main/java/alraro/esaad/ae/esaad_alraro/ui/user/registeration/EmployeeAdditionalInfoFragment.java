/*
 * Collects the extra details an employee gives during registration: a barcode, a department, a
 * preferred language, and a password with its confirmation. onCreate gets the
 * RegistrationViewModel and fills the two fixed languages. onViewCreated then requests
 * departments, observes both view-model responses, and wires the scanner, the two pickers and the
 * eye toggles. Focus listeners show inline errors as each field loses focus. The host activity,
 * cast to EmployeeInfoListener in onActivityCreated, receives the values only when
 * submitRegistration passes validateInputs. The view fields are filled by
 * EmployeeAdditionalInfoFragment_ViewBinding, and onViewCreated dereferences them, so binding must
 * happen first.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.registeration;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.Department;
import alraro.esaad.ae.esaad_alraro.data.model.Language;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch.dialog.DealTypeDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.DepartmentDialog;
import alraro.esaad.ae.esaad_alraro.ui.user.registeration.listeners.EmployeeInfoListener;
import alraro.esaad.ae.esaad_alraro.util.views.CustomEditTextView;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DealSelectionListener so the language DealTypeDialog, given this fragment as its
 * target, can report the chosen name back through onItemSelected.
 */
public class EmployeeAdditionalInfoFragment extends BaseFragment implements
        DealTypeDialog.DealSelectionListener {

    /**
     * Assigned in onCreate; onViewCreated relies on it already being set.
     */
    RegistrationViewModel viewModel;

    /**
     * Assigned by casting the host activity in onActivityCreated; submitRegistration calls it
     * without a null check.
     */
    EmployeeInfoListener registrationListener;
    /**
     * Passed to startActivityForResult for the scanner, and matched in onActivityResult to pick
     * out the scanner's reply.
     */
    private int barcodeRequestCode = 3;
    TextInputLayout barcode_container;

    CustomEditTextView reg_et_barcode;

    ImageView reg_img_barcode;

    ImageView reg_img_cross;

    TextInputEditText reg_et_emp_id;

    View department_click;

    CustomEditTextView reg_et_department;

    View pref_lang_click;

    CustomEditTextView reg_et_language;

    TextInputLayout password_container;

    TextInputEditText reg_et_password;


    TextInputLayout confirm_pass_container;

    TextInputEditText reg_et_confirm_pass;

    ImageView reg_pass_eye1;

    ImageView reg_pass_eye2;


    /**
     * True while the password field shows plain text; flipped by each tap on reg_pass_eye1.
     */
    private boolean passwordVisible = false;
    private boolean confirmPasswordVisible = false;
    /**
     * Filled only in submitRegistration, after validation passes, then handed to the listener.
     */
    char[] password;
    char[] confirmPassword;
    String employeeId;
    String barcodeValue;
    /**
     * Overwritten on every validateInputs call: it holds the selected department's ID as text,
     * otherwise whatever the department field shows.
     */
    String departmentName;
    String languageCode;

    /**
     * Starts empty and is replaced by the data of each non-null departments response, so a dialog
     * opened before that arrives is built from the empty list.
     */
    private List<Department> departments = new ArrayList<>();
    /**
     * Holds only the two entries added in onCreate; the language dialog lists these names in this
     * order.
     */
    private List<Language> languages = new ArrayList<>();

    private DepartmentDialog departmentDialog;

    Department selectedDepartment;
    Language selectedLanguage;

    /**
     * Linear, case-sensitive search returning the first entry whose name equals the given one. It
     * returns null when nothing matches or listType is neither label, and callers cast the result
     * by the same label. Example: "Arabic" with "REGISTRATION_LANGUAGE" returns the entry whose
     * code is "ar".
     */
    private Object findItemByName(String name, String listType) {
        switch (listType) {
            case "REGISTRATION_DEPARTMENTS":
                for (Department dept : departments) {
                    if (dept.getName().equals(name)) {
                        return dept;
                    }
                }
                break;
            case "REGISTRATION_LANGUAGE":
                for (Language lang : languages) {
                    if (lang.getName().equals(name)) {
                        return lang;
                    }
                }
                break;
        }
        return null;
    }


    @Override
    protected String getScreenName() {
        return "Registration Additional";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg_emp_additional_info;
    }

    /**
     * Each listener acts only on focus loss while the fragment is attached, so getString and the
     * view model are not used from a detached fragment.
     */
    private void setupFocusListeners() {
        reg_et_barcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if ((!hasFocus) && (getActivity() != null)) {

                    // Only non-empty text is sent. The error is cleared first, and the outcome
                    // comes back through the barcode validation observer in onViewCreated.
                    if (reg_et_barcode != null && reg_et_barcode.getText().toString().length() > 0) {
                        barcode_container.setError(null);

                        // Call the validation method here

                        viewModel.validateBarcode(reg_et_barcode.getText().toString());
                    }
                }
            }
        });
        reg_et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if ((!hasFocus) && (getActivity() != null)) {

                    // The error is cleared only for non-empty text that passes
                    // AppUtils.isValidPassword after trimming. validateInputs checks the untrimmed
                    // text, so surrounding spaces may be judged differently there.
                    if (reg_et_password != null && reg_et_password.getText().toString().length() > 0 &&
                            AppUtils.isValidPassword(reg_et_password.getText().toString().trim())) {
                        password_container.setError(null);

                    } else if (reg_et_password != null && reg_et_password.getText()!=null) {
                        // Non-empty but rejected text gets the format error; empty text gets the
                        // required error.
                        if (reg_et_password.getText().toString().length() > 0) {
                            password_container.setError(getString(R.string.validPassword));
                        } else {
                            password_container.setError(getString(R.string.txt_password_required));

                        }
                    }
                }
            }
        });
        reg_et_confirm_pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if ((!hasFocus) && (getActivity() != null)) {
                    // Compared exactly, untrimmed, with the password field's current text; an
                    // empty confirmation falls to the required error below.
                    if (reg_et_confirm_pass != null && reg_et_confirm_pass.getText().toString().length() > 0) {
                        if (reg_et_confirm_pass.getText().toString().equals(reg_et_password.getText().toString())) {
                            confirm_pass_container.setError(null);
                        } else {
                            confirm_pass_container.setError(getString(R.string.passwordNotMatch));
                        }

                    } else if (reg_et_confirm_pass != null && reg_et_confirm_pass.getText()!=null) {
                        if (reg_et_confirm_pass.getText().toString().length() > 0) {

                        } else {
                            confirm_pass_container.setError(getString(R.string.txt_confirm_pass_required));

                        }
                    }

                }
            }
        });
        // Runs once, after the focus listeners, to lock both password fields against text
        // selection.
        setupPasswordFields();
    }

    /**
     * Returning false from onCreateActionMode stops the selection action mode from starting.
     * Together with disabling long click and selection, this keeps the copy, cut and paste menu
     * from opening on either password field.
     */
    private void setupPasswordFields() {
        reg_et_password.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        reg_et_password.setLongClickable(false);
        reg_et_password.setTextIsSelectable(false);

        // Same lock for the confirmation field.
        reg_et_confirm_pass.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        reg_et_confirm_pass.setLongClickable(false);
        reg_et_confirm_pass.setTextIsSelectable(false);


    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is present; the scanned text is shown and
        // validated at once without waiting for focus loss.
        if (requestCode == barcodeRequestCode && data != null) {
            String barcode = data.getStringExtra("BARCODE");
            reg_et_barcode.setText(barcode);

            viewModel.validateBarcode(barcode);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fetch starts before the observer is attached; LiveData still hands its latest value
        // to an observer added later.
        viewModel.fetchDepartments();
        // The valid/invalid icon stays hidden until the first barcode validation result.
        reg_img_cross.setVisibility(view.GONE);
        viewModel.getDepartmentsResponse().observe(this, result -> {
            if (result != null){
                departments = result.getData();
            }
        });
        reg_img_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared while the scanner is open; the scanned value returns
                // through onActivityResult.
                Intent intent = new Intent(v.getContext(), ZbarRegisterationScannerActivity.class);
                startActivityForResult(intent, barcodeRequestCode);
                reg_et_barcode.getText().clear();
            }
        });
        department_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click from the current departments list. Its
                // callback sets the text and selectedDepartment directly, without going through
                // onItemSelected.
                departmentDialog = new DepartmentDialog(getActivity(), departments, new DepartmentDialog.OnDepartmentSelectedListener() {
                    @Override
                    public void onDepartmentSelected(Department department) {
                        reg_et_department.setText(department.getName());
                        selectedDepartment = department;

                    }
                });
                departmentDialog.show();

            }
        });
        pref_lang_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    DealTypeDialog dialog = new DealTypeDialog();

                    // Names are listed in languages order, and onItemSelected maps the picked name
                    // back to its entry through findItemByName.
                    List<String> itemNames = new ArrayList<>();
                    for (Language language : languages) {
                        itemNames.add(language.getName());
                    }
                    dialog.items = itemNames.toArray(new String[0]);
                    // This label comes back as listType in onItemSelected and has to match its
                    // case labels exactly.
                    dialog.selectionType = "REGISTRATION_LANGUAGE";
                    dialog.title = getString(R.string.profile_choose_lang);
                    dialog.setTargetFragment(EmployeeAdditionalInfoFragment.this, 300);
                    // The dialog is shown only while a fragment manager is available.
                    if (getFragmentManager() != null) {
                        dialog.show(getFragmentManager(), "Demo Dialog");
                    }
            }
        });

        reg_pass_eye1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state. From hidden, the text is shown in plain form and the
                // icon changes to the hide image; the next tap masks it again.
                if(!passwordVisible){
                    // show the password
                    passwordVisible = true;
                    reg_pass_eye1.setImageResource(R.drawable.login_hide_pass);
                    reg_et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else{
                    // hide the password
                    passwordVisible = false;
                    reg_pass_eye1.setImageResource(R.drawable.login_view_pass);
                    reg_et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
            }
        });
        reg_pass_eye2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the confirmation field, tracked separately by
                // confirmPasswordVisible.
                if(!confirmPasswordVisible){
                    // show the password
                    confirmPasswordVisible = true;
                    reg_pass_eye2.setImageResource(R.drawable.login_hide_pass);
                    reg_et_confirm_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else{
                    // hide the password
                    confirmPasswordVisible = false;
                    reg_pass_eye2.setImageResource(R.drawable.login_view_pass);
                    reg_et_confirm_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }

            }
        });


        // When data is present, any status code other than "200" clears the field. A valid flag of
        // "false", in any case, shows the cross icon, any other value shows the check icon, and
        // the server's message is toasted. With no data, the cross icon, a failure toast and a
        // cleared field follow.
        viewModel.getBarcodeValidationResponse().observe(this, result -> {


            hideLoading();
            if (result.getData() != null) {
                if (!result.getStatus().getCode().equalsIgnoreCase("200")) {
                    reg_et_barcode.getText().clear();
                }
                if (result.getData().getValid().equalsIgnoreCase("false")) {
                    reg_img_cross.setVisibility(View.VISIBLE);
                    reg_img_cross.setImageResource(R.drawable.redeem_cross);
                } else {
                    reg_img_cross.setVisibility(View.VISIBLE);
                    reg_img_cross.setImageResource(R.drawable.check);
                }

                Toast.makeText(getContext(), result.getStatus().getMessage().toString(), Toast.LENGTH_LONG).show();

            } else {
                reg_img_cross.setVisibility(View.VISIBLE);
                reg_img_cross.setImageResource(R.drawable.redeem_cross);


                Toast.makeText(getContext(), getString(R.string.txt_barcode_failed), Toast.LENGTH_LONG).show();

                reg_et_barcode.getText().clear();
            }
        });

        // Focus listeners are attached last, after all click handlers and observers are in place.
        setupFocusListeners();
    }

    @Override
    public void onItemSelected(String selectedOption, String listType) {
        // Unknown labels are ignored. If a name has no match, the field still shows it but the
        // selection becomes null.
        switch (listType) {
            case "REGISTRATION_LANGUAGE":
                reg_et_language.setText(selectedOption);
                selectedLanguage =(Language) findItemByName(selectedOption, listType);
                break;
            case "REGISTRATION_DEPARTMENTS":
                reg_et_department.setText(selectedOption);
                selectedDepartment =(Department) findItemByName(selectedOption, listType);
                break;
        }
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registrationListener = (EmployeeInfoListener) getActivity();
    }



    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so it lives as long as the fragment and is not shared with the
        // activity.
        viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        Language locale = new Language();
        locale.setCode("en");
        locale.setName("English");
        Language locale1 = new Language();
        locale1.setCode("ar");
        locale1.setName("Arabic");

        // Cleared first so the list holds exactly these two entries each time onCreate runs.
        languages.clear();
        languages.add(locale);
        languages.add(locale1);

    }


    /**
     * Returns true only after validation passes and the listener has been called. The passwords
     * are passed as fresh char arrays taken from the fields at that moment.
     */
    public boolean submitRegistration() {
        boolean isValid = false;

        if (validateInputs()) {
            password = reg_et_password.getText().toString().toCharArray();
            confirmPassword = reg_et_confirm_pass.getText().toString().toCharArray();
            // Pass the data to the listener
            registrationListener.onAdditionalInfoSubmitted(
                    employeeId,
                    barcodeValue,
                    departmentName,
                    languageCode,
                    password,
                    confirmPassword
            );
            isValid = true;
        }

        return isValid; // Return validation result
    }

    /**
     * Also refreshes departmentName and languageCode as a side effect. Checks run in this order:
     * language chosen, password present, confirmation present, password format, match. Only the
     * first failure is toasted, and the department is not required to pass.
     */
    public boolean validateInputs() {
        boolean isAllFieldsValid =false;
        String message = null;

        departmentName = reg_et_department.getText().toString();

        if (selectedDepartment != null) {
             // Example: a selected department whose ID is 12 sends "12" rather than its displayed
             // name.
             departmentName = selectedDepartment.getId().toString();

        }
        if (selectedLanguage != null) {
            // With no selected language, languageCode keeps its earlier value, which starts unset
            // and so fails the language check.
            languageCode = selectedLanguage.getCode();

        }



        // The result is true only when every check holds; the toast chain below only picks a
        // message.
        if (languageCode != null &&
                !languageCode.isEmpty() &&
                reg_et_password.getText().toString() != null &&
                !reg_et_password.getText().toString().isEmpty() &&
                reg_et_confirm_pass.getText().toString() != null &&
                !reg_et_confirm_pass.getText().toString().isEmpty() &&
                reg_et_confirm_pass.getText().toString().equals(reg_et_password.getText().toString()) &&
                AppUtils.isValidPassword(reg_et_password.getText().toString())) {
            isAllFieldsValid = true;
        }
        if (languageCode == null ||
                languageCode.isEmpty()) {
            message =  getString(R.string.reg_select_language);
            Toast.makeText(getFragmentContext(), message, Toast.LENGTH_LONG).show();
        }else if ((reg_et_password.getText().toString() == null ||
                reg_et_password.getText().toString().isEmpty() )) {
            message =  getString(R.string.txt_password_required);
            Toast.makeText(getFragmentContext(), message, Toast.LENGTH_LONG).show();
        }else if ((reg_et_confirm_pass.getText().toString() == null ||
                reg_et_confirm_pass.getText().toString().isEmpty() )) {
            message =  getString(R.string.txt_confirm_pass_required);
            Toast.makeText(getFragmentContext(), message, Toast.LENGTH_LONG).show();
        }
        else if( !AppUtils.isValidPassword(reg_et_password.getText().toString())){
            message =  getResources().getString(R.string.validPassword);
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();


        }else if(!reg_et_confirm_pass.getText().toString().equals(reg_et_password.getText().toString())){
            message =  getResources().getString(R.string.passwordNotMatch);
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();


        }



        return isAllFieldsValid;
    }

}
