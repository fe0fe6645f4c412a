/*
 * Binds and releases the views of a FilterCategoryListAdapter$ViewHolder: the constructor looks up
 * each field's view by id in the given row, and unbind clears them along with the stored holder.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class FilterCategoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterCategoryListAdapter$ViewHolder target;

  public FilterCategoryListAdapter$ViewHolder_ViewBinding(FilterCategoryListAdapter$ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row lacks the id or the view has
    // another type, so the layout must contain all three.
    target.ll_category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'll_category'", LinearLayout.class);
    target.imageViewCategoryIcon = Utils.findRequiredViewAsType(source, R.id.imageViewCategoryIcon, "field 'imageViewCategoryIcon'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterCategoryListAdapter$ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_category = null;
    target.imageViewCategoryIcon = null;
    target.textViewTitle = null;
  }
}
