/*
 * Attaches the five view fields of a DummyDataAdapter$ListingDealViewHolder to views found by id
 * under source, and unbind detaches them again. A lookup fails with an exception naming the field
 * if its view is absent or of another type. unbind throws IllegalStateException when it is called
 * a second time.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class DummyDataAdapter$ListingDealViewHolder_ViewBinding implements Unbinder {
    private DummyDataAdapter$ListingDealViewHolder target;

    public DummyDataAdapter$ListingDealViewHolder_ViewBinding(DummyDataAdapter$ListingDealViewHolder target, View source) {
        this.target = target;

        // Field names and id names differ here: shimmerViewContainer comes from
        // R.id.home_shimmer_container, and cardViewBanner below comes from R.id.card_view_banner.
        // The quoted text names the field, not the id.
        target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.home_shimmer_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
        target.home_shimmer_card = Utils.findRequiredViewAsType(source, R.id.home_shimmer_card, "field 'home_shimmer_card'", CardView.class);
        target.cardViewBanner = Utils.findRequiredViewAsType(source, R.id.card_view_banner, "field 'cardViewBanner'", CardView.class);
        target.deal_name = Utils.findRequiredViewAsType(source, R.id.deal_name, "field 'deal_name'", CustomTextView.class);
        target.main_container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'main_container'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DummyDataAdapter$ListingDealViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes any later unbind fail at the check above.
        this.target = null;

        target.shimmerViewContainer = null;
        target.home_shimmer_card = null;
        target.cardViewBanner = null;
        target.deal_name = null;
        target.main_container = null;
    }
}
