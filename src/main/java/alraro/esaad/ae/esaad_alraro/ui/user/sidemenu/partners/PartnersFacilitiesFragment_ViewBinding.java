/*
 * Connects the four percentage fields of PartnersFacilitiesFragment to the views with the same ids
 * in the fragment layout, and unbind() sets them back to null. Each lookup throws if its id is
 * missing or its view is not a CustomTextView.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.partners;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class PartnersFacilitiesFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which makes a second unbind() throw at the check below.
   */
  private PartnersFacilitiesFragment target;

  public PartnersFacilitiesFragment_ViewBinding(PartnersFacilitiesFragment target, View source) {
    this.target = target;

    target.gold_perc_start = Utils.findRequiredViewAsType(source, R.id.gold_perc_start, "field 'gold_perc_start'", CustomTextView.class);
    target.gold_perc_end = Utils.findRequiredViewAsType(source, R.id.gold_perc_end, "field 'gold_perc_end'", CustomTextView.class);
    target.silver_perc_start = Utils.findRequiredViewAsType(source, R.id.silver_perc_start, "field 'silver_perc_start'", CustomTextView.class);
    target.silver_perc_end = Utils.findRequiredViewAsType(source, R.id.silver_perc_end, "field 'silver_perc_end'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    PartnersFacilitiesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropped so the fragment holds no view references after unbind().
    target.gold_perc_start = null;
    target.gold_perc_end = null;
    target.silver_perc_start = null;
    target.silver_perc_end = null;
  }
}
