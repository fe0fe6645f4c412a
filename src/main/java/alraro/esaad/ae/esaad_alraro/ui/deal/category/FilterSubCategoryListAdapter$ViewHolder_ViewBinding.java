/*
 * Binds the five views of FilterSubCategoryListAdapter.ViewHolder by id when ButterKnife.bind runs
 * in that holder's constructor, and unbind clears them.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class FilterSubCategoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterSubCategoryListAdapter.ViewHolder target;

  public FilterSubCategoryListAdapter$ViewHolder_ViewBinding(FilterSubCategoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ll_category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'll_category'", LinearLayout.class);
    target.imageViewCategoryIcon = Utils.findRequiredViewAsType(source, R.id.imageViewCategoryIcon, "field 'imageViewCategoryIcon'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    // Beyond the three shared ids, the sub-category row also needs llCategory_content and
    // imageViewTick, which bind uses to draw the selected state; without them the lookup throws.
    target.llCategory_content = Utils.findRequiredViewAsType(source, R.id.llCategory_content, "field 'llCategory_content'", LinearLayout.class);
    target.imageViewTick = Utils.findRequiredViewAsType(source, R.id.imageViewTick, "field 'imageViewTick'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterSubCategoryListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws instead of
    // touching the released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_category = null;
    target.imageViewCategoryIcon = null;
    target.textViewTitle = null;
    target.llCategory_content = null;
    target.imageViewTick = null;
  }
}
