/*
 * Connects a RegistrationCitySearchDialog subclass to its inflated layout by finding the search
 * EditText and the cross ImageView by id and storing them in the inherited fields. A missing id
 * throws, with the field description in the message. unbind nulls both fields, and a second call
 * throws because the target has already been cleared.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class RegistrationCitySearchDialog_ViewBinding implements Unbinder {
    private RegistrationCitySearchDialog target;

    public RegistrationCitySearchDialog_ViewBinding(RegistrationCitySearchDialog target, View source) {
        this.target = target;

        target.ed_searchItem = Utils.findRequiredViewAsType(source, R.id.ed_searchItem, "field 'ed_searchItem'", EditText.class);
        target.img_cross_icon = Utils.findRequiredViewAsType(source, R.id.img_cross_icon, "field 'img_cross_icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        RegistrationCitySearchDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind fails the check above.
        this.target = null;

        target.ed_searchItem = null;
        target.img_cross_icon = null;
    }
}
