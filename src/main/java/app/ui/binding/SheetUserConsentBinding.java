/*
 * Holds the consent sheet's four views as fields, found once by id when the binding is built.
 * inflate creates the layout unattached, optionally adds it to the parent, and passes the root to
 * the private constructor, which fills each field through find. A layout missing any of the ids
 * fails at construction instead of on first use.
 */
package app.ui.binding;

import alraro.esaad.ae.esaad_alraro.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of sheet_user_consent: the question's title and text, and its two answers.
 */
public final class SheetUserConsentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvDescription;
    public final AppCompatButton btnPositive;
    public final AppCompatButton btnNegative;

    private SheetUserConsentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Lookups run in field order and each throws on a missing id, so a built binding has no
        // null fields.
        tvTitle = find(rootView, R.id.tvTitle);
        tvDescription = find(rootView, R.id.tvDescription);
        btnPositive = find(rootView, R.id.btnPositive);
        btnNegative = find(rootView, R.id.btnNegative);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it.
     */
    public static SheetUserConsentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_user_consent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SheetUserConsentBinding((LinearLayout) root);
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
