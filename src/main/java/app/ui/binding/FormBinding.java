/*
 * Holds references to the views of a single-input form screen: a submit button, one text input, a
 * logo, a LinearLayout container, title, subtitle and footer labels, plus an included top bar
 * binding, all under a ConstraintLayout root. It looks nothing up; its creator passes views
 * already found, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import layouts.IncludeTopBarBinding;

public final class FormBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatButton submitButton;
    public final EditText input;
    /**
     * state is a nested binding object, not a View.
     */
    public final IncludeTopBarBinding state;
    public final ShapeableImageView logo;
    public final LinearLayout container;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView footerText;

    public FormBinding(ConstraintLayout root, AppCompatButton submitButton, EditText input,
            IncludeTopBarBinding state, ShapeableImageView logo, LinearLayout container,
            MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView footerText) {
        this.root = root;
        this.submitButton = submitButton;
        this.input = input;
        this.state = state;
        this.logo = logo;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
