/*
 * Connects the view fields of one recent-deal row holder to views found by id in the row layout,
 * and clears them again. Each field is filled with Utils.findRequiredViewAsType, which throws when
 * an id is absent or the view has a different class; the quoted field name goes into that error.
 * Several field names differ from their ids, so a layout rename must follow the id, not the field.
 * unbind drops the holder reference and nulls every field, and a second call throws
 * IllegalStateException. The holder's constructor creates this binding once the row view exists.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.dashboard.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class RecentAvailListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Row holder being filled; it is null after unbind.
     */
    private RecentAvailListAdapter.ViewHolder target;

    /**
     * source is the inflated row view and must contain all seventeen ids used below.
     */
    public RecentAvailListAdapter$ViewHolder_ViewBinding(RecentAvailListAdapter.ViewHolder target, View source) {
        this.target = target;
        // The shimmer field is found under the id listing_deal_shimmer, not a name matching the
        // field.
        target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.listing_deal_shimmer, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
        target.listingDealShimmerCard = Utils.findRequiredViewAsType(source, R.id.listing_deal_shimmer_card, "field 'listingDealShimmerCard'", CardView.class);
        target.card_view_deal = Utils.findRequiredViewAsType(source, R.id.card_view_deal, "field 'card_view_deal'", CardView.class);
        target.ll_deal = Utils.findRequiredViewAsType(source, R.id.ll_deal, "field 'll_deal'", RelativeLayout.class);
        target.img_banner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'img_banner'", ImageView.class);
        target.iv_branch = Utils.findRequiredViewAsType(source, R.id.iv_branch, "field 'iv_branch'", ImageView.class);
        target.img_banner_container = Utils.findRequiredViewAsType(source, R.id.img_banner_container, "field 'img_banner_container'", RelativeLayout.class);
        // Date text comes from the view with id tv_start_date, and the deal name from tv_deal_name
        // on the next line.
        target.tv_date_deals = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_date_deals'", TextView.class);
        target.tv_recent_deal_name = Utils.findRequiredViewAsType(source, R.id.tv_deal_name, "field 'tv_recent_deal_name'", TextView.class);
        target.tv_total_save = Utils.findRequiredViewAsType(source, R.id.tv_total_save, "field 'tv_total_save'", TextView.class);
        target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
        target.tv_branch_city = Utils.findRequiredViewAsType(source, R.id.tv_branch_city, "field 'tv_branch_city'", TextView.class);
        // The rating bar's id is deal_rating although the field is rating_recent_deals.
        target.rating_recent_deals = Utils.findRequiredViewAsType(source, R.id.deal_rating, "field 'rating_recent_deals'", RatingBar.class);
        target.special_container = Utils.findRequiredViewAsType(source, R.id.special_container, "field 'special_container'", FrameLayout.class);
        target.discount_container = Utils.findRequiredViewAsType(source, R.id.discount_container, "field 'discount_container'", LinearLayout.class);
        target.img_speacial_offer = Utils.findRequiredViewAsType(source, R.id.img_speacial_offer, "field 'img_speacial_offer'", ImageView.class);
        // The view in the layout must be a CustomTextView, since a plain TextView would fail the
        // type check and throw.
        target.tv_percent_off = Utils.findRequiredViewAsType(source, R.id.tv_percent_off, "field 'tv_percent_off'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the target field be cleared before the individual view fields are
        // nulled.
        RecentAvailListAdapter.ViewHolder target = this.target;
        // Unbinding twice throws, so each binding must be cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.shimmerViewContainer = null;
        target.listingDealShimmerCard = null;
        target.card_view_deal = null;
        target.ll_deal = null;
        target.img_banner = null;
        target.iv_branch = null;
        target.img_banner_container = null;
        target.tv_date_deals = null;
        target.tv_recent_deal_name = null;
        target.tv_total_save = null;
        target.tv_total_amount = null;
        target.tv_branch_city = null;
        target.rating_recent_deals = null;
        target.special_container = null;
        target.discount_container = null;
        target.img_speacial_offer = null;
        target.tv_percent_off = null;
    }
}
