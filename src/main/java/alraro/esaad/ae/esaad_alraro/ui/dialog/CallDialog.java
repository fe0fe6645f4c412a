/*
 * Shows a yes/no prompt from dialog_call and reports the choice. Each button closes the dialog
 * first and then calls onConfirm with true or false.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import alraro.esaad.ae.esaad_alraro.R;

/** Asks whether to call the deal's number; the answer goes to the listener. */
public class CallDialog extends Dialog {

    public interface CallConfirmListener {
        void onConfirm(Boolean confirmed);
    }

    private final CallConfirmListener listener;

    public CallDialog(Context context, CallConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_call);
        // Cancelling with back or an outside tap runs neither handler, so the listener gets no
        // answer.
        findViewById(R.id.btn_yes).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm(true);
        });
        findViewById(R.id.btn_no).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm(false);
        });
    }
}
