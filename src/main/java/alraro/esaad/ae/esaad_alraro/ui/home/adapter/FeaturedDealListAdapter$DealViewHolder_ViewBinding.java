/*
 * Connects a FeaturedDealListAdapter$DealViewHolder to the views of its row and releases them
 * later. The constructor stores the holder and then resolves each of its twelve fields by resource
 * id under source, casting to CardView, ImageView, TextView or RatingBar. unbind reverses this by
 * nulling the stored holder and every field. Create the binding before reading any holder field,
 * and call unbind at most once.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public final class FeaturedDealListAdapter$DealViewHolder_ViewBinding implements Unbinder {
    private FeaturedDealListAdapter$DealViewHolder target;

    public FeaturedDealListAdapter$DealViewHolder_ViewBinding(FeaturedDealListAdapter$DealViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view there cannot be cast,
        // and the quoted text names the field in that message.
        target.ll_deal = Utils.findRequiredViewAsType(source, R.id.ll_deal, "field 'll_deal'", CardView.class);
        target.imageViewDeal = Utils.findRequiredViewAsType(source, R.id.imageViewDeal, "field 'imageViewDeal'", ImageView.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        target.textViewDetail = Utils.findRequiredViewAsType(source, R.id.textViewDetail, "field 'textViewDetail'", TextView.class);
        target.textViewLocation = Utils.findRequiredViewAsType(source, R.id.textViewLocation, "field 'textViewLocation'", TextView.class);
        target.textViewRating = Utils.findRequiredViewAsType(source, R.id.textViewRating, "field 'textViewRating'", TextView.class);
        target.textViewTagline = Utils.findRequiredViewAsType(source, R.id.textViewTagline, "field 'textViewTagline'", TextView.class);
        target.textViewStartDate = Utils.findRequiredViewAsType(source, R.id.textViewStartDate, "field 'textViewStartDate'", TextView.class);
        target.textViewEndDate = Utils.findRequiredViewAsType(source, R.id.textViewEndDate, "field 'textViewEndDate'", TextView.class);
        target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textViewPhone, "field 'textViewPhone'", TextView.class);
        target.imageViewBadge = Utils.findRequiredViewAsType(source, R.id.imageViewBadge, "field 'imageViewBadge'", ImageView.class);
        // ratingBar is bound from R.id.ratingBar with RatingBar.class, so a layout using another
        // widget for this id fails here.
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    }

    @Override
    public void unbind() {
        FeaturedDealListAdapter$DealViewHolder target = this.target;
        // A null target means unbind already ran, so the call stops here instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
