/*
 * Fills the view holder's widget fields from an inflated item view and later clears them,
 * following ButterKnife's Unbinder contract. The constructor looks up each view id beneath the
 * source view, checks its type and assigns it to the matching holder field. unbind() drops the
 * holder reference and then nulls the same fields in the same order. The holder's constructor
 * reaches this class through ButterKnife.bind, so every field is set before any bind call uses it.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.listingDeal.adapter;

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

public class ListingDealAdapter$ListingDealViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding filled. unbind() sets it to null, which is how a second
   * unbind() is detected.
   */
  private ListingDealAdapter.ListingDealViewHolder target;

  /**
   * Runs the lookups once, when the holder is created. Source is the root of the inflated item
   * layout, so every id below must exist somewhere beneath it.
   */
  public ListingDealAdapter$ListingDealViewHolder_ViewBinding(
      ListingDealAdapter.ListingDealViewHolder target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class, and the quoted field description appears in that message. The shimmer views and the
    // real card views are both bound from one source, because one layout holds both and the
    // adapter switches their visibility.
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
    target.tvDealDescription = Utils.findRequiredViewAsType(source, R.id.tv_deal_description, "field 'tvDealDescription'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ListingDealAdapter.ListingDealViewHolder target = this.target;
    // A second call fails here instead of passing silently, since the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the holder.
    this.target = null;

    // Nulling each field drops the holder's references to this item's views.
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
