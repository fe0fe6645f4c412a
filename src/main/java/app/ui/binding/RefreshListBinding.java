/*
 * Holds the views of a refreshable list screen: a RecyclerView, a SwipeRefreshLayout and an
 * included top bar binding named outletOrdersState, under a ConstraintLayout root. It does no
 * lookup; the creator passes views in, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import layouts.IncludeTopBarBinding;

public final class RefreshListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final IncludeTopBarBinding outletOrdersState;
    public final RecyclerView list;
    public final SwipeRefreshLayout refreshLayout;

    public RefreshListBinding(ConstraintLayout root, IncludeTopBarBinding outletOrdersState,
            RecyclerView list, SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.outletOrdersState = outletOrdersState;
        this.list = list;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
