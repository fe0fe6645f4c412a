/*
 * Inflates the delete-account confirmation sheet and exposes its close control, icon, title,
 * description and confirm button. The header is modelled by the nested Header, which reads the
 * close text view out of the included ilTopBar. Lookups use plain findViewById, so an absent id
 * yields a null field rather than an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of sheet_delete_account_confirmation: close (the header's payload), the icon, the
 * configs' title and text, and the button that deletes.
 */
public final class SheetDeleteAccountConfirmationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Header ilTopBar;
    public final ImageView ivIcon;
    public final TextView tvConfirmationTitle;
    public final TextView tvConfirmationDesc;
    public final AppCompatButton btnDone;

    /** The sheet's header: its close. */
    public static final class Header {
        /**
         * The tvClose view found inside the header, the one control Header exposes.
         */
        public final TextView payload;

        /**
         * Needs a non-null header view. It searches only that view and its subtree, so a tvClose
         * placed elsewhere in the sheet is not picked up.
         */
        Header(View view) {
            payload = view.findViewById(R.id.tvClose);
        }
    }

    private SheetDeleteAccountConfirmationBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The header is looked up first and handed to Header, so the layout must contain ilTopBar
        // for construction to finish.
        ilTopBar = new Header(rootView.findViewById(R.id.ilTopBar));
        ivIcon = rootView.findViewById(R.id.ivIcon);
        tvConfirmationTitle = rootView.findViewById(R.id.tvConfirmationTitle);
        tvConfirmationDesc = rootView.findViewById(R.id.tvConfirmationDesc);
        btnDone = rootView.findViewById(R.id.btnDone);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SheetDeleteAccountConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_delete_account_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SheetDeleteAccountConfirmationBinding((LinearLayout) root);
    }
}
