/*
 * Holds a text label and an included top bar binding under a ConstraintLayout root. It looks
 * nothing up; the creator passes views already found, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import layouts.IncludeTopBarBinding;

public final class TextCardBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final IncludeTopBarBinding state;
    public final MaterialTextView text;

    public TextCardBinding(ConstraintLayout root, IncludeTopBarBinding state,
            MaterialTextView text) {
        this.root = root;
        this.state = state;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
