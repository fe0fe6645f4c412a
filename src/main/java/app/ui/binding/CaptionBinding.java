/*
 * Pairs a ConstraintLayout root with the caption text view inside it. Both are supplied ready-made
 * through the constructor, and getRoot hands back that root for the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class CaptionBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final MaterialTextView caption;

    public CaptionBinding(ConstraintLayout root, MaterialTextView caption) {
        this.root = root;
        this.caption = caption;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
