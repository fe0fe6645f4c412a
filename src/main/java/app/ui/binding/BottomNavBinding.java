/*
 * Holds the bottom navigation view of the fragment_main_landing layout under its ConstraintLayout
 * root. The view is either inflated fresh or wrapped around an existing view, and inflate always
 * finishes by delegating to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

public final class BottomNavBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final BottomNavigationView bottomNav;

    public BottomNavBinding(ConstraintLayout root, BottomNavigationView bottomNav) {
        this.root = root;
        this.bottomNav = bottomNav;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static BottomNavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so the root's layout parameters are resolved
        // against it. Attaching happens on the next line, so bind always receives the layout's own
        // root.
        View root = inflater.inflate(R.layout.fragment_main_landing, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static BottomNavBinding bind(View view) {
        // The root must be a ConstraintLayout or the cast throws. findViewById returns null when
        // bottomNav is absent, and that null is stored unchecked.
        return new BottomNavBinding((ConstraintLayout) view, view.findViewById(R.id.bottomNav));
    }
}
