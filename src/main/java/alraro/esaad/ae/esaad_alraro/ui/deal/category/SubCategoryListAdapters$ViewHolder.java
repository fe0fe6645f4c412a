package alraro.esaad.ae.esaad_alraro.ui.deal.category;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain field holder; its constructor passes a null item view, so it cannot serve as a real row.
 */
public class SubCategoryListAdapters$ViewHolder extends RecyclerView.ViewHolder {
    LinearLayout ll_subcategory;
    TextView textViewTitle;
    TextView textViewDealCount;
    ImageView imageViewBadge_;
    ImageView viewBorder;

    protected SubCategoryListAdapters$ViewHolder() {
        super(null);
    }
}
