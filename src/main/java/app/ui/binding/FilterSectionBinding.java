/*
 * Holds the views of one filter section. There is no inflate or bind, so a caller passes views it
 * has already found to the public constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_filter_section: a filter section's title, its options (recycler, the view
 * rvSubCategories), "show all" and the separator; FilterAdapter builds it from the found views.
 */
public final class FilterSectionBinding implements ViewBinding {
    /**
     * Private, and exposed only through getRoot, which is typed ConstraintLayout so callers need
     * no cast.
     */
    private final ConstraintLayout rootView;
    public final RecyclerView recycler;
    public final TextView tvSectionTitle;
    public final TextView tvShowAll;
    public final View viewSeparator;

    public FilterSectionBinding(ConstraintLayout rootView, RecyclerView rvSubCategories, TextView tvSectionTitle,
            TextView tvShowAll, View viewSeparator) {
        this.rootView = rootView;
        // The parameter rvSubCategories is stored under the field name recycler, so callers read
        // binding.recycler.
        this.recycler = rvSubCategories;
        this.tvSectionTitle = tvSectionTitle;
        this.tvShowAll = tvShowAll;
        this.viewSeparator = viewSeparator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
