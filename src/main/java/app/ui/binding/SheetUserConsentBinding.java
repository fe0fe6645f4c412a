package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of sheet_user_consent: a yes/no question, its title, description and the two buttons.
 */
public final class SheetUserConsentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvDescription;
    public final Button btnPositive;
    public final Button btnNegative;

    private SheetUserConsentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvTitle = find(rootView, R.id.tvTitle);
        this.tvDescription = find(rootView, R.id.tvDescription);
        this.btnPositive = find(rootView, R.id.btnPositive);
        this.btnNegative = find(rootView, R.id.btnNegative);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SheetUserConsentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_user_consent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SheetUserConsentBinding bind(View rootView) {
        return new SheetUserConsentBinding((LinearLayout) rootView);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View rootView, int id) {
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
