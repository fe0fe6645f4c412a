/*
 * A RecyclerView adapter that shows categories, each row with a name and an image loaded through
 * Picasso, and passes clicks to a CategoryClickListener. The adapter keeps its own copy of the
 * list; setCategories replaces the contents and redraws every row. The Picasso instance is static
 * so that the static view holder can reach it.
 */
package alraro.esaad.ae.esaad_alraro.ui.categories;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.data.model.Category;

import java.util.ArrayList;
import java.util.List;

public class AdapterCategory extends RecyclerView.Adapter<AdapterCategory.CategoryViewHolder> {

    /**
     * Set only by the constructor, and only when a non-null list is passed; bind uses it whenever
     * a row has an image URL.
     */
    private static Picasso picasso;
    /**
     * Items are copied into this list, so later changes to the caller's list show only after
     * setCategories.
     */
    private final List<Category> categories = new ArrayList<>();
    private Context context;
    private CategoryClickListener listener;
    public boolean hasLoaded;

    /**
     * Context, listener and Picasso are assigned only inside the non-null branch; a null list
     * leaves them unset.
     */
    public AdapterCategory(Activity context, List<Category> categories, LifecycleOwner owner, CategoryClickListener listener) {
        this.categories.clear();
        if (categories != null) {
            this.categories.addAll(categories);
            notifyDataSetChanged();

            this.context = context;
            this.listener = listener;
            picasso = Picasso.with(this.context);

        }
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int i) {
        categoryViewHolder.bind(context, categories.get(i), listener);
    }

    /**
     * Replaces all items and refreshes every row; the list passed in must be non-null.
     */
    public void setCategories(List<Category> categories, boolean isLoading) {
        this.categories.clear();
        this.categories.addAll(categories);
        int size = categories.size();
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View listItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false);

        return new CategoryViewHolder(listItem);
    }

    static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCategoryIcon;

        TextView tvTitle;

        LinearLayout ll_category;

        ShimmerFrameLayout shimmerViewContainer;

        CategoryViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields through the
            // AdapterCategory$CategoryViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

        void bind(final Context context, final Category category, final CategoryClickListener listener) {

            // When the name is null or empty the title view is left untouched, so it keeps
            // whatever text it showed before.
            if (!(category.getName() == null || category.getName().isEmpty()))
                tvTitle.setText(category.getName());
            ivCategoryIcon.setBackgroundResource(R.drawable.rounded_corner);
           // An image is requested only for a non-null URL, and the placeholder shows until it
           // loads.
           if(category.getImageUrl()!=null){
               RequestCreator request=picasso.load(category.getImageUrl());
               request.placeholder(R.drawable.category_placeholder);
               request.into(ivCategoryIcon);
           }
            // The click listener is set again on each bind so that it refers to the category now
            // shown in this row.
            ll_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCategoryClick(category);
                }
            });
        }

    }

    public interface CategoryClickListener {

        void onCategoryClick(Category category);
    }


}
