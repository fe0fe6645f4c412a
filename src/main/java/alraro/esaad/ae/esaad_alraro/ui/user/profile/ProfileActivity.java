/*
 * Shows the stored user's profile and lets three fields be edited in place. The toolbar icon
 * toggles an editing flag: the first tap enables the fields, and the next tap saves them to the
 * stored user, refreshes the display and locks the fields again. showUser rebuilds every field
 * from the stored user on each resume and after each save. The user type decides whether the
 * branch row or the employee-id row is shown.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseActivity;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

/**
 * The older version's profile (opened from the main screen's header and profile tab): the stored
 * user's details, a retailer's branch in place of an employee's id, the map location (the detail
 * host without a flag opens the map), and the names and phone edited and saved to the stored user.
 */
public class ProfileActivity extends BaseActivity {

    /**
     * These fields are never assigned in this class yet are used right after super.onCreate, so
     * they must be bound by then.
     */
    ImageView imageViewProfile, ivCard, ivEditSave, ivBack, ivCamera, ivDeleteImage;
    CustomTextView textViewName, textViewLocation, textViewCity;
    EditText textViewEmail, textViewPhone, etDepartment, textViewEmployeeId, tv_first_name, tv_last_name, tv_branch_profile;
    TextView textViewPrefLang;
    LinearLayout ll_preferredLanguage, ll_branch_container, ll_employeeid_container, ll_fName, ll_lName;
    View view_first_name, view_last_name, view_branch, view_department, view_email, view_employeeid, view_language, view_city,
            view_location, view_phone;
    /**
     * False means view mode; each tap on ivEditSave flips it.
     */
    private boolean editing;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivBack.setOnClickListener(v -> finish());
        // The intent carries an empty extras bundle, so no flag reaches SecondDetailActivity.
        textViewLocation.setOnClickListener(v -> startActivity(new Intent(this, SecondDetailActivity.class).putExtras(new Bundle())));
        ivEditSave.setOnClickListener(v -> {
            // Saving happens only when leaving edit mode: the first tap, with editing false, only
            // unlocks the fields, and the second tap writes them and then locks them.
            if (editing) {
                UserProfile user = preference.getUser();
                user.setFirstName(tv_first_name.getText().toString());
                user.setLastName(tv_last_name.getText().toString());
                user.setMobileNumber(textViewPhone.getText().toString());
                // The changes are only stored locally through preference; no network call is made
                // here.
                preference.setUserProfile(user);
                showUser();
            }
            editing = !editing;
            // Only first name, last name and phone become editable; email, department and the rest
            // stay as they are.
            for (EditText field : new EditText[]{tv_first_name, tv_last_name, textViewPhone}) field.setEnabled(editing);
            // The description and icon show the action the next tap will perform: save while
            // editing, edit otherwise.
            ivEditSave.setContentDescription(getString(editing ? R.string.profile_save : R.string.profile_edit));
            ivEditSave.setImageResource(editing ? R.drawable.profile_save : R.drawable.profile_edit);
        });
    }

    /** Shown again on each return, so that a location saved on the map shows at once. */
    @Override
    protected void onResume() {
        super.onResume();
        showUser();
    }

    private void showUser() {
        UserProfile user = preference.getUser();
        // The user-type comparison ignores case, so RETAIL_USER also counts as a retailer.
        boolean retailer = "retail_user".equalsIgnoreCase(user.getUserType());
        // With a first name, the last name is appended after a space, or an empty string when it
        // is null, so first name A with no last name shows "A ". With no first name, the full name
        // field is used instead.
        textViewName.setText(user.getFirstName() != null ? user.getFirstName() + " " + (user.getLastName() != null ? user.getLastName() : "") : user.getName());
        tv_first_name.setText(user.getFirstName());
        tv_last_name.setText(user.getLastName());
        textViewEmail.setText(user.getEmail());
        textViewPhone.setText(user.getMobileNumber());
        etDepartment.setText(user.getDepartment());
        textViewEmployeeId.setText(user.getEmployeeNumber());
        tv_branch_profile.setText(user.getCompanyName());
        // Any preferred language other than ar, in any case, is shown as English, including null.
        textViewPrefLang.setText("ar".equalsIgnoreCase(user.getPreferredLanguage()) ? "العربية" : "English");
        textViewCity.setText(user.getEmirate());
        // Without a chosen location the text is cleared, so a stale address is not shown.
        textViewLocation.setText(user.isLocationSelected() ? user.getAddress() : null);
        // Retailers see the branch row, filled from the company name, and not the employee-id row;
        // everyone else sees the reverse.
        ll_branch_container.setVisibility(retailer ? View.VISIBLE : View.GONE);
        view_branch.setVisibility(retailer ? View.VISIBLE : View.GONE);
        ll_employeeid_container.setVisibility(retailer ? View.GONE : View.VISIBLE);
        view_employeeid.setVisibility(retailer ? View.GONE : View.VISIBLE);
    }
}
