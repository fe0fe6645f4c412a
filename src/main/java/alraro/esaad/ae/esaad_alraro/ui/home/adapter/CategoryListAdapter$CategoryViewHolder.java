/*
 * Keeps the five views of one category row for reuse by RecyclerView; they stay null until
 * CategoryListAdapter$CategoryViewHolder_ViewBinding assigns them.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

final class CategoryListAdapter$CategoryViewHolder extends RecyclerView.ViewHolder {
    LinearLayout ll_category;
    ImageView imageViewCategoryIcon;
    TextView textViewTitle, textViewDealCount;
    ImageView imageViewBadge_;

    protected CategoryListAdapter$CategoryViewHolder(View itemView) {
        super(itemView);
    }
}
