/*
 * Holds a RecyclerView and an included top bar binding under a ConstraintLayout root. It looks
 * nothing up; the creator passes views already found, and getRoot returns the root for display.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import layouts.IncludeTopBarBinding;

public final class RecyclerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final IncludeTopBarBinding state;

    public RecyclerBinding(ConstraintLayout root, RecyclerView recyclerView,
            IncludeTopBarBinding state) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.state = state;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
