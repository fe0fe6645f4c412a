/*
 * Groups a ConstraintLayout root with a primary button, a secondary button and a nested toolbar
 * binding. All four are supplied through the constructor and stored as given, and getRoot returns
 * the root for the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import ui.binding.ToolbarBinding;

public final class DualButtonBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;

    public final ToolbarBinding toolbar;

    public DualButtonBinding(ConstraintLayout root, AppCompatButton primaryButton, AppCompatButton secondaryButton, ToolbarBinding toolbar) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
