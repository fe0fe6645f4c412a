package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import b8.ViewBinding;

/**
 * Holds a ConstraintLayout root with one title text view.
 */
public final class HeaderBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final MaterialTextView title;

    /**
     * Both views must come from the same inflated layout.
     */
    public HeaderBinding(ConstraintLayout root, MaterialTextView title) {
        this.root = root;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
