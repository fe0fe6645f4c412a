/*
 * Holds the favourites list screen. inflate calls bind, which finds every child under the root
 * through find and throws on the first missing id. The header and the empty state are includes:
 * their roots are found first, then IncludeHeaderBinding.bind and NoDataView.bind resolve the
 * views inside them. Both list fields refer to the same RecyclerView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import alraro.esaad.ae.esaad_alraro.R;
import databinding.IncludeHeaderBinding;

/**
 * Binding of fragment_favorite_list: the header, the count, the empty state, the pull-to-refresh
 * list of favourite outlets (also named list) and the pagination spinner.
 */
public final class FragmentFavoriteListBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, typed LinearLayout.
     */
    private final LinearLayout rootView;
    public final IncludeHeaderBinding topBar;
    public final TextView tvResultCount;
    public final NoDataView noDataView;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView rvFavoriteList;
    /**
     * The same RecyclerView as rvFavoriteList, so setting an adapter or layout manager through
     * either field affects the one list.
     */
    public final RecyclerView list;
    public final ProgressBar pbPagination;

    /**
     * Private, so bind is the only way to create one, and every argument has already passed find.
     */
    private FragmentFavoriteListBinding(LinearLayout rootView, IncludeHeaderBinding topBar, TextView tvResultCount,
            NoDataView noDataView, SwipeRefreshLayout swipeRefresh, RecyclerView rvFavoriteList, ProgressBar pbPagination) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.tvResultCount = tvResultCount;
        this.noDataView = noDataView;
        this.swipeRefresh = swipeRefresh;
        this.rvFavoriteList = rvFavoriteList;
        this.list = rvFavoriteList;
        this.pbPagination = pbPagination;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentFavoriteListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the layout root is returned; it is added to parent only when asked,
        // and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_favorite_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFavoriteListBinding bind(View rootView) {
        // Java evaluates arguments left to right, so the lookups run topBar, tvResultCount,
        // noDataView with its three children, swipeRefresh, rvFavoriteList and then pbPagination.
        // The first one missing throws before the constructor runs.
        return new FragmentFavoriteListBinding((LinearLayout) rootView,
                IncludeHeaderBinding.bind(find(rootView, R.id.topBar)), find(rootView, R.id.tvResultCount),
                NoDataView.bind(find(rootView, R.id.noDataView)), find(rootView, R.id.swipeRefresh),
                find(rootView, R.id.rvFavoriteList), find(rootView, R.id.pbPagination));
    }

    /** include_no_data under the names the favourites screen uses. */
    public static final class NoDataView implements ViewBinding {
        public final LinearLayout root;
        public final ImageView icon;
        public final TextView text;
        public final Button button;

        /**
         * Private; only the nested bind creates it.
         */
        private NoDataView(LinearLayout root, ImageView icon, TextView text, Button button) {
            this.root = root;
            this.icon = icon;
            this.text = text;
            this.button = button;
        }

        @Override
        public LinearLayout getRoot() {
            return root;
        }

        /**
         * Called with the include's root and searches only under it, mapping the ids ivIcon,
         * tvMessage and btnExplore to icon, text and button. A root that is not a LinearLayout
         * throws ClassCastException.
         */
        static NoDataView bind(View rootView) {
            return new NoDataView((LinearLayout) rootView, find(rootView, R.id.ivIcon), find(rootView, R.id.tvMessage),
                    find(rootView, R.id.btnExplore));
        }
    }

    /** The child with this id; a missing one fails with the resource name, as generated bindings do. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View rootView, int id) {
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
