/*
 * Holds the views of one row of the new-deals list; the constructor only passes the row view up,
 * and the fields stay null until the matching binding class fills them.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Package-private and final, so only code in this adapter package creates it, and it cannot be
 * subclassed.
 */
final class NewDealListAdapter$DealViewHolder extends RecyclerView.ViewHolder {
    CardView ll_deal;
    ImageView imageViewDeal;
    TextView textViewTitle;
    TextView textViewDetail;
    TextView textViewLocation;
    TextView textViewRating;
    TextView textViewTagline;
    TextView textViewStartDate;
    TextView textViewEndDate;
    TextView textViewPhone;
    ImageView imageViewBadge;
    RatingBar ratingBar;

    /**
     * Passes the row's view as the item view.
     */
    protected NewDealListAdapter$DealViewHolder(View itemView) {
        super(itemView);
    }
}
