/*
 * Looks up each child view of one deal list row by resource id and stores it in the matching field
 * of a SubCategoryFavDealListAdapter.DealViewHolder, then clears those fields again on unbind. The
 * constructor does every lookup at once, so the holder is fully populated when construction
 * returns. Utils.findRequiredViewAsType fails if an id is absent from the row layout or the view
 * found is not of the requested class. unbind may run only once per binding, because it nulls
 * target and then refuses any later call.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class SubCategoryFavDealListAdapter$DealViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private SubCategoryFavDealListAdapter.DealViewHolder target;

  public SubCategoryFavDealListAdapter$DealViewHolder_ViewBinding(
      SubCategoryFavDealListAdapter.DealViewHolder target, View source) {
    this.target = target;

    // The quoted field description only feeds the error message raised when this id is missing or
    // its view has another type, so it should name the field being assigned.
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.listing_deal_shimmer, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
    target.listingDealShimmerCard = Utils.findRequiredViewAsType(source, R.id.listing_deal_shimmer_card, "field 'listingDealShimmerCard'", CardView.class);
    target.card_view_deal = Utils.findRequiredViewAsType(source, R.id.card_view_deal, "field 'card_view_deal'", CardView.class);
    target.special_container = Utils.findRequiredViewAsType(source, R.id.special_container, "field 'special_container'", FrameLayout.class);
    target.discount_container = Utils.findRequiredViewAsType(source, R.id.discount_container, "field 'discount_container'", LinearLayout.class);
    target.discount_container_big = Utils.findRequiredViewAsType(source, R.id.discount_container_big, "field 'discount_container_big'", LinearLayout.class);
    target.txt_from = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txt_from'", CustomTextView.class);
    target.txt_to = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txt_to'", CustomTextView.class);
    target.img_speacial_offer = Utils.findRequiredViewAsType(source, R.id.img_speacial_offer, "field 'img_speacial_offer'", ImageView.class);
    target.tv_percent_off = Utils.findRequiredViewAsType(source, R.id.tv_percent_off, "field 'tv_percent_off'", CustomTextView.class);
    target.img_banner_container = Utils.findRequiredViewAsType(source, R.id.img_banner_container, "field 'img_banner_container'", RelativeLayout.class);
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
    target.tvDealType = Utils.findRequiredViewAsType(source, R.id.tv_deal_type, "field 'tvDealType'", CustomTextView.class);
    target.imgFavourite = Utils.findRequiredViewAsType(source, R.id.img_favourite, "field 'imgFavourite'", ImageView.class);
    target.img_redeem = Utils.findRequiredViewAsType(source, R.id.img_redeem, "field 'img_redeem'", ImageView.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imgLocation'", ImageView.class);
    target.imgCall = Utils.findRequiredViewAsType(source, R.id.img_call, "field 'imgCall'", ImageView.class);
    target.tvDealName = Utils.findRequiredViewAsType(source, R.id.tv_deal_name, "field 'tvDealName'", CustomTextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", CustomTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", CustomTextView.class);
    target.dealRating = Utils.findRequiredViewAsType(source, R.id.deal_rating, "field 'dealRating'", RatingBar.class);
    // Every field used by DealViewHolder.bind must be assigned here, or bind would dereference a
    // null view.
    target.tvDealDescription = Utils.findRequiredViewAsType(source, R.id.tv_deal_description, "field 'tvDealDescription'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SubCategoryFavDealListAdapter.DealViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the holder cannot be unbound twice even if a later step fails.
    this.target = null;

    // Dropping every view reference lets the row's views be released while the holder object
    // itself may still be referenced.
    target.shimmerViewContainer = null;
    target.listingDealShimmerCard = null;
    target.card_view_deal = null;
    target.special_container = null;
    target.discount_container = null;
    target.discount_container_big = null;
    target.txt_from = null;
    target.txt_to = null;
    target.img_speacial_offer = null;
    target.tv_percent_off = null;
    target.img_banner_container = null;
    target.imgBanner = null;
    target.tvDealType = null;
    target.imgFavourite = null;
    target.img_redeem = null;
    target.imgLocation = null;
    target.imgCall = null;
    target.tvDealName = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.dealRating = null;
    target.tvDealDescription = null;
  }
}
