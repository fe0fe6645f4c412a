/*
 * Binds the views of RetailerAdditionalInfoFragment to its annotated fields and clears them again.
 * The constructor looks up each view id in source and stores it in the matching fragment field,
 * casting to the field's type where it is not a plain View. unbind may be called only once; it
 * drops the held target and nulls every bound field.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.registeration;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomEditTextView;

public class RetailerAdditionalInfoFragment_ViewBinding implements Unbinder {
  private RetailerAdditionalInfoFragment target;

  public RetailerAdditionalInfoFragment_ViewBinding(RetailerAdditionalInfoFragment target,
      View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field when source lacks the id, so the
    // layout must contain every id listed here.
    target.company_click = Utils.findRequiredView(source, R.id.company_click, "field 'company_click'");
    // The AsType variant also casts the found view to the given class, here CustomEditTextView.
    target.reg_et_company = Utils.findRequiredViewAsType(source, R.id.reg_et_company, "field 'reg_et_company'", CustomEditTextView.class);
    target.branch_click = Utils.findRequiredView(source, R.id.branch_click, "field 'branch_click'");
    target.reg_et_branch = Utils.findRequiredViewAsType(source, R.id.reg_et_branch, "field 'reg_et_branch'", CustomEditTextView.class);
    target.pref_lang_click = Utils.findRequiredView(source, R.id.pref_lang_click, "field 'pref_lang_click'");
    target.reg_et_language = Utils.findRequiredViewAsType(source, R.id.reg_et_language, "field 'reg_et_language'", CustomEditTextView.class);
    target.password_container = Utils.findRequiredViewAsType(source, R.id.password_container, "field 'password_container'", TextInputLayout.class);
    target.reg_et_password = Utils.findRequiredViewAsType(source, R.id.reg_et_password, "field 'reg_et_password'", TextInputEditText.class);
    target.confirm_pass_container = Utils.findRequiredViewAsType(source, R.id.confirm_pass_container, "field 'confirm_pass_container'", TextInputLayout.class);
    target.reg_et_confirm_pass = Utils.findRequiredViewAsType(source, R.id.reg_et_confirm_pass, "field 'reg_et_confirm_pass'", TextInputEditText.class);
    target.reg_pass_eye1 = Utils.findRequiredViewAsType(source, R.id.reg_pass_eye1, "field 'reg_pass_eye1'", ImageView.class);
    target.reg_pass_eye2 = Utils.findRequiredViewAsType(source, R.id.reg_pass_eye2, "field 'reg_pass_eye2'", ImageView.class);
  }

  @Override
  public void unbind() {
    RetailerAdditionalInfoFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy; they must be
    // bound again before use.
    target.company_click = null;
    target.reg_et_company = null;
    target.branch_click = null;
    target.reg_et_branch = null;
    target.pref_lang_click = null;
    target.reg_et_language = null;
    target.password_container = null;
    target.reg_et_password = null;
    target.confirm_pass_container = null;
    target.reg_et_confirm_pass = null;
    target.reg_pass_eye1 = null;
    target.reg_pass_eye2 = null;
  }
}
