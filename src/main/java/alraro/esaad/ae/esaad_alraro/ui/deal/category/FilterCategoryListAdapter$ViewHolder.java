/*
 * Holds the three views of a category list row as package-visible fields; the constructor assigns
 * none of them, so they stay null until a binder fills them.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class FilterCategoryListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    LinearLayout ll_category;
    ImageView imageViewCategoryIcon;
    TextView textViewTitle;

    /**
     * Passes the row's view to the superclass.
     */
    protected FilterCategoryListAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
