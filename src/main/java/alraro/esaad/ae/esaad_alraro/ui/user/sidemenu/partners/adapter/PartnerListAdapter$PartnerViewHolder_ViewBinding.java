/*
 * Fills the holder of a partner row with its container, image, name, detail and percentage views,
 * found by id in the row view, and clears them again in unbind(). Each lookup throws if the id is
 * missing or the view has another type.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.partners.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public final class PartnerListAdapter$PartnerViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind() sets it to null first, so a repeated call throws instead of
   * clearing twice.
   */
  private PartnerListAdapter$PartnerViewHolder target;

  public PartnerListAdapter$PartnerViewHolder_ViewBinding(PartnerListAdapter$PartnerViewHolder target,
      View source) {
    this.target = target;

    target.ll_partner = Utils.findRequiredViewAsType(source, R.id.ll_partner, "field 'll_partner'", LinearLayout.class);
    target.imageViewPartner = Utils.findRequiredViewAsType(source, R.id.imageViewPartner, "field 'imageViewPartner'", ImageView.class);
    target.textViewPartnerName = Utils.findRequiredViewAsType(source, R.id.textViewPartnerName, "field 'textViewPartnerName'", TextView.class);
    target.textViewDetail = Utils.findRequiredViewAsType(source, R.id.textViewDetail, "field 'textViewDetail'", TextView.class);
    target.textViewPercentage = Utils.findRequiredViewAsType(source, R.id.textViewPercentage, "field 'textViewPercentage'", TextView.class);
  }

  @Override
  public void unbind() {
    PartnerListAdapter$PartnerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder keeps no references to the views of the row.
    target.ll_partner = null;
    target.imageViewPartner = null;
    target.textViewPartnerName = null;
    target.textViewDetail = null;
    target.textViewPercentage = null;
  }
}
