/*
 * Attaches the fragment's view fields to views in its inflated layout and clears them again. The
 * constructor looks each ID up under the given root with ButterKnife's Utils, which fails when a
 * required view is missing or has the wrong type. unbind nulls the same fields and the stored
 * target. A second unbind call throws because the target is already gone.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.registeration;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomEditTextView;

public class EmployeeAdditionalInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value marks the bindings as already cleared.
   */
  private EmployeeAdditionalInfoFragment target;

  /**
   * source is the root view searched for each ID. department_click and pref_lang_click are bound
   * as plain Views, since the fragment only sets click listeners on them.
   */
  public EmployeeAdditionalInfoFragment_ViewBinding(EmployeeAdditionalInfoFragment target,
      View source) {
    this.target = target;

    target.barcode_container = Utils.findRequiredViewAsType(source, R.id.barcode_container, "field 'barcode_container'", TextInputLayout.class);
    target.reg_et_barcode = Utils.findRequiredViewAsType(source, R.id.reg_et_barcode, "field 'reg_et_barcode'", CustomEditTextView.class);
    target.reg_img_barcode = Utils.findRequiredViewAsType(source, R.id.reg_img_barcode, "field 'reg_img_barcode'", ImageView.class);
    target.reg_img_cross = Utils.findRequiredViewAsType(source, R.id.reg_img_cross, "field 'reg_img_cross'", ImageView.class);
    target.reg_et_emp_id = Utils.findRequiredViewAsType(source, R.id.reg_et_emp_id, "field 'reg_et_emp_id'", TextInputEditText.class);
    target.department_click = Utils.findRequiredView(source, R.id.department_click, "field 'department_click'");
    target.reg_et_department = Utils.findRequiredViewAsType(source, R.id.reg_et_department, "field 'reg_et_department'", CustomEditTextView.class);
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
  @CallSuper
  public void unbind() {
    EmployeeAdditionalInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here; fragment code that reads them
    // afterwards gets null.
    target.barcode_container = null;
    target.reg_et_barcode = null;
    target.reg_img_barcode = null;
    target.reg_img_cross = null;
    target.reg_et_emp_id = null;
    target.department_click = null;
    target.reg_et_department = null;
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
