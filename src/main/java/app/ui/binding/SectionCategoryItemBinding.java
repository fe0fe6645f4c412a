/*
 * Inflates the item_section_category_brand layout and binds a RecyclerView of section items, a
 * section title and a show-all text. The three lookups run in that order. The binding is built
 * only when all three are present; otherwise the method throws with the id that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import alraro.esaad.ae.esaad_alraro.R;
import androidx.viewbinding.ViewBindings;

public final class SectionCategoryItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final RecyclerView items;

    public final MaterialTextView title;
    public final MaterialTextView showAll;

    public SectionCategoryItemBinding(ConstraintLayout root, RecyclerView items, MaterialTextView title, MaterialTextView showAll) {
        this.root = root;
        this.items = items;
        this.title = title;
        this.showAll = showAll;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static SectionCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated against parent for layout parameters but left unattached, so the caller decides
        // when it joins the hierarchy.
        View view = inflater.inflate(R.layout.item_section_category_brand, parent, false);

        int idx = R.id.rvSectionItems;
        RecyclerView items = (RecyclerView) ViewBindings.findChildViewById(view, idx);
        if (items != null) {

            idx = R.id.tvSectionTitle;
            MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(view, idx);
            if (title != null) {

                idx = R.id.tvShowAll;
                MaterialTextView showAll = (MaterialTextView) ViewBindings.findChildViewById(view, idx);
                if (showAll != null) {

                    return new SectionCategoryItemBinding((ConstraintLayout) view, items, title, showAll);
                }
            }
        }

        // idx holds the last id tried. For example, if only tvShowAll is missing, the first two
        // checks pass and the message names tvShowAll.
        String id = view.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
