/*
 * Holds the two buttons of the biometric offer layout, created through inflate and bind or
 * directly from views the caller has found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Holds the biometric offer: the button that turns it on and the one that puts it off.
 */
public final class EnableBiometricsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatButton btnEnable;
    public final AppCompatButton btnNotNow;

    /**
     * Stores the root and both buttons as given, with no checks.
     */
    public EnableBiometricsBinding(ConstraintLayout root, AppCompatButton btnEnable, AppCompatButton btnNotNow) {
        this.root = root;
        this.btnEnable = btnEnable;
        this.btnNotNow = btnNotNow;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static EnableBiometricsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the view to parent only when asked; parent must be non-null
        // in that case.
        View root = inflater.inflate(R.layout.enable_biometrics, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EnableBiometricsBinding bind(View view) {
        // Passes findViewById's results straight through, so a missing button id leaves that field
        // null. A root that is not a ConstraintLayout throws ClassCastException.
        return new EnableBiometricsBinding((ConstraintLayout) view, view.findViewById(R.id.btnEnable), view.findViewById(R.id.btnNotNow));
    }
}
