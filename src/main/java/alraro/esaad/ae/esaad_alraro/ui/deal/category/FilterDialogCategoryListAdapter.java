/*
 * Feeds a RecyclerView with category rows, each showing the name and, when present, an icon loaded
 * through Picasso. The adapter keeps its own copy of the list, filled by the constructor and
 * replaced whole by updateCategories. Tapping a row's ll_category area hands the bound Category to
 * the listener and then redraws every row; item ids come from category ids with stable ids on.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.category;

import android.app.Activity;
import android.content.Context;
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
import alraro.esaad.ae.esaad_alraro.data.model.Category;

import java.util.ArrayList;
import java.util.List;

public class FilterDialogCategoryListAdapter extends RecyclerView.Adapter<FilterDialogCategoryListAdapter.ViewHolder> {

    /**
     * Private copy: changes the caller later makes to its own list are not seen until
     * updateCategories is called.
     */
    private final List<Category> categories = new ArrayList<>();
    private OnCategorySelectedListener listener;
    private Context context;

    public FilterDialogCategoryListAdapter(Activity context, List<Category> categories, LifecycleOwner lifecycleOwner, OnCategorySelectedListener listener) {
        this.categories.clear();
        this.context = context;
        this.listener = listener;
        // A null list leaves the adapter empty rather than failing.
        if (categories != null) {
            this.categories.addAll(categories);
            this.notifyDataSetChanged();

        }
        // Set in the constructor because RecyclerView refuses to change this once the adapter has
        // registered observers.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        // Categories without an id all share id 0; otherwise the id is narrowed with intValue().
        if (categories.get(position).getId() == null) {
            return 0;
        }
        return categories.get(position).getId().intValue();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(context, categories.get(position), listener);
    }

    /**
     * Clears, then copies; a null list makes addAll throw after the old items are already gone.
     */
    public void updateCategories(List<Category> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext())
                .inflate(R.layout.item_search_category, group, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_category;
        ImageView imageViewCategoryIcon;
        TextView textViewTitle;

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

        void bind(Context context, final Category categoryItem, final OnCategorySelectedListener listener) {
            textViewTitle.setText(categoryItem.getName());
            // Only categories flagged with a colour are touched; a value without '#' gets one
            // prefixed on the shared model object, e.g. "FF0000" becomes "#FF0000", so later binds
            // find it already prefixed.
            if (categoryItem.getHasColor()!=null&&categoryItem.getHasColor()==true&&categoryItem.getColor()!=null) {
                if (categoryItem.getColor().contains("#")) {
                    categoryItem.getColor().replaceAll("#", "");
                }
                else {
                    categoryItem.setColor("#" + categoryItem.getColor());
                }
            }
            BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("en");
            if (categoryItem.getIconUrl() != null) {
                RequestCreator requestCreator = Picasso.with(context).load(categoryItem.getIconUrl().toString());

                requestCreator.placeholder(R.drawable.category_placeholder);
                requestCreator.into(imageViewCategoryIcon);

            }
            // A new listener capturing this row's Category replaces the old one on every bind, so
            // a recycled row reports its current item; notifyDataSetChanged is the adapter's and
            // rebinds all rows after the callback.
            ll_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCategorySelected(categoryItem);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(Category category);
    }
}
