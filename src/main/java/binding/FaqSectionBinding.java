/*
 * Holds the views of the item_section_faq layout so callers reach them without lookups. Both
 * inflate overloads end in bind, which finds each required child by id and throws on the first one
 * missing. The layout's root becomes root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding for item_section_faq: title, "show all", the questions and the footer links.
 */
public final class FaqSectionBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The view with id rvFooterItems.
     */
    public final RecyclerView footerList;
    /**
     * The view with id rvSectionItems.
     */
    public final RecyclerView items;
    /**
     * The view with id tvSectionTitle.
     */
    public final MaterialTextView title;
    public final MaterialTextView tvShowAll;

    public FaqSectionBinding(ConstraintLayout root, RecyclerView footerList, RecyclerView items, MaterialTextView title, MaterialTextView tvShowAll) {
        this.root = root;
        this.footerList = footerList;
        this.items = items;
        this.title = title;
        this.tvShowAll = tvShowAll;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FaqSectionBinding inflate(LayoutInflater inflater) {
        // With no parent, the view comes back detached, and its root's layout_ attributes have no
        // parent to be resolved against.
        return inflate(inflater, null, false);
    }

    public static FaqSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so bind gets the layout's own root rather than the parent.
        // When asked, the view is added below.
        View view = inflater.inflate(R.layout.item_section_faq, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent.
            parent.addView(view);
        }
        return bind(view);
    }

    /** The first required view missing from the layout throws, naming its id. */
    public static FaqSectionBinding bind(View view) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id that failed,
        // which the message below names.
        missingId: {
            id = R.id.rvFooterItems;
            RecyclerView footerList = ViewBindings.findChildViewById(view, id);
            if (footerList == null) break missingId;
            id = R.id.rvSectionItems;
            RecyclerView items = ViewBindings.findChildViewById(view, id);
            if (items == null) break missingId;
            id = R.id.tvSectionTitle;
            MaterialTextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) break missingId;
            id = R.id.tvShowAll;
            MaterialTextView tvShowAll = ViewBindings.findChildViewById(view, id);
            if (tvShowAll == null) break missingId;
            // Reached only when all four views were found, and a root that is not a
            // ConstraintLayout makes the cast throw.
            return new FaqSectionBinding((ConstraintLayout) view, footerList, items, title, tvShowAll);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
