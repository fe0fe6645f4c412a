/*
 * Holds the views of location_permission_section. inflate passes the new layout to bind, which
 * requires six children by id but keeps only three of them. The layout's root becomes root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding for location_permission_section, the card asking for location; the layout also holds ivIcon, tvDescription and tvTitle.
 */
public final class LocationPermissionBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The view with id btnAllow.
     */
    public final AppCompatButton btnAllow;
    public final ShapeableImageView ivLocationIcon;
    /**
     * The view with id tvSectionTitle.
     */
    public final MaterialTextView tvSectionTitle;

    public LocationPermissionBinding(ConstraintLayout root, AppCompatButton btnAllow, ShapeableImageView ivLocationIcon, MaterialTextView tvSectionTitle) {
        this.root = root;
        this.btnAllow = btnAllow;
        this.ivLocationIcon = ivLocationIcon;
        this.tvSectionTitle = tvSectionTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static LocationPermissionBinding inflate(LayoutInflater inflater) {
        // Gives a detached view, because no parent is passed.
        return inflate(inflater, null, false);
    }

    public static LocationPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so the view bound is the layout's root, and it is added to
        // the parent separately when asked.
        View view = inflater.inflate(R.layout.location_permission_section, parent, false);
        if (attachToParent) {
            // A null parent here throws.
            parent.addView(view);
        }
        return bind(view);
    }

    /** The first required view missing from the layout throws, naming its id. */
    public static LocationPermissionBinding bind(View view) {
        int id;
        // Whichever lookup fails first ends this block, leaving id at the id of that view.
        missingId: {
            id = R.id.btnAllow;
            AppCompatButton btnAllow = ViewBindings.findChildViewById(view, id);
            if (btnAllow == null) break missingId;
            id = R.id.ivLocationIcon;
            ShapeableImageView ivLocationIcon = ViewBindings.findChildViewById(view, id);
            if (ivLocationIcon == null) break missingId;
            id = R.id.tvSectionTitle;
            MaterialTextView tvSectionTitle = ViewBindings.findChildViewById(view, id);
            if (tvSectionTitle == null) break missingId;
            // These last three views are only checked, not kept. A layout missing any of them
            // still fails to bind, though nothing here reads them.
            id = R.id.ivIcon;
            View ivIcon = ViewBindings.findChildViewById(view, id);
            if (ivIcon == null) break missingId;
            id = R.id.tvDescription;
            View tvDescription = ViewBindings.findChildViewById(view, id);
            if (tvDescription == null) break missingId;
            id = R.id.tvTitle;
            View tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) break missingId;
            // Reached with all six views found, and the root must be a ConstraintLayout or the
            // cast throws.
            return new LocationPermissionBinding((ConstraintLayout) view, btnAllow, ivLocationIcon, tvSectionTitle);
        }
        // Names the missing id by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
