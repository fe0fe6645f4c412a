/*
 * Row holder for sub-category deals that also show a favourite icon. It has thirteen view fields,
 * which its ViewBinding class fills from the row layout.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

final class SubCatFavDealListAdapter$DealViewHolder extends RecyclerView.ViewHolder {

    LinearLayout ll_deal;
    ImageView imageViewDeal;
    TextView textViewTitle;
    TextView textViewDetail;
    TextView textViewLocation;
    TextView textViewRating;
    TextView textViewTagline;
    ImageView imageViewFavorite;
    TextView textViewStartDate;
    TextView textViewEndDate;
    TextView textViewPhone;
    ImageView imageViewBadge;
    RatingBar ratingBar;

    /**
     * Only calls the base constructor. The view fields are null until the binding class sets them.
     */
    protected SubCatFavDealListAdapter$DealViewHolder(View itemView) {
        super(itemView);
    }
}
