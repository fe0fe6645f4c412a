/*
 * View binding for the show-all outlet list. It also holds the find helper that the other Java
 * bindings in this package call. bind turns the header and no-data includes into their own
 * bindings, so a failure in any nested lookup aborts the whole bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of home_show_all: the header, the outlet count, the empty view and the list.
 */
public final class HomeShowAllBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final IncludeHeaderBinding ilHeader;
    public final TextView tvOutletCount;
    public final IncludeNoDataBinding noDataView;
    public final RecyclerView rvOutlets;

    private HomeShowAllBinding(LinearLayout rootView, IncludeHeaderBinding ilHeader, TextView tvOutletCount,
            IncludeNoDataBinding noDataView, RecyclerView rvOutlets) {
        this.rootView = rootView;
        this.ilHeader = ilHeader;
        this.tvOutletCount = tvOutletCount;
        this.noDataView = noDataView;
        this.rvOutlets = rvOutlets;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HomeShowAllBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false. The root is attached before bind,
        // even if bind then throws.
        View root = inflater.inflate(R.layout.home_show_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeShowAllBinding bind(View rootView) {
        // Arguments are evaluated left to right, so the header include's children are checked
        // before the outlet count. The root must be a LinearLayout.
        return new HomeShowAllBinding((LinearLayout) rootView,
                IncludeHeaderBinding.bind(find(rootView, R.id.ilHeader)), find(rootView, R.id.tvOutletCount),
                IncludeNoDataBinding.bind(find(rootView, R.id.noDataView)), find(rootView, R.id.rvOutlets));
    }

    /** The child with this id; a missing one fails with the resource name, as generated bindings do. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View rootView, int id) {
        // Searches the descendants of rootView's children in child order and returns the first
        // match, never rootView itself. The cast is unchecked, so a view of the wrong type throws
        // ClassCastException at the caller's assignment, not here.
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
