/*
 * Binding whose root view is itself a ShimmerFrameLayout with no children bound; getRoot returns
 * that layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerBinding implements ViewBinding {
    public final ShimmerFrameLayout root;

    public ShimmerBinding(ShimmerFrameLayout root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
