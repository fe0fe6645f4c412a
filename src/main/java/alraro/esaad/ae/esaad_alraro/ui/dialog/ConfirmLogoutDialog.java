/*
 * Shows the dialog_confirm_logout prompt and reports yes as true and no as false through onResult.
 * Both buttons dismiss the dialog first. The layout must contain btn_yes and btn_no, since the
 * result of findViewById is used directly.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import alraro.esaad.ae.esaad_alraro.R;

/** Asks a signed-in user to confirm the logout; the answer goes to the listener. */
public class ConfirmLogoutDialog extends Dialog {

    public interface ConfirmLogoutListener {
        void onResult(Boolean confirmed);
    }

    private final ConfirmLogoutListener listener;

    public ConfirmLogoutDialog(Context context, ConfirmLogoutListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asked before setContentView, because window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_logout);
        findViewById(R.id.btn_yes).setOnClickListener(v -> {
            dismiss();
            listener.onResult(true);
        });
        findViewById(R.id.btn_no).setOnClickListener(v -> {
            dismiss();
            listener.onResult(false);
        });
    }
}
