/*
 * An abstract dialog base that holds a title and cancel and submit text views for its binding to
 * fill.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

public abstract class SuccessDialog extends DialogFragment implements View.OnClickListener{

    TextView editTextTitle;
    TextView txt_cancel;
    TextView txt_submit;
}
