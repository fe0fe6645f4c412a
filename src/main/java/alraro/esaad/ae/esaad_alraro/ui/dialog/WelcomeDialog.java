/*
 * Shows the dialog_welcome layout without a title and reports the yes button. Only btn_yes is
 * wired, so the shown code calls onResult only with true, after dismissing the dialog.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import alraro.esaad.ae.esaad_alraro.R;

/** Welcomes a guest and offers to sign in; the answer goes to the listener. */
public class WelcomeDialog extends Dialog {

    public interface WelcomeDialogListener {
        void onResult(Boolean confirmed);
    }

    private final WelcomeDialogListener listener;

    public WelcomeDialog(Context context, WelcomeDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, while Android still accepts window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_welcome);
        findViewById(R.id.btn_yes).setOnClickListener(v -> {
            dismiss();
            listener.onResult(true);
        });
    }
}
