/*
 * Holds the views of one banner deal row so the adapter can reach each one without looking it up
 * again. The fields stay null until a BannerDealsAdapterArabic$ViewHolder_ViewBinding is created
 * for this holder.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

class BannerDealsAdapterArabic$ViewHolder extends RecyclerView.ViewHolder {
    ImageView img_location;
    CardView card_view_banner;
    RelativeLayout special_container;
    RelativeLayout discount_container;
    CustomTextView tv_percent_off;
    LinearLayout deal_content;
    ImageView img_speacial_offer, img_discount_offer, img_banner, img_favourite;
    CustomTextView tv_deal_type, deal_name, tv_start_date, deal_location;
    ImageView img_call;
    CustomTextView tv_end_date;
    RelativeLayout main_container;
    /**
     * banner_rating is typed RatingBar, and the binding looks it up with RatingBar.class, so
     * changing this type means changing that class argument too.
     */
    RatingBar banner_rating;

    /**
     * The constructor hands the row's view to the RecyclerView.ViewHolder constructor.
     */
    protected BannerDealsAdapterArabic$ViewHolder(View itemView) {
        super(itemView);
    }
}
