/*
 * Wraps a ConstraintLayout root and the one ShapeableImageView inside it; callers build it from
 * views already looked up, and getRoot returns the container.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView avatar;

    public AvatarBinding(ConstraintLayout root, ShapeableImageView avatar) {
        this.root = root;
        this.avatar = avatar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
