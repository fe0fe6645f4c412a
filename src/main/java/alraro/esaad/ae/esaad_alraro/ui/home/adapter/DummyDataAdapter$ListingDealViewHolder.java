/*
 * Holds the views of a placeholder row, a ShimmerFrameLayout, two cards, a container and a text
 * view, for reuse by RecyclerView. These fields stay null until
 * DummyDataAdapter$ListingDealViewHolder_ViewBinding assigns them.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class DummyDataAdapter$ListingDealViewHolder extends RecyclerView.ViewHolder {
    ShimmerFrameLayout shimmerViewContainer;
    CardView home_shimmer_card, cardViewBanner;
    RelativeLayout main_container;
    CustomTextView deal_name;

    protected DummyDataAdapter$ListingDealViewHolder(View itemView) {
        super(itemView);
    }
}
