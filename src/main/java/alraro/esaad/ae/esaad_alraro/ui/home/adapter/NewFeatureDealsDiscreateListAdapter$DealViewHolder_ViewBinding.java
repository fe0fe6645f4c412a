/*
 * Ties each field of a deal row holder to the view with the matching id inside a row, and later
 * clears those links. The constructor fills all sixteen fields at once through Butter Knife's
 * Utils.findRequiredViewAsType, so the row must be inflated from a layout that has every id.
 * unbind nulls the same fields and drops the holder, and the target field serves as the only
 * "still bound" marker.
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
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public final class NewFeatureDealsDiscreateListAdapter$DealViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding set; it becomes null on unbind, which is how a repeat call
     * is detected.
     */
    private NewFeatureDealsDiscreateListAdapter$DealViewHolder target;

    /**
     * Each lookup throws if the id is absent from the row or if the view is not of the given
     * class. The quoted field name is what that error reports, so a layout change shows which
     * field no longer matches.
     */
    public NewFeatureDealsDiscreateListAdapter$DealViewHolder_ViewBinding(NewFeatureDealsDiscreateListAdapter$DealViewHolder dealViewHolder, View view) {
        this.target = dealViewHolder;
        // ll_deal_home and card_item are both CardView fields but come from different ids, so the
        // row layout must contain two cards.
        dealViewHolder.ll_deal_home = Utils.findRequiredViewAsType(view, R.id.ll_deal_home, "field 'll_deal_home'", CardView.class);
        dealViewHolder.imageViewDeal = Utils.findRequiredViewAsType(view, R.id.imageViewDeal, "field 'imageViewDeal'", ImageView.class);
        dealViewHolder.img_deal_frvt = Utils.findRequiredViewAsType(view, R.id.img_deal_frvt, "field 'img_deal_frvt'", ImageView.class);
        dealViewHolder.imageViewBadge = Utils.findRequiredViewAsType(view, R.id.imageViewBadge, "field 'imageViewBadge'", ImageView.class);
        dealViewHolder.textViewTagline = Utils.findRequiredViewAsType(view, R.id.textViewTagline, "field 'textViewTagline'", TextView.class);
        dealViewHolder.tv_deal_name = Utils.findRequiredViewAsType(view, R.id.tv_deal_name, "field 'tv_deal_name'", TextView.class);
        dealViewHolder.tv_deal_type = Utils.findRequiredViewAsType(view, R.id.tv_deal_type, "field 'tv_deal_type'", TextView.class);
        dealViewHolder.tv_deal_desc = Utils.findRequiredViewAsType(view, R.id.tv_deal_desc, "field 'tv_deal_desc'", TextView.class);
        dealViewHolder.ll_date_main = Utils.findRequiredViewAsType(view, R.id.ll_date_main, "field 'll_date_main'", LinearLayout.class);
        dealViewHolder.tv_calenderDate = Utils.findRequiredViewAsType(view, R.id.tv_calenderDate, "field 'tv_calenderDate'", TextView.class);
        dealViewHolder.ratingBar_new_deal_home = Utils.findRequiredViewAsType(view, R.id.ratingBar_new_deal_home, "field 'ratingBar_new_deal_home'", RatingBar.class);
        dealViewHolder.img_map_circle = Utils.findRequiredViewAsType(view, R.id.img_map_circle, "field 'img_map_circle'", ImageView.class);
        dealViewHolder.img_phone_circle = Utils.findRequiredViewAsType(view, R.id.img_phone_circle, "field 'img_phone_circle'", ImageView.class);
        dealViewHolder.rl_percent_main = Utils.findRequiredViewAsType(view, R.id.rl_percent_main, "field 'rl_percent_main'", RelativeLayout.class);
        dealViewHolder.rl_special_main = Utils.findRequiredViewAsType(view, R.id.rl_special_main, "field 'rl_special_main'", RelativeLayout.class);
        dealViewHolder.card_item = Utils.findRequiredViewAsType(view, R.id.card_item, "field 'card_item'", CardView.class);
    }

    /**
     * Clears target before the fields, then nulls all sixteen fields so the holder keeps no views
     * once the row is released. A second call finds target null and throws IllegalStateException
     * instead of passing silently.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        NewFeatureDealsDiscreateListAdapter$DealViewHolder newFeatureDealsDiscreateListAdapter$DealViewHolder = this.target;
        if (newFeatureDealsDiscreateListAdapter$DealViewHolder != null) {
            this.target = null;
            newFeatureDealsDiscreateListAdapter$DealViewHolder.ll_deal_home = null;
            newFeatureDealsDiscreateListAdapter$DealViewHolder.imageViewDeal = null;
            newFeatureDealsDiscreateListAdapter$DealViewHolder.img_deal_frvt = null;
            newFeatureDealsDiscreateListAdapter$DealViewHolder.imageViewBadge = null;
            newFeatureDealsDiscreateListAdapter$DealViewHolder.textViewTagline = null;
            newFeatureDealsDiscreateListAdapter$DealViewHolder.tv_deal_name = null;
            newFeatureDealsDiscreateListAdapter$DealViewHolder.tv_deal_type = null;
            newFeatureDealsDiscreateListAdapter$DealViewHolder.tv_deal_desc = null;
            newFeatureDealsDiscreateListAdapter$DealViewHolder.ll_date_main = null;
            newFeatureDealsDiscreateListAdapter$DealViewHolder.tv_calenderDate = null;
            newFeatureDealsDiscreateListAdapter$DealViewHolder.ratingBar_new_deal_home = null;
            newFeatureDealsDiscreateListAdapter$DealViewHolder.img_map_circle = null;
            newFeatureDealsDiscreateListAdapter$DealViewHolder.img_phone_circle = null;
            newFeatureDealsDiscreateListAdapter$DealViewHolder.rl_percent_main = null;
            newFeatureDealsDiscreateListAdapter$DealViewHolder.rl_special_main = null;
            newFeatureDealsDiscreateListAdapter$DealViewHolder.card_item = null;
            return;
        }
        // Reached only when target is already null, that is, on a repeat call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
