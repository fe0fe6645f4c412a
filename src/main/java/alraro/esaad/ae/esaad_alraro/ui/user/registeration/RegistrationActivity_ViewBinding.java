/*
 * Finds the registration activity's tab icons, tab labels and Next and Back buttons in a view by
 * id, stores them on the activity's fields, and nulls them all on unbind.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.registeration;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind, so a null here marks the binding as spent.
   */
  private RegistrationActivity target;

  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    // Butter Knife's required-view lookup throws if an id is absent or the view has another class,
    // so the layout must contain all eight views.
    target.img_reg_personal = Utils.findRequiredViewAsType(source, R.id.img_reg_personal, "field 'img_reg_personal'", ImageView.class);
    target.img_reg_contact = Utils.findRequiredViewAsType(source, R.id.img_reg_contact, "field 'img_reg_contact'", ImageView.class);
    target.img_reg_additional = Utils.findRequiredViewAsType(source, R.id.img_reg_additional, "field 'img_reg_additional'", ImageView.class);
    target.txt_reg_personal = Utils.findRequiredViewAsType(source, R.id.txt_reg_personal, "field 'txt_reg_personal'", CustomTextView.class);
    target.txt_reg_contact = Utils.findRequiredViewAsType(source, R.id.txt_reg_contact, "field 'txt_reg_contact'", CustomTextView.class);
    target.txt_reg_additional = Utils.findRequiredViewAsType(source, R.id.txt_reg_additional, "field 'txt_reg_additional'", CustomTextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight fields are reset, so the activity holds no views after unbinding.
    target.img_reg_personal = null;
    target.img_reg_contact = null;
    target.img_reg_additional = null;
    target.txt_reg_personal = null;
    target.txt_reg_contact = null;
    target.txt_reg_additional = null;
    target.btnNext = null;
    target.btnBack = null;
  }
}
