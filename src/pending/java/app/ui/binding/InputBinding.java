package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import b8.ViewBinding;
import jl.ToolbarBinding;

/**
 * Holds a single-input screen with a submit button and an included toolbar binding.
 */
public final class InputBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatButton submitButton;

    public final EditText input;

    /**
     * Nested binding for the included toolbar layout.
     */
    public final ToolbarBinding toolbar;

    public InputBinding(ConstraintLayout root, AppCompatButton submitButton, EditText input, ToolbarBinding toolbar) {
        this.root = root;
        this.submitButton = submitButton;
        this.input = input;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
