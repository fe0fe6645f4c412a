/*
 * Fills the twelve view fields of a sub-category deal row holder from its layout, and clears them
 * again on unbind. The constructor looks up each view by id in the row's root view and stores it
 * in the matching field. unbind() may then be called once, and it sets the same fields to null so
 * the holder stops referring to the row's views.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public final class SubCatDealListAdapter$DealViewHolder_ViewBinding implements Unbinder {
    /**
     * The target is kept so unbind() can find the fields to clear. It becomes null once unbind()
     * has run.
     */
    private SubCatDealListAdapter$DealViewHolder target;

    /**
     * source must be the root of the inflated row. A view outside its subtree would not be found.
     */
    public SubCatDealListAdapter$DealViewHolder_ViewBinding(SubCatDealListAdapter$DealViewHolder target,
            View source) {
        this.target = target;

        // Here ll_deal is a LinearLayout, whereas the map deal layout uses a RelativeLayout under
        // the same id, so each layout must declare the type expected here. A missing id or a
        // different view type makes the lookup throw with the field description.
        target.ll_deal = Utils.findRequiredViewAsType(source, R.id.ll_deal, "field 'll_deal'", LinearLayout.class);
        target.imageViewDeal = Utils.findRequiredViewAsType(source, R.id.imageViewDeal, "field 'imageViewDeal'", ImageView.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        target.textViewDetail = Utils.findRequiredViewAsType(source, R.id.textViewDetail, "field 'textViewDetail'", TextView.class);
        target.textViewLocation = Utils.findRequiredViewAsType(source, R.id.textViewLocation, "field 'textViewLocation'", TextView.class);
        target.textViewRating = Utils.findRequiredViewAsType(source, R.id.textViewRating, "field 'textViewRating'", TextView.class);
        target.textViewTagline = Utils.findRequiredViewAsType(source, R.id.textViewTagline, "field 'textViewTagline'", TextView.class);
        target.textViewStartDate = Utils.findRequiredViewAsType(source, R.id.textViewStartDate, "field 'textViewStartDate'", TextView.class);
        target.textViewEndDate = Utils.findRequiredViewAsType(source, R.id.textViewEndDate, "field 'textViewEndDate'", TextView.class);
        // Phone, badge and rating views must all be present in the layout, as every lookup in this
        // constructor is required.
        target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textViewPhone, "field 'textViewPhone'", TextView.class);
        target.imageViewBadge = Utils.findRequiredViewAsType(source, R.id.imageViewBadge, "field 'imageViewBadge'", ImageView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    }

    @Override
    public void unbind() {
        SubCatDealListAdapter$DealViewHolder target = this.target;
        // Stops a second unbind() call, which would otherwise find no target to clear.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is detached first, then each field is nulled in the same order it was
        // assigned.
        this.target = null;

        target.ll_deal = null;
        target.imageViewDeal = null;
        target.textViewTitle = null;
        target.textViewDetail = null;
        target.textViewLocation = null;
        target.textViewRating = null;
        target.textViewTagline = null;
        target.textViewStartDate = null;
        target.textViewEndDate = null;
        target.textViewPhone = null;
        target.imageViewBadge = null;
        target.ratingBar = null;
    }
}
