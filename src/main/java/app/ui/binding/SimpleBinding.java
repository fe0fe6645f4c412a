/*
 * Pairs a ConstraintLayout root with an included top bar binding; the creator passes both in, and
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import layouts.IncludeTopBarBinding;

public final class SimpleBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final IncludeTopBarBinding state;

    public SimpleBinding(ConstraintLayout root, IncludeTopBarBinding state) {
        this.root = root;
        this.state = state;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
