/*
 * Gives typed access to the location-permission sheet: inflate builds the layout, adds it to the
 * parent only when asked, and hands the root to bind, which looks up the allow and decline views
 * by id.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of layout sheet_location_permission: the button that asks for the location permission and the one that declines it.
 */
public final class SheetLocationPermissionBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView btnAllow;
    public final TextView btnDontAllow;

    private SheetLocationPermissionBinding(LinearLayout root, TextView btnAllow, TextView btnDontAllow) {
        this.root = root;
        this.btnAllow = btnAllow;
        this.btnDontAllow = btnDontAllow;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SheetLocationPermissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent works only while attachToParent is false, since the add below calls parent
     * directly.
     */
    public static SheetLocationPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_location_permission, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SheetLocationPermissionBinding bind(View view) {
        // The root must be a LinearLayout; an id missing from the layout leaves its field null
        // rather than failing here.
        return new SheetLocationPermissionBinding((LinearLayout) view, view.findViewById(R.id.btnAllow),
                view.findViewById(R.id.btnDontAllow));
    }
}
