/*
 * Binds the input layout: a ConstraintLayout with a submit button, a text input and a nested
 * toolbar binding. Both inflate overloads end in bind, which resolves the three children by id
 * without checking for null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import ui.binding.ToolbarBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import alraro.esaad.ae.esaad_alraro.R;

public final class InputBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatButton submitButton;

    public final EditText input;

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

    public static InputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.input, parent, false);
        // parent.addView needs a non-null parent whenever attachToParent is true. Inflating with
        // false first keeps the returned view the layout root that bind casts to ConstraintLayout.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static InputBinding bind(View view) {
        return new InputBinding((ConstraintLayout) view, view.findViewById(R.id.submitButton), view.findViewById(R.id.input),
                ToolbarBinding.bind(view.findViewById(R.id.toolbar)));
    }
}
