/*
 * Holds the linked-devices list screen. inflate calls bind, which casts the root and hands it to
 * the private constructor, where find looks up each child and throws on the first missing id. The
 * included top bar is wrapped in the nested TopBar, which keeps only its three child views and not
 * the include's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of fragment_linked_devices_list: the top bar (back, title, refresh), the devices' picture, count
 * and message, and the list.
 */
public final class FragmentLinkedDevicesListBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Built from the include's root; the TopBar object itself holds no reference to that root.
     */
    public final TopBar ilTopBar;
    public final ImageView ivLinkedDevice;
    public final TextView tvDeviceCount;
    public final TextView tvDescription;
    public final RecyclerView rvDevicesList;

    /** The top bar's views: back, title and refresh. */
    public static final class TopBar {
        public final ImageView btnBack;
        public final TextView tvTitle;
        public final ImageView btnRefresh;

        /**
         * Searches only under the include root it is given, using the outer class's find, so a
         * missing child throws while the outer constructor is still running.
         */
        TopBar(View rootView) {
            btnBack = find(rootView, R.id.btnBack);
            tvTitle = find(rootView, R.id.tvTitle);
            btnRefresh = find(rootView, R.id.btnRefresh);
        }
    }

    /**
     * The top bar is resolved first, so its missing views are reported before those of the rest of
     * the screen.
     */
    private FragmentLinkedDevicesListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ilTopBar = new TopBar(find(rootView, R.id.ilTopBar));
        this.ivLinkedDevice = find(rootView, R.id.ivLinkedDevice);
        this.tvDeviceCount = find(rootView, R.id.tvDeviceCount);
        this.tvDescription = find(rootView, R.id.tvDescription);
        this.rvDevicesList = find(rootView, R.id.rvDevicesList);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentLinkedDevicesListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_linked_devices_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLinkedDevicesListBinding bind(View rootView) {
        // A root that is not a LinearLayout throws ClassCastException before any child lookup.
        return new FragmentLinkedDevicesListBinding((LinearLayout) rootView);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View rootView, int id) {
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
