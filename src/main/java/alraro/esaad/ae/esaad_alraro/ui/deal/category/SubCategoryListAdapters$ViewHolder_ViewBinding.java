/*
 * Fills and clears the fields of a SubCategoryListAdapters$ViewHolder: the constructor looks each
 * view up by id in the row, and unbind nulls them together with the stored holder.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class SubCategoryListAdapters$ViewHolder_ViewBinding implements Unbinder {
  private SubCategoryListAdapters$ViewHolder target;

  public SubCategoryListAdapters$ViewHolder_ViewBinding(SubCategoryListAdapters$ViewHolder target,
      View source) {
    this.target = target;

    // Every id is required; if the row layout lacks one, or a view has a different type
    // (viewBorder must be an ImageView), the lookup throws and the holder is left partly filled.
    target.ll_subcategory = Utils.findRequiredViewAsType(source, R.id.ll_subcategory, "field 'll_subcategory'", LinearLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewDealCount = Utils.findRequiredViewAsType(source, R.id.textViewDealCount, "field 'textViewDealCount'", TextView.class);
    target.imageViewBadge_ = Utils.findRequiredViewAsType(source, R.id.imageViewBadge_, "field 'imageViewBadge_'", ImageView.class);
    target.viewBorder = Utils.findRequiredViewAsType(source, R.id.viewBorder, "field 'viewBorder'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubCategoryListAdapters$ViewHolder target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_subcategory = null;
    target.textViewTitle = null;
    target.textViewDealCount = null;
    target.imageViewBadge_ = null;
    target.viewBorder = null;
  }
}
