/*
 * Binds a FeatureDealsHomeAdapter$DealViewHolder to its row: the constructor finds each of the
 * holder's fourteen fields by id under source and casts it to the field's type, and unbind clears
 * them. The class argument of every lookup matches the declared field type, so changing a field's
 * type in the holder means changing it here too. The binding has to exist before the adapter
 * touches the fields, and one binding can be unbound only once.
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

public final class FeatureDealsHomeAdapter$DealViewHolder_ViewBinding implements Unbinder {
    private FeatureDealsHomeAdapter$DealViewHolder target;

    public FeatureDealsHomeAdapter$DealViewHolder_ViewBinding(FeatureDealsHomeAdapter$DealViewHolder target, View source) {
        this.target = target;

        // Lookups run top to bottom. If a view is missing or of another type, an exception naming
        // the field stops the constructor, leaving the fields above it set and those below null.
        target.ll_deal_home = Utils.findRequiredViewAsType(source, R.id.ll_deal_home, "field 'll_deal_home'", CardView.class);
        target.imageViewDeal = Utils.findRequiredViewAsType(source, R.id.imageViewDeal, "field 'imageViewDeal'", ImageView.class);
        target.img_deal_frvt = Utils.findRequiredViewAsType(source, R.id.img_deal_frvt, "field 'img_deal_frvt'", ImageView.class);
        target.imageViewBadge = Utils.findRequiredViewAsType(source, R.id.imageViewBadge, "field 'imageViewBadge'", ImageView.class);
        target.textViewTagline = Utils.findRequiredViewAsType(source, R.id.textViewTagline, "field 'textViewTagline'", TextView.class);
        target.tv_deal_name = Utils.findRequiredViewAsType(source, R.id.tv_deal_name, "field 'tv_deal_name'", TextView.class);
        target.tv_deal_type = Utils.findRequiredViewAsType(source, R.id.tv_deal_type, "field 'tv_deal_type'", TextView.class);
        target.tv_deal_desc = Utils.findRequiredViewAsType(source, R.id.tv_deal_desc, "field 'tv_deal_desc'", TextView.class);
        target.ll_date_main = Utils.findRequiredViewAsType(source, R.id.ll_date_main, "field 'll_date_main'", LinearLayout.class);
        target.tv_calenderDate = Utils.findRequiredViewAsType(source, R.id.tv_calenderDate, "field 'tv_calenderDate'", TextView.class);
        // The view with this id must be a RatingBar in the layout, because the cast is checked
        // when the row is bound.
        target.ratingBar_new_deal_home = Utils.findRequiredViewAsType(source, R.id.ratingBar_new_deal_home, "field 'ratingBar_new_deal_home'", RatingBar.class);
        target.img_map_circle = Utils.findRequiredViewAsType(source, R.id.img_map_circle, "field 'img_map_circle'", ImageView.class);
        target.img_phone_circle = Utils.findRequiredViewAsType(source, R.id.img_phone_circle, "field 'img_phone_circle'", ImageView.class);
        target.rl_percent_main = Utils.findRequiredViewAsType(source, R.id.rl_percent_main, "field 'rl_percent_main'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FeatureDealsHomeAdapter$DealViewHolder target = this.target;
        // This throws on a second call, because the step below left this.target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields cleared here are the same fourteen set in the constructor, so a field added
        // there must be cleared here as well.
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
    }
}
