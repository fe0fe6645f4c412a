/*
 * Holds the views of the membership activation layout. Instances come from inflate, which calls
 * bind, or from a caller that builds one directly with views it has already found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Holds the membership activation screen: the Emirates ID field, its error label, the verify
 * button and the UAE PASS button.
 */
public final class ActivateMembershipBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final EditText etEmirateId;
    public final TextView errorText;
    public final AppCompatButton btnVerify;
    public final LinearLayout containerUaePass;

    /**
     * Stores its arguments as given, with no null check.
     */
    public ActivateMembershipBinding(ConstraintLayout root, EditText etEmirateId, TextView errorText, AppCompatButton btnVerify, LinearLayout containerUaePass) {
        this.root = root;
        this.etEmirateId = etEmirateId;
        this.errorText = errorText;
        this.btnVerify = btnVerify;
        this.containerUaePass = containerUaePass;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivateMembershipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the layout root itself is returned. parent still
        // supplies the layout params, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activate_membership, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivateMembershipBinding bind(View view) {
        // Each field takes findViewById's result as it is, including null when an id is absent.
        // Only the root cast fails straight away, with a ClassCastException if the view is not a
        // ConstraintLayout.
        return new ActivateMembershipBinding((ConstraintLayout) view, view.findViewById(R.id.etEmirateId), view.findViewById(R.id.errorText),
                view.findViewById(R.id.btnVerify), view.findViewById(R.id.containerUaePass));
    }
}
