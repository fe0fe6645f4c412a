/*
 * Inflates the filters sheet from sheet_filters and binds its clear and show buttons, the filter
 * list and a nested header binding. inflate optionally adds the view to the parent, then checks
 * five children in order (btnClear, btnShow, rvFilters, topBar, viewSeparator) and throws with the
 * resource name of the first one missing. The header view is found first and only then wrapped by
 * DialogHeaderBinding.bind, so the nested binding is always built from a view known to exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import alraro.esaad.ae.esaad_alraro.R;

public final class FiltersSheetBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView clearButton;
    public final TextView showButton;
    public final RecyclerView filtersList;
    public final DialogHeaderBinding topBar;

    public FiltersSheetBinding(ConstraintLayout root, TextView clearButton,
            TextView showButton, RecyclerView filtersList, DialogHeaderBinding topBar) {
        this.root = root;
        this.clearButton = clearButton;
        this.showButton = showButton;
        this.filtersList = filtersList;
        this.topBar = topBar;
    }

    public static FiltersSheetBinding inflate(LayoutInflater layoutInflater,
            ViewGroup parent, boolean isAttached) {
        final var view = layoutInflater.inflate(R.layout.sheet_filters, parent, false);
        // The view is inflated with attachToRoot false and added here by hand, so a true
        // isAttached needs a non-null parent.
        if (isAttached) {
            parent.addView(view);
        }
        int id;
        missingId: {
            id = R.id.btnClear;
            final TextView clearButton = (TextView) ViewBindings.findChildViewById(view, id);
            if (clearButton == null) break missingId;

            id = R.id.btnShow;
            final TextView showButton = (TextView) ViewBindings.findChildViewById(view, id);
            if (showButton == null) break missingId;

            id = R.id.rvFilters;
            final RecyclerView filtersList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (filtersList == null) break missingId;

            id = R.id.topBar;
            // The header is looked up as a plain View and null-checked before bind, so a missing
            // topBar is reported by its id here rather than surfacing from inside bind.
            final View dialogHeader = ViewBindings.findChildViewById(view, id);
            if (dialogHeader == null) break missingId;
            final DialogHeaderBinding topBar = DialogHeaderBinding.bind(dialogHeader);

            id = R.id.viewSeparator;
            final var viewSeparator = ViewBindings.findChildViewById(view, id);
            if (viewSeparator == null) break missingId;

            return new FiltersSheetBinding((ConstraintLayout) view,
                    clearButton, showButton, filtersList, topBar);
        }
        final var string = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
