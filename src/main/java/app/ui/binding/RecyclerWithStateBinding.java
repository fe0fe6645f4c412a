/*
 * Groups a RecyclerView with a nested IncludeTopBarBinding under one ConstraintLayout root. The
 * constructor takes the list before the nested binding, the reverse of the field order, so callers
 * must pass arguments in that sequence.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import layouts.IncludeTopBarBinding;

public final class RecyclerWithStateBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final IncludeTopBarBinding emptyState;

    public final RecyclerView list;

    public RecyclerWithStateBinding(ConstraintLayout root, RecyclerView list, IncludeTopBarBinding emptyState) {
        this.root = root;
        this.emptyState = emptyState;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
