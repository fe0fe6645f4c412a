/*
 * Exposes the identity sheet's five views as fields over a ConstraintLayout root. inflate always
 * inflates unattached, adds the root to parent only on request, and casts it, so the layout's root
 * must be a ConstraintLayout or a ClassCastException follows. The constructor looks up each view
 * through find, which throws a NullPointerException naming the missing resource.
 */
package app.ui.binding;

import alraro.esaad.ae.esaad_alraro.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of sheet_verify_identity: close, the description, verify with the password, the "or" group and the UAE PASS button.
 */
public final class SheetVerifyIdentityBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvClose;
    public final TextView tvDescription;
    public final AppCompatButton btnProceed;
    public final Group proceedGroup;
    public final LinearLayout llCtaUaePass;

    private SheetVerifyIdentityBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        tvClose = find(rootView, R.id.tvClose);
        tvDescription = find(rootView, R.id.tvDescription);
        btnProceed = find(rootView, R.id.btnProceed);
        // A ConstraintLayout Group is a View, so find can return it; setting its visibility
        // applies to every view it references.
        proceedGroup = find(rootView, R.id.proceedGroup);
        llCtaUaePass = find(rootView, R.id.llCtaUaePass);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SheetVerifyIdentityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_verify_identity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SheetVerifyIdentityBinding((ConstraintLayout) root);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        // The cast is unchecked here; a view of the wrong class fails only where the caller
        // assigns it to a typed field.
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
