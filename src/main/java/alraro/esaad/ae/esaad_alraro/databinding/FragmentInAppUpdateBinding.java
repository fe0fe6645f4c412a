/*
 * Keeps typed references to the in-app update screen's views. Both inflate forms end in bind,
 * which resolves five children with findViewById and passes them with the root to the private
 * constructor. Nothing here checks for missing views, so an absent id yields a null field. The
 * store button is typed as a TextView, so listeners attach to a text view rather than a Button.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of layout fragment_in_app_update: the app's icon and name, the install status with its
 * progress, and the button to the store.
 */
public final class FragmentInAppUpdateBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivIcon;
    public final TextView tvAppName;
    public final TextView tvInstallStatus;
    public final ProgressBar progressBar;
    public final TextView btnOpenPlayStore;

    private FragmentInAppUpdateBinding(ConstraintLayout root, ImageView ivIcon, TextView tvAppName,
            TextView tvInstallStatus, ProgressBar progressBar, TextView btnOpenPlayStore) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.tvAppName = tvAppName;
        this.tvInstallStatus = tvInstallStatus;
        this.progressBar = progressBar;
        this.btnOpenPlayStore = btnOpenPlayStore;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentInAppUpdateBinding inflate(LayoutInflater inflater) {
        // A null parent is fine here because attachToParent is false; the root then gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    public static FragmentInAppUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_in_app_update, parent, false);
        // parent is dereferenced only when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentInAppUpdateBinding bind(View view) {
        // The root cast needs a ConstraintLayout as the layout's top element. Children are matched
        // to parameters by position, so argument order must follow the constructor. tvAppName and
        // tvInstallStatus are both TextViews, and swapping them would compile silently.
        return new FragmentInAppUpdateBinding((ConstraintLayout) view, view.findViewById(R.id.ivIcon),
                view.findViewById(R.id.tvAppName), view.findViewById(R.id.tvInstallStatus),
                view.findViewById(R.id.progressBar), view.findViewById(R.id.btnOpenPlayStore));
    }
}
