/*
 * Holds the views of one deal row so the list adapter can fill them without searching the layout
 * again. The sixteen fields stay null until the matching ViewBinding class sets them from the row
 * view. The constructor only hands that view to RecyclerView.ViewHolder.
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

final class NewFeatureDealsDiscreateListAdapter$DealViewHolder extends RecyclerView.ViewHolder {
    CardView card_item;
    ImageView imageViewBadge;
    ImageView imageViewDeal;
    ImageView img_deal_frvt;
    ImageView img_map_circle;
    ImageView img_phone_circle;
    LinearLayout ll_date_main;
    CardView ll_deal_home;
    RatingBar ratingBar_new_deal_home;
    RelativeLayout rl_percent_main;
    RelativeLayout rl_special_main;
    TextView textViewTagline;
    TextView tv_calenderDate;
    TextView tv_deal_desc;
    TextView tv_deal_name;
    TextView tv_deal_type;

    protected NewFeatureDealsDiscreateListAdapter$DealViewHolder(View itemView) {
        super(itemView);
    }
}
