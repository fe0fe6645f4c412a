/*
 * Connects the view fields of a NewDealsAdapter.NewDealViewHolder to the views of one inflated
 * deal item, and later disconnects them. The constructor looks up each of the 18 fields by
 * resource id under the source view and stores the typed view straight into the holder, which is
 * why those holder fields are not private. unbind nulls the same fields and drops the holder
 * reference, so a binding can be undone only once and only after construction.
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

public class NewDealsAdapter$NewDealViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
   */
  private NewDealsAdapter.NewDealViewHolder target;

  /**
   * Runs through ButterKnife.bind in the holder's constructor; once it returns, every listed field
   * is non-null.
   */
  public NewDealsAdapter$NewDealViewHolder_ViewBinding(NewDealsAdapter.NewDealViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source view's tree by id and casts the result to the given class. A
    // missing view or a different type makes Butter Knife throw an error whose message contains
    // the quoted field description, so the item layout must define all these ids.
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
    target.newDealBanner = Utils.findRequiredViewAsType(source, R.id.img_new_deal_banner, "field 'newDealBanner'", ImageView.class);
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
    NewDealsAdapter.NewDealViewHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, and the fields are then nulled, so
    // neither this binding nor the holder keeps the old views.
    this.target = null;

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
    target.newDealBanner = null;
    target.txtOff = null;
    target.tvDealType = null;
    target.tvDealName = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.city_container = null;
    target.tvDealLocation = null;
  }
}
