/*
 * Fills the thirteen view fields of a favourite-deal row holder from its layout, and clears them
 * again on unbind. The fields match the plain sub-category holder, plus imageViewFavorite. The
 * constructor searches the row's root view by id for each one and stores the typed result.
 * unbind() may be called once afterwards, and it resets the same fields to null.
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

public final class SubCatFavDealListAdapter$DealViewHolder_ViewBinding implements Unbinder {
    /**
     * Refers to the filled holder until unbind() runs. A null value here means the bindings were
     * already cleared.
     */
    private SubCatFavDealListAdapter$DealViewHolder target;

    /**
     * source must be the row's root view. Each id is looked up only inside it.
     */
    public SubCatFavDealListAdapter$DealViewHolder_ViewBinding(SubCatFavDealListAdapter$DealViewHolder target,
            View source) {
        this.target = target;

        // Every lookup is required. A missing id or a view of another type stops construction with
        // an exception quoting the field description.
        target.ll_deal = Utils.findRequiredViewAsType(source, R.id.ll_deal, "field 'll_deal'", LinearLayout.class);
        target.imageViewDeal = Utils.findRequiredViewAsType(source, R.id.imageViewDeal, "field 'imageViewDeal'", ImageView.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        target.textViewDetail = Utils.findRequiredViewAsType(source, R.id.textViewDetail, "field 'textViewDetail'", TextView.class);
        target.textViewLocation = Utils.findRequiredViewAsType(source, R.id.textViewLocation, "field 'textViewLocation'", TextView.class);
        target.textViewRating = Utils.findRequiredViewAsType(source, R.id.textViewRating, "field 'textViewRating'", TextView.class);
        target.textViewTagline = Utils.findRequiredViewAsType(source, R.id.textViewTagline, "field 'textViewTagline'", TextView.class);
        // The favourite icon must exist in this layout, because this holder always expects it,
        // unlike the plain sub-category holder.
        target.imageViewFavorite = Utils.findRequiredViewAsType(source, R.id.imageViewFavorite, "field 'imageViewFavorite'", ImageView.class);
        target.textViewStartDate = Utils.findRequiredViewAsType(source, R.id.textViewStartDate, "field 'textViewStartDate'", TextView.class);
        target.textViewEndDate = Utils.findRequiredViewAsType(source, R.id.textViewEndDate, "field 'textViewEndDate'", TextView.class);
        target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textViewPhone, "field 'textViewPhone'", TextView.class);
        target.imageViewBadge = Utils.findRequiredViewAsType(source, R.id.imageViewBadge, "field 'imageViewBadge'", ImageView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    }

    @Override
    public void unbind() {
        SubCatFavDealListAdapter$DealViewHolder target = this.target;
        // Rejects a second unbind() call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so neither the binding nor the holder
        // keeps the row's views afterwards.
        this.target = null;

        target.ll_deal = null;
        target.imageViewDeal = null;
        target.textViewTitle = null;
        target.textViewDetail = null;
        target.textViewLocation = null;
        target.textViewRating = null;
        target.textViewTagline = null;
        // The favourite icon is cleared along with the fields shared with the plain holder.
        target.imageViewFavorite = null;
        target.textViewStartDate = null;
        target.textViewEndDate = null;
        target.textViewPhone = null;
        target.imageViewBadge = null;
        target.ratingBar = null;
    }
}
