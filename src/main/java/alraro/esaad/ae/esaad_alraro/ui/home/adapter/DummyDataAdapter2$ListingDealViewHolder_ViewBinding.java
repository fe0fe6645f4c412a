/*
 * Looks up the four view fields of a DummyDataAdapter2$ListingDealViewHolder under source and
 * assigns them. unbind clears them along with the stored holder, so a repeated unbind throws
 * IllegalStateException.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class DummyDataAdapter2$ListingDealViewHolder_ViewBinding implements Unbinder {
    private DummyDataAdapter2$ListingDealViewHolder target;

    public DummyDataAdapter2$ListingDealViewHolder_ViewBinding(DummyDataAdapter2$ListingDealViewHolder target, View source) {
        this.target = target;

        // shimmerViewContainer reads R.id.new_deal_shimmer_container and deal_name reads
        // R.id.tv_deal_name, so the layout ids, not the field names, decide what is found. A
        // missing view throws, with the field named in the quoted text.
        target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.new_deal_shimmer_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
        target.newDealShimmerCard = Utils.findRequiredViewAsType(source, R.id.new_deal_shimmer_card, "field 'newDealShimmerCard'", CardView.class);
        target.card_view_deal = Utils.findRequiredViewAsType(source, R.id.card_view_deal, "field 'card_view_deal'", CardView.class);
        target.deal_name = Utils.findRequiredViewAsType(source, R.id.tv_deal_name, "field 'deal_name'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        DummyDataAdapter2$ListingDealViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the holder's references to the row's views.
        target.shimmerViewContainer = null;
        target.newDealShimmerCard = null;
        target.card_view_deal = null;
        target.deal_name = null;
    }
}
