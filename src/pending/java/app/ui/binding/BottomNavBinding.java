package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import b8.ViewBinding;

/**
 * Holds a ConstraintLayout root containing a Material BottomNavigationView.
 */
public final class BottomNavBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final BottomNavigationView bottomNav;

    /**
     * bottomNav must be a child of root.
     */
    public BottomNavBinding(ConstraintLayout root, BottomNavigationView bottomNav) {
        this.root = root;
        this.bottomNav = bottomNav;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
