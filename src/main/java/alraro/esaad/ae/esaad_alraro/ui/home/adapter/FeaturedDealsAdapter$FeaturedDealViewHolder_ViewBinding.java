/*
 * Looks up each view of a featured-deal row by its resource id and stores it in the matching field
 * of the holder, then clears those fields again on unbind. The constructor does every lookup at
 * once, so each listed id must exist in the inflated row with the stated type, or the lookup fails
 * and names the quoted field. unbind may run only once per binding, because it clears its own
 * reference first.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class FeaturedDealsAdapter$FeaturedDealViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private FeaturedDealsAdapter.FeaturedDealViewHolder target;

  /**
   * The source is the row's root view and the lookups search beneath it, so it must be the view
   * inflated from the layout that holds all of these ids.
   */
  public FeaturedDealsAdapter$FeaturedDealViewHolder_ViewBinding(FeaturedDealsAdapter.FeaturedDealViewHolder target,
      View source) {
    this.target = target;

    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.new_deal_shimmer_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
    target.newDealShimmerCard = Utils.findRequiredViewAsType(source, R.id.new_deal_shimmer_card, "field 'newDealShimmerCard'", CardView.class);
    target.card_view_deal = Utils.findRequiredViewAsType(source, R.id.card_view_deal, "field 'card_view_deal'", CardView.class);
    target.special_container = Utils.findRequiredViewAsType(source, R.id.special_container, "field 'special_container'", FrameLayout.class);
    target.discount_container = Utils.findRequiredViewAsType(source, R.id.discount_container, "field 'discount_container'", LinearLayout.class);
    target.discount_container_big = Utils.findRequiredViewAsType(source, R.id.discount_container_big, "field 'discount_container_big'", LinearLayout.class);
    target.txt_from = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txt_from'", CustomTextView.class);
    target.txt_to = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txt_to'", CustomTextView.class);
    target.img_speacial_offer = Utils.findRequiredViewAsType(source, R.id.img_speacial_offer, "field 'img_speacial_offer'", ImageView.class);
    target.tv_percent_off = Utils.findRequiredViewAsType(source, R.id.tv_percent_off, "field 'tv_percent_off'", CustomTextView.class);
    // The field name and the id differ here: the image field is filled from the view with id
    // img_new_deal_banner.
    target.img_featured_deal = Utils.findRequiredViewAsType(source, R.id.img_new_deal_banner, "field 'img_featured_deal'", ImageView.class);
    target.txtOff = Utils.findRequiredViewAsType(source, R.id.txt_off, "field 'txtOff'", CustomTextView.class);
    target.tvDealType = Utils.findRequiredViewAsType(source, R.id.tv_deal_type, "field 'tvDealType'", CustomTextView.class);
    target.tvDealName = Utils.findRequiredViewAsType(source, R.id.tv_deal_name, "field 'tvDealName'", CustomTextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", CustomTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", CustomTextView.class);
    target.city_container = Utils.findRequiredViewAsType(source, R.id.city_container, "field 'city_container'", RelativeLayout.class);
    target.tvDealLocation = Utils.findRequiredViewAsType(source, R.id.tv_deal_location, "field 'tvDealLocation'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    FeaturedDealsAdapter.FeaturedDealViewHolder target = this.target;
    // A second call finds the reference already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so any later use of
    // these fields on the holder gets null.
    target.shimmerViewContainer = null;
    target.newDealShimmerCard = null;
    target.card_view_deal = null;
    target.special_container = null;
    target.discount_container = null;
    target.discount_container_big = null;
    target.txt_from = null;
    target.txt_to = null;
    target.img_speacial_offer = null;
    target.tv_percent_off = null;
    target.img_featured_deal = null;
    target.txtOff = null;
    target.tvDealType = null;
    target.tvDealName = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.city_container = null;
    target.tvDealLocation = null;
  }
}
