/*
 * Inflates or binds the sheet about OTP attempts and keeps its close, title, description and
 * proceed views. inflate defers to bind, so both paths look the views up in the same way.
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

/** The OTP attempts sheet: close, title, description and the proceed button. */
public final class SheetOtpAttempsBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvClose;
    public final TextView tvTitle;
    public final TextView tvDescription;
    public final AppCompatButton btnProceed;

    /**
     * Public, so the binding can also be built from views found elsewhere.
     */
    public SheetOtpAttempsBinding(LinearLayout root, TextView tvClose, TextView tvTitle, TextView tvDescription, AppCompatButton btnProceed) {
        this.root = root;
        this.tvClose = tvClose;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.btnProceed = btnProceed;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static SheetOtpAttempsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_otp_attemps, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SheetOtpAttempsBinding bind(View view) {
        // Uses findViewById without checks: an id missing from the layout leaves its field null,
        // while a root that is not a LinearLayout throws on the cast.
        return new SheetOtpAttempsBinding((LinearLayout) view, view.findViewById(R.id.tvClose), view.findViewById(R.id.tvTitle), view.findViewById(R.id.tvDescription), view.findViewById(R.id.btnProceed));
    }
}
