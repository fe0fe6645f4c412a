/*
 * An abstract dialog base that holds a search field and a close icon for its binding to fill;
 * subclasses supply the click and deal-selection handling.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries.DealSelectionListener;

@SuppressLint("ValidFragment")
public abstract class RegistrationCitySearchDialog extends DialogFragment implements View.OnClickListener, DealSelectionListener {

    EditText ed_searchItem;
    ImageView img_cross_icon;
}
