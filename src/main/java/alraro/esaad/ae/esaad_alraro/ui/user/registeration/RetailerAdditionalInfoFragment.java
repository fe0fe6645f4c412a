/*
 * Collects a retailer's company, branch, preferred language and password during registration, then
 * hands them to the hosting activity. onCreate gets the RegistrationViewModel, asks it for
 * companies and fills a fixed two-entry language list. onViewCreated observes the company and
 * branch LiveData into local lists and wires click handlers that open picker dialogs. In the shown
 * code, branches are requested only after a company is picked. submitRegistration runs
 * validateInput, which turns the selections into ids and shows at most one toast; on success it
 * passes the ids and password characters to the RetailerInfoListener set in onActivityCreated.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.registeration;

import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.Branch;
import alraro.esaad.ae.esaad_alraro.data.model.Company;
import alraro.esaad.ae.esaad_alraro.data.model.Language;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch.dialog.DealTypeDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.BranchPickerDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.CompanyDialog;
import alraro.esaad.ae.esaad_alraro.ui.user.registeration.listeners.RetailerInfoListener;
import alraro.esaad.ae.esaad_alraro.util.views.CustomEditTextView;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the DealTypeDialog's target fragment (request code 300), so language picks come back
 * through onItemSelected.
 */
public class RetailerAdditionalInfoFragment extends BaseFragment implements DealTypeDialog.DealSelectionListener {
    @BindView(R.id.company_click)
    View company_click;
    @BindView(R.id.reg_et_company)
    CustomEditTextView reg_et_company;
    @BindView(R.id.branch_click)
    View branch_click;
    @BindView(R.id.reg_et_branch)
    CustomEditTextView reg_et_branch;
    @BindView(R.id.pref_lang_click)
    View pref_lang_click;
    @BindView(R.id.reg_et_language)
    CustomEditTextView reg_et_language;
    @BindView(R.id.password_container)
    TextInputLayout password_container;
    @BindView(R.id.reg_et_password)
    TextInputEditText reg_et_password;
    @BindView(R.id.confirm_pass_container)
    TextInputLayout confirm_pass_container;
    @BindView(R.id.reg_et_confirm_pass)
    TextInputEditText reg_et_confirm_pass;
    @BindView(R.id.reg_pass_eye1)
    ImageView reg_pass_eye1;
    @BindView(R.id.reg_pass_eye2)
    ImageView reg_pass_eye2;

    /**
     * Each flag tracks whether its field currently shows plain text; every eye click flips the
     * flag, the icon and the transformation method together.
     */
    private boolean passwordVisible = false;
    private boolean confirmPasswordVisible = false;

    /**
     * Filled by the LiveData observers in onViewCreated and null until the first emission; the
     * click handlers treat null like an empty list and show a toast.
     */
    private List<Company> companies;
    private List<Branch> branches;
    /**
     * Rebuilt in onCreate; its order (English, Arabic) is the order of names shown in the language
     * dialog.
     */
    private List<Language> languages = new ArrayList<>();

    private CompanyDialog companyDialog;
    private BranchPickerDialog branchDialog;

    /**
     * Set from the hosting activity in onActivityCreated; the cast throws ClassCastException if
     * that activity does not implement RetailerInfoListener.
     */
    RetailerInfoListener listener;
    /**
     * Holds the value of BaseApplication.localeHelper.getLanguage() (see onCreate) and is passed
     * as the first argument to loadCompanies and loadBranches.
     */
    String userId;
    RegistrationViewModel registrationViewModel;
    // نخزن البيانات الأصلية
    private Company selectedCompany;
    private Branch selectedBranch;
    Language selectedLanguage;

    /**
     * The three ids below are overwritten by validateInput; only branchId is also reset, when a
     * company is picked. Once set, a later null selection keeps the previous value.
     */
    String companyId = null;
    String branchId = null;
    String languageCode = null;

    /**
     * Filled only by submitRegistration from the two fields' text after validation, then handed to
     * the listener.
     */
    char[] passwordChars;
    char[] confirmPasswordChars;

