/*
 * Links the view fields of a review row holder to the views in its layout, then clears them on
 * unbind. The constructor fills all six fields from the given root view, and unbind() may be
 * called only once after that.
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

public final class ReviewDealListAdapter$ReviewViewHolder_ViewBinding implements Unbinder {
    private ReviewDealListAdapter.ReviewViewHolder target;

    /**
     * source must be the review row's root view, because each id is searched only in its subtree.
     */
    public ReviewDealListAdapter$ReviewViewHolder_ViewBinding(ReviewDealListAdapter.ReviewViewHolder target, View source) {
        this.target = target;

        // The lookup fails with an exception naming the field if the id is missing or the view is
        // not a LinearLayout.
        target.ll_review = Utils.findRequiredViewAsType(source, R.id.ll_review, "field 'll_review'", LinearLayout.class);
        target.imageViewImage = Utils.findRequiredViewAsType(source, R.id.imageViewImage, "field 'imageViewImage'", ImageView.class);
        target.textViewUsername = Utils.findRequiredViewAsType(source, R.id.textViewUsername, "field 'textViewUsername'", TextView.class);
        target.textViewReview = Utils.findRequiredViewAsType(source, R.id.textViewReview, "field 'textViewReview'", TextView.class);
        target.ratingBarReview = Utils.findRequiredViewAsType(source, R.id.ratingBarReview, "field 'ratingBarReview'", RatingBar.class);
        target.textViewReviewDate = Utils.findRequiredViewAsType(source, R.id.textViewReviewDate, "field 'textViewReviewDate'", TextView.class);
    }

    @Override
    public void unbind() {
        ReviewDealListAdapter.ReviewViewHolder target = this.target;
        // The null target marks bindings that were already cleared, so a repeated unbind() is
        // rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_review = null;
        target.imageViewImage = null;
        target.textViewUsername = null;
        target.textViewReview = null;
        target.ratingBarReview = null;
        target.textViewReviewDate = null;
    }
}
