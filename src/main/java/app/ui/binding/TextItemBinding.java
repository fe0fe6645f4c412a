/*
 * Wraps a ConstraintLayout root and the one MaterialTextView inside it; the creator passes both
 * views, and getRoot returns the container.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class TextItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialTextView text;

    public TextItemBinding(ConstraintLayout root, MaterialTextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
