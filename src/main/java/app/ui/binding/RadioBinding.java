/*
 * Wraps a ConstraintLayout root and the one MaterialRadioButton inside it; the creator passes both
 * views already found, and getRoot returns the container.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

public final class RadioBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialRadioButton radioButton;

    public RadioBinding(ConstraintLayout root, MaterialRadioButton radioButton) {
        this.root = root;
        this.radioButton = radioButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
