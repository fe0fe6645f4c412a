/*
 * Inflates and binds one section row from item_main_section: an item list, a section title and a
 * show-all label inside a ConstraintLayout root. inflate leaves the row unattached for the caller
 * to add and verifies each child, throwing a NullPointerException that carries the resource name
 * of the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;
import alraro.esaad.ae.esaad_alraro.R;

public final class MainSectionBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final MaterialTextView titleText;
    public final MaterialTextView showAllText;

    public MainSectionBinding(ConstraintLayout root, RecyclerView recyclerView,
            MaterialTextView titleText, MaterialTextView showAllText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.showAllText = showAllText;
    }

    public static MainSectionBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        final View view = layoutInflater.inflate(R.layout.item_main_section, parent, false);
        int id;
        missingId: {
            // Order is rvSectionItems, tvSectionTitle, tvShowAll; id is set before each search so
            // the break reports exactly the lookup that returned null.
            id = R.id.rvSectionItems;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) break missingId;

            id = R.id.tvSectionTitle;
            final MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (titleText == null) break missingId;

            id = R.id.tvShowAll;
            final MaterialTextView showAllText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (showAllText == null) break missingId;

            // Reached only when all three lookups succeed, so every field is non-null; the cast
            // requires a ConstraintLayout root.
            return new MainSectionBinding((ConstraintLayout) view,
                    recyclerView, titleText, showAllText);
        }
        final var string = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
