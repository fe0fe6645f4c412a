/*
 * Wraps a ConstraintLayout root and the one ShapeableImageView inside it; the creator passes both
 * views already found, and getRoot returns the container.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ImageItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView image;

    public ImageItemBinding(ConstraintLayout root, ShapeableImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
