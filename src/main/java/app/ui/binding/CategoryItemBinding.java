/*
 * Holds a category row's icon and title. bind looks both up under the given root, and getRoot
 * returns the row itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding for item_home_category: a category icon and its name.
 */
public final class CategoryItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView ivIcon;
    public final MaterialTextView tvTitle;

    public CategoryItemBinding(ConstraintLayout root, ShapeableImageView ivIcon, MaterialTextView tvTitle) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** The first required view missing from the layout throws, naming its id. */
    public static CategoryItemBinding bind(View view) {
        // Holds the id currently being looked up, so the throw after the block can name the one
        // that failed.
        int id;
        // A labelled block: break jumps past the return to the throw. For example, with ivIcon
        // absent the code breaks at once, tvTitle is never looked up, and the message names
        // ivIcon.
        missingId: {
            id = R.id.ivIcon;
            ShapeableImageView ivIcon = ViewBindings.findChildViewById(view, id);
            if (ivIcon == null) break missingId;
            id = R.id.tvTitle;
            MaterialTextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) break missingId;
            return new CategoryItemBinding((ConstraintLayout) view, ivIcon, tvTitle);
        }
        // Reached only through a break, with id still set to the lookup that came back null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
