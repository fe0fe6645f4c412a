/*
 * Shows sub-category rows in the same row layout as the category lists, drawing each row's
 * selection from SubCategory.isSelected: selected rows get the card_edge drawable and a visible
 * tick, others a white background and a hidden tick. The adapter never changes the selection flag
 * itself; a tap on ll_category passes the SubCategory to the listener and then rebinds every row,
 * so whatever the listener records becomes visible. The list is a private copy, and a category
 * name travels with it into each bind.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.category;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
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

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.data.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class FilterSubCategoryListAdapter extends RecyclerView.Adapter<FilterSubCategoryListAdapter.ViewHolder> {

    private final List<SubCategory> subCategories = new ArrayList<>();
    private OnSubCategorySelectedListener listener;
    private Context context;
    /**
     * Set by the constructor only when the list is non-null, but always by updateSubCategories;
     * bind receives it as a parameter.
     */
    String categoryName;
    /**
     * One Drawable loaded in the constructor and set on every selected row.
     */
    Drawable selectedBackground;

    public FilterSubCategoryListAdapter(Activity context, List<SubCategory> subCategories, String categoryName, LifecycleOwner lifecycleOwner, OnSubCategorySelectedListener listener) {
        this.subCategories.clear();
        this.listener = listener;
        this.context = context;
        if (subCategories != null) {
            this.subCategories.addAll(subCategories);
            this.notifyDataSetChanged();
            this.categoryName = categoryName;

        }
        // The context must be non-null here, since it is dereferenced even when the list is null.
        selectedBackground = this.context.getResources().getDrawable(R.drawable.card_edge);
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return subCategories.size();
    }

    @Override
    public long getItemId(int position) {
        // A missing id maps to 0, so id-less sub-categories all share it.
        if (subCategories.get(position).getId() == null) {
            return 0;
        }
        return subCategories.get(position).getId().intValue();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(context, subCategories.get(position), categoryName, listener);
    }

    /**
     * A null list throws from addAll after the old items were cleared, leaving the adapter empty.
     */
    public void updateSubCategories(List<SubCategory> subCategories, String categoryName) {
        this.subCategories.clear();
        this.subCategories.addAll(subCategories);
        this.categoryName = categoryName;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_category, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_category;
        ImageView imageViewCategoryIcon;
        TextView textViewTitle;
        LinearLayout llCategory_content;
        ImageView imageViewTick;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("subcat","setOnClickListener");

                }
            });

        }

        void bind(Context context, final SubCategory subCategoryItem, String categoryName, final OnSubCategorySelectedListener listener) {
            textViewTitle.setText(subCategoryItem.getName());
            // Both branches set background and tick, so a recycled row never keeps the look of its
            // previous item.
            if (subCategoryItem.isSelected()) {
                llCategory_content.setBackground(selectedBackground);
                imageViewTick.setVisibility(View.VISIBLE);


            } else {
                llCategory_content.setBackgroundColor(context.getResources().getColor(R.color.white));
                // INVISIBLE rather than GONE keeps the tick's space, so the title does not move
                // when the selection changes.
                imageViewTick.setVisibility(View.INVISIBLE);


            }
            textViewTitle.setText(subCategoryItem.getName());
            BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("en");
            if (subCategoryItem.getIconUrl() != null) {
                RequestCreator requestCreator = Picasso.with(context).load(subCategoryItem.getIconUrl().toString());
                requestCreator.placeholder(R.drawable.category_placeholder);
                requestCreator.into(imageViewCategoryIcon);
            }
            // Rebuilt on every bind to capture the current item; the following
            // notifyDataSetChanged rebinds all rows so the new selection shows.
            ll_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSubCategorySelected(subCategoryItem);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnSubCategorySelectedListener {
        void onSubCategorySelected(SubCategory subCategory);
    }
}
