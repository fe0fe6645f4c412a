package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for a layout with one title text view under the root.
 */
public final class TitleBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialTextView text;

    public TitleBinding(ConstraintLayout root, MaterialTextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
