/*
 * Row holder for sub-category deals, with twelve view fields that its ViewBinding class fills from
 * the row layout.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

final class SubCatDealListAdapter$DealViewHolder extends RecyclerView.ViewHolder {

    LinearLayout ll_deal;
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
     * Only passes itemView to the base class. The fields stay null until the binding class assigns
     * them.
     */
    protected SubCatDealListAdapter$DealViewHolder(View itemView) {
        super(itemView);
    }
}
