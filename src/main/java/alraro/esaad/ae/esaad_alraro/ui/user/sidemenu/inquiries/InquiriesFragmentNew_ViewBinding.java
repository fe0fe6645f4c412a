/*
 * Looks up each view of the InquiriesFragmentNew form by id in the source view and stores it in
 * the matching field of the fragment. unbind() later clears those fields. The constructor must run
 * after the layout holding these ids has been inflated. unbind() works once per binding, and a
 * second call throws.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomEditTextView;

public class InquiriesFragmentNew_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. unbind() sets it to null, which is how a repeated
   * call is detected.
   */
  private InquiriesFragmentNew target;

  /**
   * Each lookup below throws if source has no view with that id or the view is not of the
   * requested class, so the layout must contain every one of these ids.
   */
  public InquiriesFragmentNew_ViewBinding(InquiriesFragmentNew target, View source) {
    this.target = target;

    // The three click areas are kept as plain View, so any view type under these ids is accepted.
    target.inquiry_click = Utils.findRequiredView(source, R.id.inquiry_click, "field 'inquiry_click'");
    target.inquiry_type_tv = Utils.findRequiredViewAsType(source, R.id.inquiry_type_tv, "field 'inquiry_type_tv'", CustomEditTextView.class);
    target.editTextUsername = Utils.findRequiredViewAsType(source, R.id.editTextUsername, "field 'editTextUsername'", TextInputEditText.class);
    // Field and id differ here: editTextEmail is read from the view whose id is reg_et_email.
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.reg_et_email, "field 'editTextEmail'", TextInputEditText.class);
    target.mobile_num_container = Utils.findRequiredViewAsType(source, R.id.mobile_num_container, "field 'mobile_num_container'", TextInputLayout.class);
    target.inq_et_mobile = Utils.findRequiredViewAsType(source, R.id.inq_et_mobile, "field 'inq_et_mobile'", TextInputEditText.class);
    target.editTextSubject = Utils.findRequiredViewAsType(source, R.id.editTextSubject, "field 'editTextSubject'", TextInputEditText.class);
    target.category_click = Utils.findRequiredView(source, R.id.category_click, "field 'category_click'");
    target.categoryContainer = Utils.findRequiredViewAsType(source, R.id.categoryContainer, "field 'categoryContainer'", RelativeLayout.class);
    target.inquiry_category_tv = Utils.findRequiredViewAsType(source, R.id.inquiry_category_tv, "field 'inquiry_category_tv'", CustomEditTextView.class);
    target.deal_click = Utils.findRequiredView(source, R.id.deal_click, "field 'deal_click'");
    target.dealContainer = Utils.findRequiredViewAsType(source, R.id.dealContainer, "field 'dealContainer'", RelativeLayout.class);
    target.inquiry_deal_tv = Utils.findRequiredViewAsType(source, R.id.inquiry_deal_tv, "field 'inquiry_deal_tv'", CustomEditTextView.class);
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'editTextMessage'", TextInputEditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    InquiriesFragmentNew target = this.target;
    // A binding can be cleared only once, because this.target is null after the first unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference means the fragment no longer refers to any view of this layout
    // after unbinding.
    target.inquiry_click = null;
    target.inquiry_type_tv = null;
    target.editTextUsername = null;
    target.editTextEmail = null;
    target.mobile_num_container = null;
    target.inq_et_mobile = null;
    target.editTextSubject = null;
    target.category_click = null;
    target.categoryContainer = null;
    target.inquiry_category_tv = null;
    target.deal_click = null;
    target.dealContainer = null;
    target.inquiry_deal_tv = null;
    target.editTextMessage = null;
    target.btn_submit = null;
  }
}
