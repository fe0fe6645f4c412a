/*
 * Holds the six views of one news row for reuse by the list adapter; the fields stay null until
 * the matching ViewBinding class sets them from the row view.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

class NewsDiscreateListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    CardView ll_deal;
    ImageView imageViewDeal;
    TextView textViewTitle;
    TextView textViewDetail;
    TextView textViewLocation;
    TextView textViewTitleDate;

    /**
     * The item view is passed straight to the superclass.
     */
    protected NewsDiscreateListAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
