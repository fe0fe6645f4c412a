/*
 * Holds the home screen's views. inflate calls bind, which finds every child under the root
 * through find and passes them to a private constructor, so an instance has either all nine views
 * or was never created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of fragment_home: the top bar (profile, name, contact us, card, notifications), the group
 * shown to signed-in users and the pull-to-refresh list of sections.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, typed ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final ImageView ivProfile;
    public final TextView tvName;
    public final ImageView ivContactUs;
    public final ImageView ivCard;
    public final ImageView ivNotification;
    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references.
     */
    public final Group gpOnline;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView rvHome;

    /**
     * Private; bind is the only caller.
     */
    private FragmentHomeBinding(ConstraintLayout rootView, ImageView ivProfile, TextView tvName,
            ImageView ivContactUs, ImageView ivCard, ImageView ivNotification, Group gpOnline,
            SwipeRefreshLayout swipeRefresh, RecyclerView rvHome) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.tvName = tvName;
        this.ivContactUs = ivContactUs;
        this.ivCard = ivCard;
        this.ivNotification = ivNotification;
        this.gpOnline = gpOnline;
        this.swipeRefresh = swipeRefresh;
        this.rvHome = rvHome;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the view to parent only when asked; parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHomeBinding bind(View rootView) {
        // Arguments are evaluated left to right, so the lookups run in the order written and the
        // first missing id throws. A root that is not a ConstraintLayout throws ClassCastException
        // before any lookup.
        return new FragmentHomeBinding((ConstraintLayout) rootView,
                find(rootView, R.id.ivProfile), find(rootView, R.id.tvName),
                find(rootView, R.id.ivContactUs), find(rootView, R.id.ivCard),
                find(rootView, R.id.ivNotification), find(rootView, R.id.gpOnline),
                find(rootView, R.id.swipeRefresh), find(rootView, R.id.rvHome));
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
