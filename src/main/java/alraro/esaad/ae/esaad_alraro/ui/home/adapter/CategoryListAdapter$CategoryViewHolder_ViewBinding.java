/*
 * Binds and later releases the five view fields of a CategoryListAdapter$CategoryViewHolder. The
 * constructor looks each field up by id inside the row view source, casting it to LinearLayout,
 * ImageView or TextView as the field needs. unbind nulls the stored holder first and then every
 * field, so calling unbind a second time throws IllegalStateException.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public final class CategoryListAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
    private CategoryListAdapter$CategoryViewHolder target;

    public CategoryListAdapter$CategoryViewHolder_ViewBinding(CategoryListAdapter$CategoryViewHolder target, View source) {
        this.target = target;

        // A missing id or a wrong view type makes findRequiredViewAsType throw, and the error
        // names the field taken from the quoted text.
        target.ll_category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'll_category'", LinearLayout.class);
        target.imageViewCategoryIcon = Utils.findRequiredViewAsType(source, R.id.imageViewCategoryIcon, "field 'imageViewCategoryIcon'", ImageView.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        target.imageViewBadge_ = Utils.findRequiredViewAsType(source, R.id.imageViewBadge_, "field 'imageViewBadge_'", ImageView.class);
        target.textViewDealCount = Utils.findRequiredViewAsType(source, R.id.textViewDealCount, "field 'textViewDealCount'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryListAdapter$CategoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target before the fields is what marks the binding as used up.
        this.target = null;

        target.ll_category = null;
        target.imageViewCategoryIcon = null;
        target.textViewTitle = null;
        target.imageViewBadge_ = null;
        target.textViewDealCount = null;
    }
}
