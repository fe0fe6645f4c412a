/*
 * Holds the five views of a sub-category list row as package-visible fields; they stay null until
 * the matching ViewBinding assigns them.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain field holder; its constructor passes the row's view to RecyclerView.ViewHolder.
 */
public class SubCategoryListAdapters$ViewHolder extends RecyclerView.ViewHolder {
    LinearLayout ll_subcategory;
    TextView textViewTitle;
    TextView textViewDealCount;
    ImageView imageViewBadge_;
    /**
     * viewBorder is typed and looked up as an ImageView.
     */
    ImageView viewBorder;

    protected SubCategoryListAdapters$ViewHolder(View itemView) {
        super(itemView);
    }
}
