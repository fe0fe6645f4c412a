/*
 * Holds the twelve views of one featured deal list row, eight of them text views. They stay null
 * until FeaturedDealListAdapter$DealViewHolder_ViewBinding assigns them, and are cleared again by
 * its unbind.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

final class FeaturedDealListAdapter$DealViewHolder extends RecyclerView.ViewHolder {
    CardView ll_deal;
    ImageView imageViewDeal;
    TextView textViewTitle, textViewDetail, textViewLocation, textViewRating, textViewTagline, textViewStartDate, textViewEndDate, textViewPhone;
    ImageView imageViewBadge;
    RatingBar ratingBar;

    protected FeaturedDealListAdapter$DealViewHolder(View itemView) {
        super(itemView);
    }
}
