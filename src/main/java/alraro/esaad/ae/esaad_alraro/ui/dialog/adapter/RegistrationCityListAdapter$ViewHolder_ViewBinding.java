/*
 * Fills the two view fields of a city-list row holder from its inflated row layout, and clears
 * them again on unbind. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's binary class name plus the _ViewBinding suffix, so both fields are set before any bind
 * call reads them.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class RegistrationCityListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RegistrationCityListAdapter.ViewHolder target;

    public RegistrationCityListAdapter$ViewHolder_ViewBinding(RegistrationCityListAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup throws if the layout lacks the id or the view has another type, and the
        // quoted text names the field in that message.
        viewHolder.ll_department = Utils.findRequiredViewAsType(view, R.id.ll_department, "field 'll_department'", LinearLayout.class);
        viewHolder.textViewTitle = Utils.findRequiredViewAsType(view, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        RegistrationCityListAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            // Clearing target first means a second unbind reaches the exception below.
            this.target = null;
            viewHolder.ll_department = null;
            viewHolder.textViewTitle = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
