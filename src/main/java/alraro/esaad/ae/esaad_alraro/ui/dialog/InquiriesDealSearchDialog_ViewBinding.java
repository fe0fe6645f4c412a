/*
 * Connects the deal search dialog to its inflated layout. The constructor finds the search
 * EditText and the cross ImageView by id and stores them in the dialog's fields, throwing if
 * either id is missing. unbind nulls both fields and throws if called a second time.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class InquiriesDealSearchDialog_ViewBinding implements Unbinder {
    private InquiriesDealSearchDialog target;

    public InquiriesDealSearchDialog_ViewBinding(InquiriesDealSearchDialog target, View source) {
        this.target = target;

        target.ed_searchItem = Utils.findRequiredViewAsType(source, R.id.ed_searchItem, "field 'ed_searchItem'", EditText.class);
        target.img_cross_icon = Utils.findRequiredViewAsType(source, R.id.img_cross_icon, "field 'img_cross_icon'", ImageView.class);
    }

    /**
     * The target is cleared first, so a repeated call hits the null check and throws.
     */
    @Override
    public void unbind() {
        InquiriesDealSearchDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ed_searchItem = null;
        target.img_cross_icon = null;
    }
}
