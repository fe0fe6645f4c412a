/*
 * Binds fragment_verify_identity. inflate builds the LinearLayout root, and the constructor finds
 * the top bar, the description, the password field, its show/hide checkbox and the proceed button
 * through a local find that throws NullPointerException naming the missing id. The password field
 * is exposed under two names that refer to the same EditText.
 */
package app.ui.binding;

import alraro.esaad.ae.esaad_alraro.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.checkbox.MaterialCheckBox;
import layouts.IncludeTopBarBinding;

/**
 * Binding of fragment_verify_identity: the top bar, the description, the password with its show box and proceed.
 */
public final class FragmentVerifyIdentityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final IncludeTopBarBinding ilTopBar;
    public final TextView tvDescription;
    public final EditText etPassword;
    /** The password field under the name app/hilt/CheckedChangeDispatcher uses. */
    public final EditText editPassword;
    public final MaterialCheckBox showHideCurrentPassword;
    public final AppCompatButton btnProceed;

    private FragmentVerifyIdentityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ilTopBar = IncludeTopBarBinding.bind(find(rootView, R.id.ilTopBar));
        tvDescription = find(rootView, R.id.tvDescription);
        etPassword = find(rootView, R.id.etPassword);
        // A plain assignment, not a second lookup, so editPassword and etPassword are always the
        // same object, and a text or input-type change made through one is seen through the other.
        editPassword = etPassword;
        showHideCurrentPassword = find(rootView, R.id.showHideCurrentPassword);
        btnProceed = find(rootView, R.id.btnProceed);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentVerifyIdentityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_verify_identity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentVerifyIdentityBinding((LinearLayout) root);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        // The unchecked cast lets each caller assign the result to its own field type; because of
        // erasure, a wrong view type shows up as ClassCastException at that assignment, not here.
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
