/*
 * Keeps the fourteen views of one featured deal row. They are null until
 * FeatureDealsHomeAdapter$DealViewHolder_ViewBinding assigns them, and null again after its
 * unbind.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

final class FeatureDealsHomeAdapter$DealViewHolder extends RecyclerView.ViewHolder {
    /**
     * ll_deal_home is typed CardView and the binding casts the view with that id to CardView, so
     * the layout element must be a CardView.
     */
    CardView ll_deal_home;
    ImageView imageViewDeal, img_deal_frvt;
    ImageView imageViewBadge;
    TextView textViewTagline, tv_deal_name, tv_deal_type, tv_deal_desc, tv_calenderDate;
    LinearLayout ll_date_main;
    RatingBar ratingBar_new_deal_home;
    ImageView img_map_circle, img_phone_circle;
    RelativeLayout rl_percent_main;

    protected FeatureDealsHomeAdapter$DealViewHolder(View itemView) {
        super(itemView);
    }
}
