/*
 * Fills item_label of DealSearchAdapter.ViewHolder from the row view and clears it in unbind().
 * The ViewHolder constructor's ButterKnife.bind(this, itemView) call is what reaches this binding.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class DealSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DealSearchAdapter.ViewHolder target;

  public DealSearchAdapter$ViewHolder_ViewBinding(DealSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no TextView with id item_label.
    target.item_label = Utils.findRequiredViewAsType(source, R.id.item_label, "field 'item_label'", TextView.class);
  }

  @Override
  public void unbind() {
    DealSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_label = null;
  }
}
