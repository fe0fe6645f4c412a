/*
 * Binds the views of ContactInfoFragment: the constructor looks up five views by id in the source
 * view and assigns them to the fragment's fields, each lookup failing if the view is missing or of
 * another type. unbind clears those fields again and may run only once per binding.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.registeration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import alraro.esaad.ae.esaad_alraro.R;

public class ContactInfoFragment_ViewBinding implements Unbinder {
  private ContactInfoFragment target;

  public ContactInfoFragment_ViewBinding(ContactInfoFragment target, View source) {
    this.target = target;

    target.reg_et_mobile_number = Utils.findRequiredViewAsType(source, R.id.reg_et_mobile_number, "field 'reg_et_mobile_number'", TextInputEditText.class);
    target.email_container = Utils.findRequiredViewAsType(source, R.id.email_container, "field 'email_container'", TextInputLayout.class);
    target.reg_et_email = Utils.findRequiredViewAsType(source, R.id.reg_et_email, "field 'reg_et_email'", TextInputEditText.class);
    target.confirm_email_container = Utils.findRequiredViewAsType(source, R.id.confirm_email_container, "field 'confirm_email_container'", TextInputLayout.class);
    target.reg_et_confirm_email = Utils.findRequiredViewAsType(source, R.id.reg_et_confirm_email, "field 'reg_et_confirm_email'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    ContactInfoFragment target = this.target;
    // Because target is cleared just after this check, a second unbind throws; the fields are then
    // nulled so the fragment no longer references the bound views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reg_et_mobile_number = null;
    target.email_container = null;
    target.reg_et_email = null;
    target.confirm_email_container = null;
    target.reg_et_confirm_email = null;
  }
}
