/*
 * Looks up the four views of a category row by id and assigns them to the fields of the target
 * CategoryViewHolder. findRequiredViewAsType throws if a view is missing or has the wrong type,
 * and its message names the field. unbind nulls those fields and the target, and a second call
 * throws.
 */
package alraro.esaad.ae.esaad_alraro.ui.categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;

public final class AdapterCategory$CategoryViewHolder_ViewBinding implements Unbinder {
  private AdapterCategory.CategoryViewHolder target;

  public AdapterCategory$CategoryViewHolder_ViewBinding(AdapterCategory.CategoryViewHolder target,
      View source) {
    this.target = target;

    target.ll_category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'll_category'", LinearLayout.class);
    target.ivCategoryIcon = Utils.findRequiredViewAsType(source, R.id.ivCategoryIcon, "field 'ivCategoryIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_category, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    AdapterCategory.CategoryViewHolder target = this.target;
    // Guards against unbinding twice, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_category = null;
    target.ivCategoryIcon = null;
    target.tvTitle = null;
    target.shimmerViewContainer = null;
  }
}
