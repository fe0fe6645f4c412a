/*
 * The constructor flattens the groups once into a single row list, and binding picks each row's
 * look and callback by its class. All rows share one layout and one view holder.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.data.model.CategoryGroup;
import alraro.esaad.ae.esaad_alraro.data.model.CategoryItem;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries.CategoryPickerContract;

/**
 * A sectioned list of categories: each group's heading (its header, else its name) in bold, then
 * its categories; a tap on either goes to the contract.
 */
public class CategorySearchAdapter extends RecyclerView.Adapter<CategorySearchAdapter.ViewHolder> {

    private final CategoryPickerContract contract;
    /** The rows in order: a CategoryGroup for a heading, a CategoryItem for a category. */
    private final List<Object> rows = new ArrayList<>();

    public CategorySearchAdapter(Context context, CategoryPickerContract contract, LayoutManagerType layoutType, List<CategoryGroup> groups) {
        this.contract = contract;
        // E.g. group A with items a1 and a2, then group B with a null list, gives the rows A, a1,
        // a2, B and a count of 4.
        for (CategoryGroup group : groups) {
            rows.add(group);
            if (group.getItems() != null) rows.addAll(group.getItems());
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_row_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof CategoryGroup) {
            CategoryGroup group = (CategoryGroup) row;
            // Only a null header falls back to the group's name.
            holder.label.setText(group.getHeader() != null ? group.getHeader() : group.getName());
            // Both branches set the typeface and the listener because holders are recycled: a
            // holder that showed a bold heading may next show a category.
            holder.label.setTypeface(null, Typeface.BOLD);
            holder.label.setOnClickListener(v -> contract.onCategorySelected(group));
        } else {
            // Every row that is not a group is treated as a CategoryItem.
            CategoryItem item = (CategoryItem) row;
            holder.label.setText(item.getName());
            holder.label.setTypeface(null, Typeface.NORMAL);
            holder.label.setOnClickListener(v -> contract.onSubItemSelected(item));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;

        ViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.item_label);
        }
    }
}
