/*
 * Holds the views of item_nearby_section. inflate builds the layout and bind looks up the icon,
 * list, title and "show all" by id, throwing with the first missing one's name.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding for item_nearby_section: icon, title, "show all" and the nearby offers list.
 */
public final class NearbySectionBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView ivIcon;
    /**
     * Bound from the view with id rvSectionItems.
     */
    public final RecyclerView recyclerView;
    /**
     * The view with id tvSectionTitle.
     */
    public final MaterialTextView tvSectionTitle;
    public final MaterialTextView tvShowAll;

    public NearbySectionBinding(ConstraintLayout root, ShapeableImageView ivIcon, RecyclerView recyclerView, MaterialTextView tvSectionTitle, MaterialTextView tvShowAll) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.recyclerView = recyclerView;
        this.tvSectionTitle = tvSectionTitle;
        this.tvShowAll = tvShowAll;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static NearbySectionBinding inflate(LayoutInflater inflater) {
        // The view comes back detached, since it has no parent.
        return inflate(inflater, null, false);
    }

    public static NearbySectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind works on the layout's own root. Attaching, when asked,
        // is done by hand below.
        View view = inflater.inflate(R.layout.item_nearby_section, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(view);
        }
        return bind(view);
    }

    /** The first required view missing from the layout throws, naming its id. */
    public static NearbySectionBinding bind(View view) {
        int id;
        // A missing view breaks out here, and id keeps the id of the view that was not found.
        missingId: {
            id = R.id.ivIcon;
            ShapeableImageView ivIcon = ViewBindings.findChildViewById(view, id);
            if (ivIcon == null) break missingId;
            id = R.id.rvSectionItems;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) break missingId;
            id = R.id.tvSectionTitle;
            MaterialTextView tvSectionTitle = ViewBindings.findChildViewById(view, id);
            if (tvSectionTitle == null) break missingId;
            id = R.id.tvShowAll;
            MaterialTextView tvShowAll = ViewBindings.findChildViewById(view, id);
            if (tvShowAll == null) break missingId;
            // Only reached when all four lookups succeeded, and a root that is not a
            // ConstraintLayout makes the cast throw.
            return new NearbySectionBinding((ConstraintLayout) view, ivIcon, recyclerView, tvSectionTitle, tvShowAll);
        }
        // The message names the missing view's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
