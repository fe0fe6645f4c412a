/*
 * Holds the delete-account e-mail preference screen. inflate is the only factory, so there is no
 * bind from an existing view. The private constructor finds every child through find, throwing on
 * the first missing id, and binds the included top bar through IncludeTopBarBinding.
 */
package app.ui.binding;

import alraro.esaad.ae.esaad_alraro.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import layouts.IncludeTopBarBinding;

/**
 * Binding of fragment_delete_account_email_preference: the top bar, the description, the e-mail choices and continue (submitButton is continue under DeleteAccountEmailReasonCallback's name).
 */
public final class FragmentDeleteAccountEmailPreferenceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final IncludeTopBarBinding ilTopBar;
    public final TextView tvDescription;
    public final RecyclerView rvEmailPreference;
    public final AppCompatButton btnContinue;
    public final AppCompatButton submitButton;

    /**
     * Lookups run in field order, and the first missing id throws before later views are searched.
     */
    private FragmentDeleteAccountEmailPreferenceBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The included top bar's root is found first and then passed to IncludeTopBarBinding.bind.
        ilTopBar = IncludeTopBarBinding.bind(find(rootView, R.id.ilTopBar));
        tvDescription = find(rootView, R.id.tvDescription);
        rvEmailPreference = find(rootView, R.id.rvEmailPreference);
        btnContinue = find(rootView, R.id.btnContinue);
        // The same button object as btnContinue, so a listener set through either field replaces
        // one set through the other.
        submitButton = btnContinue;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDeleteAccountEmailPreferenceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_delete_account_email_preference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A root that is not a LinearLayout throws ClassCastException here, before any child
        // lookup.
        return new FragmentDeleteAccountEmailPreferenceBinding((LinearLayout) root);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
