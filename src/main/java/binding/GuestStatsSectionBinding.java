/*
 * Holds the two views of item_guest_stats_section. inflate goes through bind, which looks both up
 * by id and fails, naming the first one that is absent.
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

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding for item_guest_stats_section: a background image behind the stats list.
 */
public final class GuestStatsSectionBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView ivBackground;
    /**
     * Bound from the view with id rvSectionItems.
     */
    public final RecyclerView list;

    public GuestStatsSectionBinding(ConstraintLayout root, ShapeableImageView ivBackground, RecyclerView list) {
        this.root = root;
        this.ivBackground = ivBackground;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static GuestStatsSectionBinding inflate(LayoutInflater inflater) {
        // A detached view, since no parent is given.
        return inflate(inflater, null, false);
    }

    public static GuestStatsSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached either way, so bind always sees the layout's root.
        View view = inflater.inflate(R.layout.item_guest_stats_section, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    /** The first required view missing from the layout throws, naming its id. */
    public static GuestStatsSectionBinding bind(View view) {
        int id;
        // Leaving this block by break means a lookup failed, and id then names that view.
        missingId: {
            id = R.id.ivBackground;
            ShapeableImageView ivBackground = ViewBindings.findChildViewById(view, id);
            if (ivBackground == null) break missingId;
            id = R.id.rvSectionItems;
            RecyclerView list = ViewBindings.findChildViewById(view, id);
            if (list == null) break missingId;
            // Both views were found, and the root is cast to ConstraintLayout, which throws if the
            // layout's root is another type.
            return new GuestStatsSectionBinding((ConstraintLayout) view, ivBackground, list);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
