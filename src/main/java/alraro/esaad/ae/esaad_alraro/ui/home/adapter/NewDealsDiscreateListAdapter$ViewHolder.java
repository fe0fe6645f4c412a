/*
 * Holds the views of one deal row for a RecyclerView adapter. Every field starts null and is
 * assigned by NewDealsDiscreateListAdapter$ViewHolder_ViewBinding, which looks each view up by id
 * and nulls it again in unbind; the fields are package-private so that class can reach them.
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

class NewDealsDiscreateListAdapter$ViewHolder extends RecyclerView.ViewHolder {

  CardView ll_deal_home;
  ImageView imageViewDeal;
  ImageView imageViewBadge;
  ImageView img_deal_frvt;

  RatingBar ratingBar_new_deal_home;
  TextView textViewTagline;
  TextView tv_deal_name;
  TextView tv_deal_desc;
  TextView tv_deal_type;
  CardView card_item;

  LinearLayout ll_date_main;

  TextView tv_calenderDate;
  ImageView img_map_circle;
  ImageView img_phone_circle;

  RelativeLayout rl_percent_main;
  RelativeLayout rl_special_main;

  /**
   * The row's view is passed to super as the holder's item view.
   */
  protected NewDealsDiscreateListAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
