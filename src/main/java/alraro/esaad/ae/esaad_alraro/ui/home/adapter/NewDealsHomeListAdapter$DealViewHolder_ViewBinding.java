/*
 * Fills the 15 view fields of a NewDealsHomeListAdapter$DealViewHolder from one inflated row and
 * clears them again. The constructor must run first; unbind can then run exactly once, after which
 * the binding holds nothing and the holder's fields are null.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import alraro.esaad.ae.esaad_alraro.R;

public final class NewDealsHomeListAdapter$DealViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; the null marks the binding as spent.
   */
  private NewDealsHomeListAdapter$DealViewHolder target;

  /**
   * Each of the 15 ids must be present under source with the stated type, or Butter Knife throws
   * an error containing the quoted field description; views are found at any depth below source.
   */
  public NewDealsHomeListAdapter$DealViewHolder_ViewBinding(
      NewDealsHomeListAdapter$DealViewHolder target, View source) {
    this.target = target;

    target.ll_deal_home = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_deal_home, "field 'll_deal_home'", CardView.class);
    target.imageViewDeal = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imageViewDeal, "field 'imageViewDeal'", ImageView.class);
    target.img_deal_frvt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_deal_frvt, "field 'img_deal_frvt'", ImageView.class);
    target.imageViewBadge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imageViewBadge, "field 'imageViewBadge'", ImageView.class);
    target.textViewTagline = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textViewTagline, "field 'textViewTagline'", TextView.class);
    target.tv_deal_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_deal_name, "field 'tv_deal_name'", TextView.class);
    // tv_deal_type is bound here although the holder declares it later; lookup order does not
    // matter because each lookup is independent.
    target.tv_deal_type = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_deal_type, "field 'tv_deal_type'", TextView.class);
    target.tv_deal_desc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_deal_desc, "field 'tv_deal_desc'", TextView.class);
    target.ll_date_main = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_date_main, "field 'll_date_main'", LinearLayout.class);
    target.tv_calenderDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_calenderDate, "field 'tv_calenderDate'", TextView.class);
    target.ratingBar_new_deal_home = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ratingBar_new_deal_home, "field 'ratingBar_new_deal_home'", RatingBar.class);
    target.img_map_circle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_map_circle, "field 'img_map_circle'", ImageView.class);
    target.img_phone_circle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_phone_circle, "field 'img_phone_circle'", ImageView.class);
    // rl_percent_main is the last container bound; this holder has no special-offer container.
    target.rl_percent_main = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_percent_main, "field 'rl_percent_main'", RelativeLayout.class);
    target.card_item = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.card_item, "field 'card_item'", CardView.class);
  }

  @Override
  public void unbind() {
    NewDealsHomeListAdapter$DealViewHolder target = this.target;
    // A repeated unbind throws rather than returning, so each binding takes exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before its fields are cleared, so this binding no longer
    // keeps the holder or its views.
    this.target = null;

    target.ll_deal_home = null;
    target.imageViewDeal = null;
    target.img_deal_frvt = null;
    target.imageViewBadge = null;
    target.textViewTagline = null;
    target.tv_deal_name = null;
    target.tv_deal_type = null;
    target.tv_deal_desc = null;
    target.ll_date_main = null;
    target.tv_calenderDate = null;
    target.ratingBar_new_deal_home = null;
    target.img_map_circle = null;
    target.img_phone_circle = null;
    target.rl_percent_main = null;
    target.card_item = null;
  }
}
