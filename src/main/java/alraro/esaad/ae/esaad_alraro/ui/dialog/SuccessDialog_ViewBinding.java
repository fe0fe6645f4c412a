/*
 * Connects a SuccessDialog subclass to its layout. The constructor finds the title, cancel and
 * submit TextViews by id and stores them in the inherited fields, throwing if any id is missing.
 * unbind nulls all three fields and throws if called again after the bindings are cleared.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class SuccessDialog_ViewBinding implements Unbinder {
    private SuccessDialog target;

    public SuccessDialog_ViewBinding(SuccessDialog target, View source) {
        this.target = target;

        target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.editTextTitle, "field 'editTextTitle'", TextView.class);
        target.txt_cancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
        target.txt_submit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txt_submit'", TextView.class);
    }

    @Override
    public void unbind() {
        SuccessDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any repeated unbind throw.
        this.target = null;

        target.editTextTitle = null;
        target.txt_cancel = null;
        target.txt_submit = null;
    }
}
