/*
 * Binds 24 views of RedeemDealFragment's layout to its fields by id and clears them again in
 * unbind. Each lookup is required, so a missing id or an incompatible view type throws while the
 * binding is constructed and leaves the fragment partly bound. The click areas are stored as plain
 * View because no specific type is requested for them, while the other fields are cast to the
 * types the fragment declares. unbind may run only once; it drops its reference to the fragment
 * first and then sets every field to null in the same order they were assigned.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.redeemVoucher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.maskedittext.MaskEditText;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomEditTextView;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class RedeemDealFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private RedeemDealFragment target;

  /**
   * Lookups run in field order, so a failure on one id leaves the earlier fields assigned and the
   * later ones untouched.
   */
  public RedeemDealFragment_ViewBinding(RedeemDealFragment target, View source) {
    this.target = target;

    target.emp_redeem_container = Utils.findRequiredViewAsType(source, R.id.emp_redeem_container, "field 'emp_redeem_container'", LinearLayout.class);
    // findRequiredView returns an untyped View, so company_click, branch_click, deal_click and
    // barcode_click need no cast.
    target.company_click = Utils.findRequiredView(source, R.id.company_click, "field 'company_click'");
    target.red_et_company = Utils.findRequiredViewAsType(source, R.id.red_et_company, "field 'red_et_company'", CustomEditTextView.class);
    target.branch_click = Utils.findRequiredView(source, R.id.branch_click, "field 'branch_click'");
    target.red_et_branch = Utils.findRequiredViewAsType(source, R.id.red_et_branch, "field 'red_et_branch'", CustomEditTextView.class);
    target.deal_click = Utils.findRequiredView(source, R.id.deal_click, "field 'deal_click'");
    target.red_et_deal = Utils.findRequiredViewAsType(source, R.id.red_et_deal, "field 'red_et_deal'", CustomEditTextView.class);
    target.red_et_invoice = Utils.findRequiredViewAsType(source, R.id.red_et_invoice, "field 'red_et_invoice'", CustomEditTextView.class);
    // The field img_invoice_capture is bound from the id img_capture, so the field name and the id
    // differ here.
    target.img_invoice_capture = Utils.findRequiredViewAsType(source, R.id.img_capture, "field 'img_invoice_capture'", ImageView.class);
    target.img_invoice = Utils.findRequiredViewAsType(source, R.id.img_invoice, "field 'img_invoice'", ImageView.class);
    target.barcode_click = Utils.findRequiredView(source, R.id.barcode_click, "field 'barcode_click'");
    target.barcode_container = Utils.findRequiredViewAsType(source, R.id.barcode_container, "field 'barcode_container'", TextInputLayout.class);
    // The barcode field is a MaskEditText from an external library inside a TextInputLayout, so
    // the layout element must be that class or a subclass.
    target.red_et_barcode = Utils.findRequiredViewAsType(source, R.id.red_et_barcode, "field 'red_et_barcode'", MaskEditText.class);
    target.red_img_barcode = Utils.findRequiredViewAsType(source, R.id.red_img_barcode, "field 'red_img_barcode'", ImageView.class);
    target.red_img_cross = Utils.findRequiredViewAsType(source, R.id.red_img_cross, "field 'red_img_cross'", ImageView.class);
    target.imgBarCodeLayout = Utils.findRequiredViewAsType(source, R.id.imgBarCodeLayout, "field 'imgBarCodeLayout'", LinearLayout.class);
    // The three amount fields are TextInputEditText, unlike the CustomTextView totals bound below.
    target.ed_amountTotal = Utils.findRequiredViewAsType(source, R.id.ed_amountTotal, "field 'ed_amountTotal'", TextInputEditText.class);
    target.tv_totalPercentageValue = Utils.findRequiredViewAsType(source, R.id.tv_totalPercentageValue, "field 'tv_totalPercentageValue'", TextInputEditText.class);
    target.tv_valueAfterRedeem = Utils.findRequiredViewAsType(source, R.id.tv_valueAfterRedeem, "field 'tv_valueAfterRedeem'", TextInputEditText.class);
    target.tv_epm_name = Utils.findRequiredViewAsType(source, R.id.tv_epm_name, "field 'tv_epm_name'", CustomTextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", CustomTextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", CustomTextView.class);
    target.tv_net_total = Utils.findRequiredViewAsType(source, R.id.tv_net_total, "field 'tv_net_total'", CustomTextView.class);
    target.btn_redeem = Utils.findRequiredViewAsType(source, R.id.btn_redeem, "field 'btn_redeem'", Button.class);
  }

  @Override
  public void unbind() {
    RedeemDealFragment target = this.target;
    // Clearing this.target before the fields makes a later unbind fail immediately rather than
    // null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emp_redeem_container = null;
    target.company_click = null;
    target.red_et_company = null;
    target.branch_click = null;
    target.red_et_branch = null;
    target.deal_click = null;
    target.red_et_deal = null;
    target.red_et_invoice = null;
    target.img_invoice_capture = null;
    target.img_invoice = null;
    target.barcode_click = null;
    target.barcode_container = null;
    target.red_et_barcode = null;
    target.red_img_barcode = null;
    target.red_img_cross = null;
    target.imgBarCodeLayout = null;
    target.ed_amountTotal = null;
    target.tv_totalPercentageValue = null;
    target.tv_valueAfterRedeem = null;
    target.tv_epm_name = null;
    target.tv_total_amount = null;
    target.tv_discount = null;
    target.tv_net_total = null;
    target.btn_redeem = null;
  }
}
