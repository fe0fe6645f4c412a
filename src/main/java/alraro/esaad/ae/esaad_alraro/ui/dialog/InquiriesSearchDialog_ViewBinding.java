/*
 * Connects the category search dialog to its inflated layout. The constructor finds the search
 * EditText and the cross ImageView by id and stores them in the dialog, throwing if either id is
 * missing. unbind nulls both fields, and a second call throws.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class InquiriesSearchDialog_ViewBinding implements Unbinder {
    private InquiriesSearchDialog target;

    public InquiriesSearchDialog_ViewBinding(InquiriesSearchDialog target, View source) {
        this.target = target;

        target.ed_searchItem = Utils.findRequiredViewAsType(source, R.id.ed_searchItem, "field 'ed_searchItem'", EditText.class);
        target.img_cross_icon = Utils.findRequiredViewAsType(source, R.id.img_cross_icon, "field 'img_cross_icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        InquiriesSearchDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a repeated unbind throw.
        this.target = null;

        target.ed_searchItem = null;
        target.img_cross_icon = null;
    }
}
