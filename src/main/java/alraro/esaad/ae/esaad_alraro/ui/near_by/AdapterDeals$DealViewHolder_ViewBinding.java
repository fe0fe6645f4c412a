/*
 * Binds the seventeen view fields of an AdapterDeals.DealViewHolder to views inside one inflated
 * item layout, and later releases them. The constructor looks up each view by resource id under
 * source and stores it in the holder's package-visible field. unbind then nulls the same fields.
 * ButterKnife.bind in the holder creates this binding, which keeps the holder as target until
 * unbind runs; unbind may run only once.
 */
package alraro.esaad.ae.esaad_alraro.ui.near_by;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class AdapterDeals$DealViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private AdapterDeals.DealViewHolder target;

  public AdapterDeals$DealViewHolder_ViewBinding(AdapterDeals.DealViewHolder target, View source) {
    this.target = target;

    // Each lookup must find a view with that id and a matching type. Otherwise
    // Utils.findRequiredViewAsType throws an IllegalStateException whose message includes the
    // quoted field description, so a renamed or retyped id in the layout breaks creation of every
    // deal row.
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.new_deal_shimmer_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
    target.mapViewShimmerCard = Utils.findRequiredViewAsType(source, R.id.new_deal_shimmer_card, "field 'mapViewShimmerCard'", CardView.class);
    target.cardViewMapDeals = Utils.findRequiredViewAsType(source, R.id.card_view_map_deals, "field 'cardViewMapDeals'", CardView.class);
    target.img_banner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'img_banner'", ImageView.class);
    target.tv_startDate = Utils.findRequiredViewAsType(source, R.id.textViewTitleStartDate, "field 'tv_startDate'", TextView.class);
    target.tvDealType = Utils.findRequiredViewAsType(source, R.id.tv_deal_type, "field 'tvDealType'", CustomTextView.class);
    target.tv_branch_name = Utils.findRequiredViewAsType(source, R.id.deal_name, "field 'tv_branch_name'", TextView.class);
    target.tv_branch_location = Utils.findRequiredViewAsType(source, R.id.tv_deal_location, "field 'tv_branch_location'", TextView.class);
    target.textViewTagline = Utils.findRequiredViewAsType(source, R.id.textViewTagline, "field 'textViewTagline'", TextView.class);
    target.rl_percent_main = Utils.findRequiredViewAsType(source, R.id.rl_percent_main, "field 'rl_percent_main'", RelativeLayout.class);
    target.special_container = Utils.findRequiredViewAsType(source, R.id.special_container, "field 'special_container'", FrameLayout.class);
    target.discount_container_big = Utils.findRequiredViewAsType(source, R.id.discount_container_big, "field 'discount_container_big'", LinearLayout.class);
    target.txt_from = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txt_from'", CustomTextView.class);
    target.txt_to = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txt_to'", CustomTextView.class);
    target.discount_container = Utils.findRequiredViewAsType(source, R.id.discount_container, "field 'discount_container'", LinearLayout.class);
    target.img_speacial_offer = Utils.findRequiredViewAsType(source, R.id.img_speacial_offer, "field 'img_speacial_offer'", ImageView.class);
    target.tv_percent_off = Utils.findRequiredViewAsType(source, R.id.tv_percent_off, "field 'tv_percent_off'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before the views are nulled, so any later unbind
    // call hits the null check and throws instead of repeating the work.
    AdapterDeals.DealViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views. This list must stay in step
    // with the assignments in the constructor, so a field added there also needs a line here.
    target.shimmerViewContainer = null;
    target.mapViewShimmerCard = null;
    target.cardViewMapDeals = null;
    target.img_banner = null;
    target.tv_startDate = null;
    target.tvDealType = null;
    target.tv_branch_name = null;
    target.tv_branch_location = null;
    target.textViewTagline = null;
    target.rl_percent_main = null;
    target.special_container = null;
    target.discount_container_big = null;
    target.txt_from = null;
    target.txt_to = null;
    target.discount_container = null;
    target.img_speacial_offer = null;
    target.tv_percent_off = null;
  }
}
