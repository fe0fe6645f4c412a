/*
 * Runs the contact step of user registration, collecting a mobile number, an email and a
 * confirmation email. Focus listeners give instant feedback: the mobile field is prefilled with
 * "971" on focus and cleared on exit if too short, leaving the email field sends a server check
 * through RegistrationViewModel, and leaving the confirmation field checks format and match. The
 * observer set up in onViewCreated stores any failed check in errorMessage. submitContactInfo runs
 * validateInputs, which toasts the first failing rule (including a stored server error) and only
 * on success hands the three values to the host's ContactInfoListener.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.registeration;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.p3.ContactRequest;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.user.registeration.listeners.ContactInfoListener;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;

public class ContactInfoFragment extends BaseFragment {

    /**
     * Assigned by ContactInfoFragment_ViewBinding from the ids of the same names, as are the other
     * view fields below.
     */
    TextInputEditText reg_et_mobile_number;

    TextInputLayout email_container;
    TextInputEditText reg_et_email;

    TextInputLayout confirm_email_container;

    TextInputEditText reg_et_confirm_email;

    /**
     * Snapshot of the field texts taken by each validateInputs call and forwarded by
     * submitContactInfo; they are not updated between calls.
     */
    String mobileNumber, email, confirmEmail;

    RegistrationViewModel viewModel;
    ContactInfoListener listener;

    /**
     * Last failure message from the email check; empty means none is known. validateInputs blocks
     * submission while it is non-empty, and only a later successful check clears it.
     */
    String errorMessage = "";
    /**
     * Set by the mobile focus listener so the watcher acts only during user editing; it is set
     * false before the text is cleared on focus loss, so that cleared text is not turned back into
     * "971".
     */
    boolean isMobileFocused;

    // Keeps the "971" country code prefix while the mobile field has focus
    TextWatcher mobileTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only text of at most 12 characters is checked while focused. Example: deleting "971"
            // down to "97" fails the prefix test, so the field is reset to "971"; the watcher
            // fires again on that text but it starts with the prefix, so it does not loop.
            if (s.length() <= 12 && reg_et_mobile_number.getText().toString() != null && isMobileFocused) {
                if (!s.toString().startsWith("971")) {
                    reg_et_mobile_number.setText("971");
                    // Puts the cursor after the prefix so the next digit is appended to it.
                    Selection.setSelection(reg_et_mobile_number.getText(), reg_et_mobile_number.getText().length());
                }
            }
        }
    };


    @Override
    protected String getScreenTitle() {
        return "Registration Contact";
    }


    private void setupListeners() {
        reg_et_mobile_number.addTextChangedListener(mobileTextWatcher);
        reg_et_mobile_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isMobileFocused = true;
                    // On gaining focus only an empty field is prefilled; existing text is left as
                    // is.
                    if (reg_et_mobile_number.getText().toString().isEmpty() || reg_et_mobile_number.getText().toString() == null) {
                        reg_et_mobile_number.setText("971");
                        Selection.setSelection(reg_et_mobile_number.getText(), reg_et_mobile_number.getText().length());
                    }
                } else {
                    isMobileFocused = false;
                    // On leaving, text under 4 characters, such as a bare "971", is cleared so it
                    // is not taken as a filled mobile number by validateInputs.
                    if (reg_et_mobile_number != null && reg_et_mobile_number.getText() != null && reg_et_mobile_number.getText().toString().length() < 4) {
                        reg_et_mobile_number.setText("");
                        Selection.setSelection(reg_et_mobile_number.getText(), reg_et_mobile_number.getText().length());
                    }
                }
            }
        });
        reg_et_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checks run only when leaving the field and while getActivity() is non-null, since getActivity() also
                // supplies the toast context.
                if (!hasFocus && getActivity() != null) {
                    // Only a non-empty address that passes AppUtils.isValidEmail is sent for
                    // checking; otherwise a toast tells an empty field (required) apart from a
                    // malformed one.
                    if (reg_et_email != null && reg_et_email.getText().toString().length() > 0 && AppUtils.isValidEmail((CharSequence) reg_et_email.getText().toString())) {
                        ContactRequest request = new ContactRequest();
                        request.setEmail(reg_et_email.getText().toString());

                        // The result arrives later through the observer in onViewCreated; until
                        // then errorMessage keeps its previous value.
                        viewModel.checkEmail(request);
                    } else {

                        if (reg_et_email != null && reg_et_email.getText() != null) {
                            if (reg_et_email.getText().toString().length() > 0) {
                                Toast.makeText(getActivity(), getString(R.string.txt_enter_valid_email), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getActivity(), getString(R.string.txt_email_required), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });

        reg_et_confirm_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && getActivity() != null) {
                    // A well-formed confirmation is compared with the email field only when that
                    // field is non-empty; a mismatch here only shows a toast and does not set
                    // errorMessage, so validateInputs checks the match again.
                    if (reg_et_confirm_email != null && reg_et_confirm_email.getText().toString().length() > 0 && AppUtils.isValidEmail((CharSequence) reg_et_confirm_email.getText().toString())) {
                        if (reg_et_confirm_email != null && reg_et_confirm_email.getText().toString().length() > 0 && reg_et_email.getText().toString().length() > 0) {
                            if (!reg_et_confirm_email.getText().toString().equals(reg_et_email.getText().toString())) {
                                Toast.makeText(getActivity(), getString(R.string.txt_email_should_be_same), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {


                        if (reg_et_confirm_email != null && reg_et_confirm_email.getText() != null) {
                            if (reg_et_confirm_email.getText().toString().length() > 0) {
                                Toast.makeText(getActivity(), getString(R.string.txt_enter_valid_email), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getActivity(), getString(R.string.txt_cnfrm_email_mandatory), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });

        setupActionModeCallbacks();
    }

    // Disables text selection, copy and paste on both email fields
    private void setupActionModeCallbacks() {
        // Returning false from onCreateActionMode stops the selection mode from starting, so no
        // copy or paste menu is shown for this field.
        reg_et_email.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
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
        reg_et_email.setLongClickable(false);
        reg_et_email.setTextIsSelectable(false);

        // Same callback for the confirmation field, so its text cannot be pasted from the menu
        // either.
        reg_et_confirm_email.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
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
        reg_et_confirm_email.setLongClickable(false);
        reg_et_confirm_email.setTextIsSelectable(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBaseView();
        // Scoped to this fragment and created before setupListeners, because the email focus
        // listener calls viewModel.checkEmail.
        viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);

        // Tied to this fragment's lifecycle. A response counts as success when the status code is
        // "200" and the flag is anything but "false" (case-insensitive), which clears
        // errorMessage. Example: code "200" with flag "false" and a status message shows that
        // message and stores it, blocking submission. A failure with no status message leaves
        // errorMessage unchanged.
        viewModel.getEmailCheckResponse().observe(this, stringFlagResponse -> {
            if (stringFlagResponse != null) {

                if (stringFlagResponse.getStatus().getCode().equalsIgnoreCase("200")
                        && !stringFlagResponse.getResult().getFlag().equalsIgnoreCase("false")) {
                    errorMessage = "";
                } else {
                    if (stringFlagResponse.getStatus() != null && stringFlagResponse.getStatus().getMessage() != null) {
                        Toast.makeText(getActivity(), stringFlagResponse.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                        errorMessage = stringFlagResponse.getStatus().getMessage();
                    }

                }

            }
        });


        setupListeners();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host returned by getActivity() must implement ContactInfoListener, otherwise this cast throws.
        listener = (ContactInfoListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg_contact_info;
    }

    /**
     * Returns true and notifies the host only when validateInputs passes; listener is assigned in
     * onActivityCreated, so this must be called after that.
     */
    public boolean submitContactInfo() {
        if (validateInputs()) {
            listener.onContactInfoSubmitted(mobileNumber, email, confirmEmail);
            return true;
        }
        return false;
    }

    /**
     * Reads all three fields, then checks in this order: mobile present, mobile format, email
     * present, confirmation present, both email formats, no stored server error, and email equal
     * to confirmation. The first failure is shown as a long toast and false is returned.
     */
    public boolean validateInputs() {
        this.mobileNumber = reg_et_mobile_number.getText().toString();
        this.email = reg_et_email.getText().toString();
        this.confirmEmail = reg_et_confirm_email.getText().toString();

        // Becomes true only when all three texts are non-empty; the success return below is
        // reached only after the same checks, so it returns true.
        boolean allValid = false;

        if ((mobileNumber != null && !mobileNumber.isEmpty()) && (email != null && !email.isEmpty()) && (confirmEmail != null && !confirmEmail.isEmpty())) {
            allValid = true;
        }


        String toastMessage = "";
        Context toastContext = null;
        if (mobileNumber != null && !mobileNumber.isEmpty()) {
            if (AppUtils.isValidMobileNumber(mobileNumber)) {

                if (email != null && !email.isEmpty()) {
                    if (confirmEmail != null && !confirmEmail.isEmpty()) {
                        if (AppUtils.isValidEmail((CharSequence) email) && AppUtils.isValidEmail((CharSequence) confirmEmail)) {

                            // A stored server failure takes precedence over a mismatch, so its
                            // message is shown even when both addresses are equal.
                            if (errorMessage != null && !errorMessage.isEmpty()) {
                                toastMessage = errorMessage;
                                toastContext = getContext();
                            } else if (!email.equals(confirmEmail)) {
                                toastMessage = getResources().getString(R.string.txt_email_should_be_same);
                                toastContext = getContext();
                            } else {
                                return allValid;
                            }
                        } else {
                            toastMessage = getResources().getString(R.string.txt_enter_valid_email);
                            toastContext = getContext();
                        }
                    } else {
                        toastMessage = getResources().getString(R.string.txt_cnfrm_email_mandatory);
                        toastContext = getContext();
                    }
                } else {
                    toastMessage = getResources().getString(R.string.txt_email_required);
                    toastContext = getContext();
                }
            } else {
                toastMessage = getResources().getString(R.string.txt_number_should_be);
                toastContext = getContext();
            }
        } else {
            toastMessage = getString(R.string.txt_enter_mobile_number);
            toastContext = getFragmentContext();
        }

        // Reached only on failure; each failing branch above sets both the message and the
        // context.
        Toast.makeText(toastContext, toastMessage, Toast.LENGTH_LONG).show();

        return false;
    }


}
