/*
 * Holds the views of one partner row for a RecyclerView. Its constructor binds nothing, so the
 * fields stay null until PartnerListAdapter$PartnerViewHolder_ViewBinding fills them.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.partners.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

final class PartnerListAdapter$PartnerViewHolder extends RecyclerView.ViewHolder {
  LinearLayout ll_partner;

  ImageView imageViewPartner;

  TextView textViewPartnerName;

  TextView textViewDetail;

  TextView textViewPercentage;

  /**
   * Passes the row's view to the superclass.
   */
  protected PartnerListAdapter$PartnerViewHolder(View itemView) {
    super(itemView);
  }
}
