/*
 * Binds the views of the inner FilterDialogCategoryListAdapter.ViewHolder, whose binary name plus
 * "_ViewBinding" is this class's name, so ButterKnife.bind in that holder's constructor finds and
 * runs this constructor; unbind nulls the fields again.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class FilterDialogCategoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterDialogCategoryListAdapter.ViewHolder target;

  public FilterDialogCategoryListAdapter$ViewHolder_ViewBinding(FilterDialogCategoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The same three ids as the plain category row; a missing id or wrong view type makes the
    // lookup throw while the holder is being created.
    target.ll_category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'll_category'", LinearLayout.class);
    target.imageViewCategoryIcon = Utils.findRequiredViewAsType(source, R.id.imageViewCategoryIcon, "field 'imageViewCategoryIcon'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterDialogCategoryListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_category = null;
    target.imageViewCategoryIcon = null;
    target.textViewTitle = null;
  }
}
