/*
 * View binding for the outlet list screen. The header include becomes an IncludeHeaderBinding and
 * the empty state an IncludeNoDataBinding. The shimmer container is wrapped in a ShimmerBinding,
 * and the rest are plain views. The nested bindings do their own lookups, so their inner ids are
 * required too.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;
import app.ui.binding.ShimmerBinding;

/**
 * Binding of fragment_outlet_list: the header (also named headerLayout), the quick filters, the
 * partner count, the loading shimmer, the empty state, the pull-to-refresh banners and outlets,
 * and the pagination spinner.
 */
public final class FragmentOutletListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final IncludeHeaderBinding toolbar;
    public final IncludeHeaderBinding headerLayout;
    public final RecyclerView rvFilters;
    public final TextView tvPartnersNumber;
    public final ShimmerBinding shimmerLayout;
    public final IncludeNoDataBinding emptyView;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView rvBanners;
    public final RecyclerView rvOutlets;
    public final ProgressBar pbPagination;

    /**
     * Takes one header binding and stores it in two fields, so toolbar and headerLayout are always
     * the same instance.
     */
    private FragmentOutletListBinding(LinearLayout rootView, IncludeHeaderBinding toolbar, RecyclerView rvFilters,
            TextView tvPartnersNumber, ShimmerBinding shimmerLayout, IncludeNoDataBinding emptyView,
            SwipeRefreshLayout swipeRefresh, RecyclerView rvBanners, RecyclerView rvOutlets, ProgressBar pbPagination) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.headerLayout = toolbar;
        this.rvFilters = rvFilters;
        this.tvPartnersNumber = tvPartnersNumber;
        this.shimmerLayout = shimmerLayout;
        this.emptyView = emptyView;
        this.swipeRefresh = swipeRefresh;
        this.rvBanners = rvBanners;
        this.rvOutlets = rvOutlets;
        this.pbPagination = pbPagination;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOutletListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false. The root is attached before bind,
        // even if bind then throws.
        View root = inflater.inflate(R.layout.fragment_outlet_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOutletListBinding bind(View rootView) {
        // The view at shimmerLayout is cast to ShimmerFrameLayout before it is wrapped, so any
        // other view type throws ClassCastException. Arguments are evaluated left to right, and
        // the first failed lookup or cast stops the rest. The root itself must be a LinearLayout.
        return new FragmentOutletListBinding((LinearLayout) rootView,
                IncludeHeaderBinding.bind(HomeShowAllBinding.find(rootView, R.id.toolbar)),
                HomeShowAllBinding.find(rootView, R.id.rvFilters), HomeShowAllBinding.find(rootView, R.id.tvPartnersNumber),
                new ShimmerBinding((ShimmerFrameLayout) HomeShowAllBinding.find(rootView, R.id.shimmerLayout)),
                IncludeNoDataBinding.bind(HomeShowAllBinding.find(rootView, R.id.emptyView)),
                HomeShowAllBinding.find(rootView, R.id.swipeRefresh), HomeShowAllBinding.find(rootView, R.id.rvBanners),
                HomeShowAllBinding.find(rootView, R.id.rvOutlets), HomeShowAllBinding.find(rootView, R.id.pbPagination));
    }
}
