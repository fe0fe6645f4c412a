/*
 * Connects ProfileActivity's view fields to the views of an inflated layout and later releases
 * them. The constructor looks up each field's view by resource id inside the given source view and
 * writes it straight into the activity's field. unbind drops the stored target and then sets each
 * of those same fields to null. The constructor must run before the activity reads any of these
 * fields, and unbind may be called only once per binding.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

/**
 * Implements Unbinder, so a caller can release the bound views through that interface alone.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null target marks a binding that has already
   * been released.
   */
  private ProfileActivity target;

  /**
   * Each lookup searches the source view's hierarchy for the id and throws if the view is absent
   * or not of the stated class, so the layout must contain every id listed here. The quoted string
   * names the field in that error message.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.imageViewProfile = Utils.findRequiredViewAsType(source, R.id.imageViewProfile, "field 'imageViewProfile'", ImageView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.ivCard, "field 'ivCard'", ImageView.class);
    target.ivEditSave = Utils.findRequiredViewAsType(source, R.id.ivEditSave, "field 'ivEditSave'", ImageView.class);
    // The name, location and city fields take the app's CustomTextView, so the layout must use
    // that class at these ids rather than a plain TextView or EditText.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", CustomTextView.class);
    target.textViewEmail = Utils.findRequiredViewAsType(source, R.id.textViewEmail, "field 'textViewEmail'", EditText.class);
    target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textViewPhone, "field 'textViewPhone'", EditText.class);
    target.ll_preferredLanguage = Utils.findRequiredViewAsType(source, R.id.ll_preferredLanguage, "field 'll_preferredLanguage'", LinearLayout.class);
    target.textViewPrefLang = Utils.findRequiredViewAsType(source, R.id.textViewPrefLang, "field 'textViewPrefLang'", TextView.class);
    target.textViewLocation = Utils.findRequiredViewAsType(source, R.id.textViewLocation, "field 'textViewLocation'", CustomTextView.class);
    target.etDepartment = Utils.findRequiredViewAsType(source, R.id.etDepartment, "field 'etDepartment'", EditText.class);
    target.textViewEmployeeId = Utils.findRequiredViewAsType(source, R.id.textViewEmployeeId, "field 'textViewEmployeeId'", EditText.class);
    target.tv_first_name = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tv_first_name'", EditText.class);
    target.tv_last_name = Utils.findRequiredViewAsType(source, R.id.tv_last_name, "field 'tv_last_name'", EditText.class);
    target.tv_branch_profile = Utils.findRequiredViewAsType(source, R.id.tv_branch_profile, "field 'tv_branch_profile'", EditText.class);
    target.ll_branch_container = Utils.findRequiredViewAsType(source, R.id.ll_branch_container, "field 'll_branch_container'", LinearLayout.class);
    target.ll_employeeid_container = Utils.findRequiredViewAsType(source, R.id.ll_employeeid_container, "field 'll_employeeid_container'", LinearLayout.class);
    // These views are bound as plain View with no cast, so any view class at these ids is
    // accepted.
    target.view_first_name = Utils.findRequiredView(source, R.id.view_first_name, "field 'view_first_name'");
    target.view_last_name = Utils.findRequiredView(source, R.id.view_last_name, "field 'view_last_name'");
    target.view_branch = Utils.findRequiredView(source, R.id.view_branch, "field 'view_branch'");
    target.view_department = Utils.findRequiredView(source, R.id.view_department, "field 'view_department'");
    target.view_email = Utils.findRequiredView(source, R.id.view_email, "field 'view_email'");
    target.view_employeeid = Utils.findRequiredView(source, R.id.view_employeeid, "field 'view_employeeid'");
    target.view_language = Utils.findRequiredView(source, R.id.view_language, "field 'view_language'");
    target.view_city = Utils.findRequiredView(source, R.id.view_city, "field 'view_city'");
    target.view_location = Utils.findRequiredView(source, R.id.view_location, "field 'view_location'");
    target.view_phone = Utils.findRequiredView(source, R.id.view_phone, "field 'view_phone'");
    // Here the field names differ from their ids: ll_fName takes ll_fist_name_container and
    // ll_lName takes ll_last_name_container, so a renamed id must be changed here as well.
    target.ll_fName = Utils.findRequiredViewAsType(source, R.id.ll_fist_name_container, "field 'll_fName'", LinearLayout.class);
    target.ll_lName = Utils.findRequiredViewAsType(source, R.id.ll_last_name_container, "field 'll_lName'", LinearLayout.class);
    target.textViewCity = Utils.findRequiredViewAsType(source, R.id.textViewCity, "field 'textViewCity'", CustomTextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    target.ivDeleteImage = Utils.findRequiredViewAsType(source, R.id.ivDeleteImage, "field 'ivDeleteImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second call finds the target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding itself stops referring to the activity.
    this.target = null;

    // Nulls every field bound in the constructor, in the same order; a field added there must also
    // be cleared here.
    target.imageViewProfile = null;
    target.ivCard = null;
    target.ivEditSave = null;
    target.textViewName = null;
    target.textViewEmail = null;
    target.textViewPhone = null;
    target.ll_preferredLanguage = null;
    target.textViewPrefLang = null;
    target.textViewLocation = null;
    target.etDepartment = null;
    target.textViewEmployeeId = null;
    target.tv_first_name = null;
    target.tv_last_name = null;
    target.tv_branch_profile = null;
    target.ll_branch_container = null;
    target.ll_employeeid_container = null;
    target.view_first_name = null;
    target.view_last_name = null;
    target.view_branch = null;
    target.view_department = null;
    target.view_email = null;
    target.view_employeeid = null;
    target.view_language = null;
    target.view_city = null;
    target.view_location = null;
    target.view_phone = null;
    target.ll_fName = null;
    target.ll_lName = null;
    target.textViewCity = null;
    target.ivBack = null;
    target.ivCamera = null;
    target.ivDeleteImage = null;
  }
}