    @Override
    protected String getScreenTitle() {
        return "Registration Additional";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg_ret_additional_info;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each emission replaces the whole list; with this fragment as lifecycle owner,
        // observation lasts until the fragment is destroyed.
        registrationViewModel.getCompanyList().observe(this, companies -> {
            this.companies = companies.getCompanies();
        });

        registrationViewModel.getBranchList().observe(this, branchModel -> {
            this.branches = branchModel.getBranches();
        });

        // A new CompanyDialog is built on every click, so it always shows the latest emitted list.
        company_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (companies != null && companies.size() > 0) {
                    companyDialog = new CompanyDialog(getActivity(), companies, new CompanyDialog.CompanySelectListener() {
                        @Override
                        public void onCompanySelected(Company company) {
                            // Clearing selectedBranch and branchId is needed because validateInput
                            // only overwrites branchId when selectedBranch is non-null; without
                            // this reset, the previous company's branch id would still pass
                            // validation.
                            selectedCompany = company;
                            selectedBranch = null;
                            branchId = null;
                            reg_et_company.setText(company.getName());
                            // Changing company reloads branches for it. The branch text is reset
                            // to the prompt, and the previous branch selection is cleared
                            // until a new one is picked.
                            registrationViewModel.loadBranches(userId, selectedCompany.getId().toString());
                            reg_et_branch.setText(getString(R.string.reg_branch));
                        }
                    });
                    companyDialog.show();
                } else
                    Toast.makeText(getActivity(), getString(R.string.msg_no_company), Toast.LENGTH_LONG).show();
            }
        });

        // Uses the last emitted branch list; if none has been emitted or it is empty, a toast is
        // shown instead of the picker.
        branch_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (branches != null && branches.size() > 0) {
                    branchDialog = new BranchPickerDialog(getActivity(), branches, new BranchPickerDialog.BranchSelectListener() {
                        @Override
                        public void onBranchSelected(Branch branch) {
                            selectedBranch = branch;
                            reg_et_branch.setText(branch.getName());
                        }
                    });
                    branchDialog.show();
                } else
                    Toast.makeText(getActivity(), getString(R.string.msg_no_branch), Toast.LENGTH_LONG).show();
            }
        });

        pref_lang_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the dialog's items from the language names in list order; with the
                // onCreate list, items becomes {"English", "Arabic"}. The pick comes back through
                // onItemSelected with type REGISTRATION_LANGUAGE.
                DealTypeDialog dialog = new DealTypeDialog();
                List<String> stringList = new ArrayList<>();
                for (Language item : languages) stringList.add(item.getName());

                String[] objects = new String[stringList.size()];
                objects = stringList.toArray(objects);
                dialog.items = objects;
                dialog.selectionType = "REGISTRATION_LANGUAGE";
                dialog.title = getString(R.string.profile_choose_lang);
                dialog.setTargetFragment(RetailerAdditionalInfoFragment.this, 300);
                // Shown only when the manager from getFragmentManager() is non-null, so a click while detached does
                // nothing.
                if (getFragmentManager() != null)
                    dialog.show(getFragmentManager(), "Demo Dialog");

            }
        });

        reg_pass_eye1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!passwordVisible) {
                    passwordVisible = true;
                    reg_pass_eye1.setImageResource(R.drawable.login_hide_pass); // تحديث الصورة لإظهار كلمة المرور
                    reg_et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// إظهار كلمة المرور
                } else {
                    passwordVisible = false;
                    reg_pass_eye1.setImageResource(R.drawable.login_view_pass); // تحديث الصورة لإخفاء كلمة المرور
                    reg_et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());// إخفاء كلمة المرور
                }
            }
        });

        // Same toggle as above for the confirm field, with its own flag so the two fields switch
        // independently.
        reg_pass_eye2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!confirmPasswordVisible) {
                    confirmPasswordVisible = true;
                    reg_pass_eye2.setImageResource(R.drawable.login_hide_pass); // تحديث الصورة لإظهار كلمة المرور
                    reg_et_confirm_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// إظهار كلمة المرور
                } else {
                    confirmPasswordVisible = false;
                    reg_pass_eye2.setImageResource(R.drawable.login_view_pass); // تحديث الصورة لإخفاء كلمة المرور
                    reg_et_confirm_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());// إخفاء كلمة المرور
                }
            }
        });

        setupFocusListeners();
    }

    /**
     * Checks each password field when it loses focus, setting or clearing the error on its
     * TextInputLayout; gaining focus does nothing.
     */
    private void setupFocusListeners() {
        // Listener for password field
        reg_et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // getString needs an attached fragment, so a focus change after detach is
                    // ignored.
                    if (getActivity() == null) return;

                    // Non-empty and valid clears the error; otherwise non-empty text gets the
                    // format error and empty text gets the required error. Here
                    // AppUtils.isValidPassword is applied to the trimmed text.
                    if (reg_et_password != null &&
                            reg_et_password.getText().toString().length() > 0 &&
                            AppUtils.isValidPassword(reg_et_password.getText().toString().trim())) {
                        password_container.setError(null);
                    } else if (reg_et_password != null &&
                            reg_et_password.getText() != null) {
                        if (reg_et_password.getText().toString().length() > 0)
                            password_container.setError(getString(R.string.validPassword));
                        else
                            password_container.setError(getString(R.string.txt_password_required));
                    }
                }
            }
        });

        // Listener for confirm password field
        reg_et_confirm_pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (getActivity() == null) return;

                    // The match is checked against the password field's text at the moment the
                    // confirm field loses focus; an empty confirm field gets the required error
                    // instead.
                    if (reg_et_confirm_pass != null &&
                            reg_et_confirm_pass.getText().toString().length() > 0) {
                        if (reg_et_confirm_pass.getText().toString().equals(reg_et_password.getText().toString())) {
                            confirm_pass_container.setError(null);
                        } else {
                            confirm_pass_container.setError(getString(R.string.passwordNotMatch));
                        }
                    } else if (reg_et_confirm_pass != null &&
                            reg_et_confirm_pass.getText() != null &&
                            reg_et_confirm_pass.getText().toString().length() <= 0) {
                        confirm_pass_container.setError(getString(R.string.txt_confirm_pass_required));
                    }
                }
            }
        });

        // Disable the copy and paste context menu for both password fields
        disableCopyPaste();
    }

    /**
     * Returning false from onCreateActionMode stops the selection action mode (the cut/copy/paste
     * bar) from starting, and turning off long-click and text selection removes the other ways to
     * open it.
     */
    private void disableCopyPaste() {
        reg_et_password.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {
            }
        });

        reg_et_password.setLongClickable(false);
        reg_et_password.setTextIsSelectable(false);

        // Same blocking for the confirm field.
        reg_et_confirm_pass.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {
            }
        });

        reg_et_confirm_pass.setLongClickable(false);
        reg_et_confirm_pass.setTextIsSelectable(false);
    }

    /**
     * Callback from DealTypeDialog: type picks which field shows the name, and findItem maps the
     * name back to its object.
     */
    @Override
    public void onItemSelected(String name, String type) {
        switch (type) {
            case "REGISTRATION_COMPANY":
                reg_et_company.setText(name);
                selectedCompany = (Company) findItem(name, type);
                registrationViewModel.loadBranches(userId, selectedCompany.getId().toString());
                break;
            case "REGISTRATION_BRANCH":
                reg_et_branch.setText(name);
                selectedBranch = (Branch) findItem(name, type);
                break;
            case "REGISTRATION_LANGUAGE":
                reg_et_language.setText(name);
                selectedLanguage = (Language) findItem(name, type);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listener = (RetailerInfoListener) getActivity();
    }

    /**
     * Linear search by exact, case-sensitive name. The first match wins, so a duplicate name
     * resolves to the earliest item; returns null when nothing matches or the type is unknown. For
     * example, "Arabic" with REGISTRATION_LANGUAGE returns the second language built in onCreate.
     */
    private Object findItem(String name, String type) {
        switch (type) {
            case "REGISTRATION_COMPANY":
                for (Company item : companies)
                    if (item.getName().equals(name)) return item;
                break;
            case "REGISTRATION_BRANCH":
                for (Branch item : branches)
                    if (item.getName().equals(name)) return item;
                break;
            case "REGISTRATION_LANGUAGE":
                for (Language item : languages)
                    if (item.getName().equals(name)) return item;
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so the observers in onViewCreated read the
        // same instance that loadCompanies fills here.
        registrationViewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        userId = BaseApplication.localeHelper.getLanguage();
        // Companies are requested before the view exists; the observer added in onViewCreated
        // still receives the result, because LiveData delivers its latest value to new observers.
        registrationViewModel.loadCompanies(userId);

        Language english = new Language();
        english.setCode("en");
        english.setName("English");

        Language arabic = new Language();
        arabic.setCode("ar");
        arabic.setName("Arabic");
        // clear() keeps the list at exactly two entries if onCreate runs again on the same
        // instance.
        languages.clear();
        languages.add(english);
        languages.add(arabic);
    }

    /**
     * Returns true only when validateInput passes and the listener has been called; on failure,
     * validateInput has already shown its toast and nothing is sent.
     */
    public boolean submitRegistration() {
        boolean isFormSubmitted = false;
        if (validateInput()) {
            // The arrays are taken after validation, so they hold the same text that was checked.
            passwordChars = reg_et_password.getText().toString().toCharArray();
            confirmPasswordChars = reg_et_confirm_pass.getText().toString().toCharArray();
            listener.onRetailerInfoSubmitted(companyId, branchId, languageCode, passwordChars, confirmPasswordChars);
            isFormSubmitted = true;
        }
        return isFormSubmitted;
    }

    /**
     * First refreshes the three ids from the current selections, then computes the result and,
     * separately, picks one message in fixed priority: company, branch, language, password,
     * confirm, password format, match. For example, with all picks made, a valid password and a
     * different confirm value, only the last check fires and the toast shows the mismatch message.
     */
    public boolean validateInput() {
        if (selectedCompany != null)
            companyId = selectedCompany.getId().toString();
        if (selectedBranch != null)
            branchId = selectedBranch.getId().toString();
        if (selectedLanguage != null)
            languageCode = selectedLanguage.getCode();
        boolean isSubmit = false;
        if (companyId != null && !companyId.isEmpty() &&
                branchId != null && !branchId.isEmpty() &&
                languageCode != null && !languageCode.isEmpty() &&
                reg_et_password.getText().toString() != null && !reg_et_password.getText().toString().isEmpty() &&
                reg_et_confirm_pass.getText().toString() != null && !reg_et_confirm_pass.getText().toString().isEmpty() &&
                reg_et_confirm_pass.getText().toString().equals(reg_et_password.getText().toString()) &&
                AppUtils.isValidPassword(reg_et_password.getText().toString())) {
            // Valid input
            isSubmit = true;

        }
        // message stays null only when every check passes, so each failing call shows exactly one
        // toast and a passing call shows none.
        String message = null;
        Context context = null;

        if (companyId == null || companyId.isEmpty()) {
            context = getAppContext();
            message = getString(R.string.reg_select_company);
        } else if (branchId == null || branchId.isEmpty()) {
            context = getAppContext();
            message = getString(R.string.reg_select_branch);
        } else if (languageCode == null || languageCode.isEmpty()) {
            context = getAppContext();
            message = getString(R.string.reg_select_language);
        } else if (reg_et_password.getText().toString() == null || reg_et_password.getText().toString().isEmpty()) {
            context = getAppContext();
            message = getString(R.string.txt_password_required);
        } else if (reg_et_confirm_pass.getText().toString() == null || reg_et_confirm_pass.getText().toString().isEmpty()) {
            context = getAppContext();
            message = getString(R.string.txt_confirm_pass_required);
        } else if (!AppUtils.isValidPassword(reg_et_password.getText().toString())) {
            // The last two checks use getContext() as context; the others use getAppContext().
            context = getContext();
            message = getResources().getString(R.string.validPassword);
        } else if (!reg_et_confirm_pass.getText().toString().equals(reg_et_password.getText().toString())) {
            context = getContext();
            message = getResources().getString(R.string.passwordNotMatch);
        }

        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        return isSubmit;
    }

}
