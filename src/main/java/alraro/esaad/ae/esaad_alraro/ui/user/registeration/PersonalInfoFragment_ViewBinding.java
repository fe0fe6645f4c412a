/*
 * Looks up the personal-info step's widgets in an inflated view by resource id and stores each one
 * on the fragment's fields, then clears them again on unbind. The constructor must run first, and
 * unbind may run only once per binding.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.registeration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.maskedittext.MaskEditText;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomEditTextView;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it so that a second unbind can be detected.
   */
  private PersonalInfoFragment target;

  public PersonalInfoFragment_ViewBinding(PersonalInfoFragment target, View source) {
    this.target = target;

    // Each lookup uses Butter Knife's required-view helper, which throws if the id is missing from
    // source or the view is not of the given class; the quoted text names the field in that error.
    target.reg_img_user = Utils.findRequiredViewAsType(source, R.id.reg_img_user, "field 'reg_img_user'", ImageView.class);
    target.reg_tv_add_photo = Utils.findRequiredViewAsType(source, R.id.reg_tv_add_photo, "field 'reg_tv_add_photo'", TextView.class);
    target.regEtFirstName = Utils.findRequiredViewAsType(source, R.id.reg_et_first_name, "field 'regEtFirstName'", TextInputEditText.class);
    target.regEtLastName = Utils.findRequiredViewAsType(source, R.id.reg_et_last_name, "field 'regEtLastName'", TextInputEditText.class);
    target.emirates_id_container = Utils.findRequiredViewAsType(source, R.id.emirates_id_container, "field 'emirates_id_container'", TextInputLayout.class);
    target.regEtEmiratesId = Utils.findRequiredViewAsType(source, R.id.reg_et_emirates_id, "field 'regEtEmiratesId'", MaskEditText.class);
    target.regEtAddress = Utils.findRequiredViewAsType(source, R.id.reg_et_address, "field 'regEtAddress'", TextInputEditText.class);
    target.regTvCity = Utils.findRequiredViewAsType(source, R.id.reg_tv_city, "field 'regTvCity'", CustomEditTextView.class);
    // These two are kept as plain View, so no type check is made on them.
    target.city_click = Utils.findRequiredView(source, R.id.city_click, "field 'city_click'");
    target.address_click = Utils.findRequiredView(source, R.id.address_click, "field 'address_click'");
  }

  @Override
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // A second call fails here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference lets the fragment's views be released while the fragment object
    // itself lives on.
    target.reg_img_user = null;
    target.reg_tv_add_photo = null;
    target.regEtFirstName = null;
    target.regEtLastName = null;
    target.emirates_id_container = null;
    target.regEtEmiratesId = null;
    target.regEtAddress = null;
    target.regTvCity = null;
    target.city_click = null;
    target.address_click = null;
  }
}
