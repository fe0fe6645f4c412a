/*
 * View binding for the outlet search screen. Its constructor resolves every view through
 * HomeShowAllBinding.find, and there is no separate bind. The recent, trending, suggestion and
 * outlet sections are typed as plain View, so any container type satisfies them. The no-data
 * include has its own binding, and the no-result include has the nested NoSearchResult binding.
 * Both require their inner ids as well.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of fragment_search_outlets: the search field with back and clear, the recent and
 * trending tiles, the suggestions with "view all", the results (filter chips, count, outlets) and
 * the no-result views.
 */
public final class FragmentSearchOutletsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final EditText etSearch;
    public final ImageView ivClear;
    public final ProgressBar loader;
    public final View groupRecentSearch;
    public final TextView tvClearAll;
    public final RecyclerView rvRecentSearch;
    public final View groupTrending;
    public final RecyclerView rvTrendingSearch;
    public final View groupSuggestion;
    public final RecyclerView rvSuggestion;
    public final TextView tvViewAll;
    public final View llOutlets;
    public final RecyclerView rvFilters;
    public final View viewSeparator;
    public final TextView tvOutletCount;
    public final RecyclerView rvOutlets;
    public final IncludeNoDataBinding noDataView;
    public final NoSearchResult includeNoSearchResult;

    /**
     * Lookups run in field order. A missing id or a wrong view type stops construction with an
     * exception, so a partly bound object is never returned.
     */
    private FragmentSearchOutletsBinding(LinearLayout root) {
        this.rootView = root;
        this.ivBack = HomeShowAllBinding.find(root, R.id.ivBack);
        this.etSearch = HomeShowAllBinding.find(root, R.id.etSearch);
        this.ivClear = HomeShowAllBinding.find(root, R.id.ivClear);
        this.loader = HomeShowAllBinding.find(root, R.id.loader);
        this.groupRecentSearch = HomeShowAllBinding.find(root, R.id.groupRecentSearch);
        this.tvClearAll = HomeShowAllBinding.find(root, R.id.tvClearAll);
        this.rvRecentSearch = HomeShowAllBinding.find(root, R.id.rvRecentSearch);
        this.groupTrending = HomeShowAllBinding.find(root, R.id.groupTrending);
        this.rvTrendingSearch = HomeShowAllBinding.find(root, R.id.rvTrendingSearch);
        this.groupSuggestion = HomeShowAllBinding.find(root, R.id.groupSuggestion);
        this.rvSuggestion = HomeShowAllBinding.find(root, R.id.rvSuggestion);
        this.tvViewAll = HomeShowAllBinding.find(root, R.id.tvViewAll);
        this.llOutlets = HomeShowAllBinding.find(root, R.id.llOutlets);
        this.rvFilters = HomeShowAllBinding.find(root, R.id.rvFilters);
        this.viewSeparator = HomeShowAllBinding.find(root, R.id.viewSeparator);
        this.tvOutletCount = HomeShowAllBinding.find(root, R.id.tvOutletCount);
        this.rvOutlets = HomeShowAllBinding.find(root, R.id.rvOutlets);
        this.noDataView = IncludeNoDataBinding.bind(HomeShowAllBinding.find(root, R.id.noDataView));
        // The view at includeNoSearchResult must be a LinearLayout to match NoSearchResult's
        // parameter. Its four children are looked up only inside that view.
        this.includeNoSearchResult = new NoSearchResult(HomeShowAllBinding.find(root, R.id.includeNoSearchResult));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSearchOutletsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // There is no bind(View), so an instance can only come from inflating the layout here.
        // parent may be null only when attachToParent is false, and the root is attached before
        // the lookups run.
        View root = inflater.inflate(R.layout.fragment_search_outlets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSearchOutletsBinding((LinearLayout) root);
    }

    /** include_no_search_result: the animation, the message and the categories to try instead. */
    public static final class NoSearchResult implements ViewBinding {
        public final LinearLayout root;
        public final ImageView ivGifNoResult;
        public final TextView tvNoSearchResult;
        public final TextView tvTitleCategories;
        public final RecyclerView rvTrending;

        /**
         * Every lookup starts from the include's root, so only views inside the include can match.
         */
        NoSearchResult(LinearLayout root) {
            this.root = root;
            this.ivGifNoResult = HomeShowAllBinding.find(root, R.id.ivGifNoResult);
            this.tvNoSearchResult = HomeShowAllBinding.find(root, R.id.tvNoSearchResult);
            this.tvTitleCategories = HomeShowAllBinding.find(root, R.id.tvTitleCategories);
            this.rvTrending = HomeShowAllBinding.find(root, R.id.rvTrending);
        }

        @Override
        public LinearLayout getRoot() {
            return root;
        }
    }
}
