/*
 * Holds the views of a placeholder deal row, a ShimmerFrameLayout, two cards and a text view. They
 * stay null until DummyDataAdapter2$ListingDealViewHolder_ViewBinding assigns them.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class DummyDataAdapter2$ListingDealViewHolder extends RecyclerView.ViewHolder {
    ShimmerFrameLayout shimmerViewContainer;
    CardView newDealShimmerCard, card_view_deal;
    CustomTextView deal_name;

    protected DummyDataAdapter2$ListingDealViewHolder(View itemView) {
        super(itemView);
    }
}
