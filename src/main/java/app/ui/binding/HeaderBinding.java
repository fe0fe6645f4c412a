/*
 * Wraps a ConstraintLayout root and a single title text view. inflate builds it from the
 * item_tile_with_icon layout and resolves the title under the tvTile id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

public final class HeaderBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final MaterialTextView title;

    public HeaderBinding(ConstraintLayout root, MaterialTextView title) {
        this.root = root;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** item_tile_with_icon: a search tile (SearchTileAdapter). */
    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tile_with_icon, parent, false);
        // Attaching after inflation keeps the returned view the layout's own root. parent must not
        // be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return new HeaderBinding((ConstraintLayout) root, FragmentFavoriteListBinding.find(root, R.id.tvTile));
    }
}
