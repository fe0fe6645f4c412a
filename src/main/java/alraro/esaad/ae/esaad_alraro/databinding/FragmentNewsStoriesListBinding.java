/*
 * Keeps typed references to fragment_news_stories_list. The private constructor first resolves the
 * topBar container and wraps it in the nested TopBar binding, then resolves the list. TopBar's own
 * constructor looks up back, title, search, location and menu inside that container only. Every
 * lookup uses the outer class's find, so a missing view anywhere fails construction with a
 * NullPointerException naming the id.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of fragment_news_stories_list: the top bar and the news (or stories) list.
 */
public final class FragmentNewsStoriesListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TopBar topBar;
    public final RecyclerView rvNewsList;

    /** The top bar's views: back, title, search, location and menu. */
    public static final class TopBar implements ViewBinding {
        /**
         * TopBar's root is the container found under topBar, not the fragment root, and getRoot
         * returns that container.
         */
        private final ConstraintLayout rootView;
        public final ImageView ivBack;
        public final MaterialTextView tvTitle;
        public final ImageView ivSearch;
        public final ImageView ivLocation;
        public final ImageView ivMenu;

        private TopBar(ConstraintLayout rootView) {
            this.rootView = rootView;
            // The nested class calls the enclosing class's private static find, which Java allows.
            // The search is scoped to the bar, so ids such as ivBack resolve to the bar's own
            // views even if the same id appears elsewhere on the screen.
            this.ivBack = find(rootView, R.id.ivBack);
            this.tvTitle = find(rootView, R.id.tvTitle);
            this.ivSearch = find(rootView, R.id.ivSearch);
            this.ivLocation = find(rootView, R.id.ivLocation);
            this.ivMenu = find(rootView, R.id.ivMenu);
        }

        @Override
        public ConstraintLayout getRoot() {
            return rootView;
        }
    }

    private FragmentNewsStoriesListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Here find's T is inferred as ConstraintLayout. If the topBar view is some other class,
        // the erased cast lets find return, and the ClassCastException is raised at this call.
        this.topBar = new TopBar(find(rootView, R.id.topBar));
        this.rvNewsList = find(rootView, R.id.rvNewsList);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentNewsStoriesListBinding inflate(LayoutInflater inflater) {
        // The parent-less form: the view is inflated with no container layout params and never
        // attached.
        return inflate(inflater, null, false);
    }

    public static FragmentNewsStoriesListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_news_stories_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNewsStoriesListBinding bind(View rootView) {
        // bind does no check of its own: the cast fails on a root that is not a LinearLayout, and
        // the constructor's lookups report any missing child.
        return new FragmentNewsStoriesListBinding((LinearLayout) rootView);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
