/*
 * Inflates the gender picker sheet and gathers its close text, radio group, both radio buttons and
 * save button through a checked lookup, so the binding exists only if all five views are present.
 * The radio buttons are kept beside their group, so a caller can read the checked choice from the
 * group or from each button.
 */
package app.ui.binding;

import alraro.esaad.ae.esaad_alraro.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of sheet_gender_picker: close, the genders and save.
 */
public final class SheetGenderPickerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvClose;
    public final RadioGroup rgGender;
    public final RadioButton rbMale;
    public final RadioButton rbFemale;
    public final AppCompatButton btnSave;

    private SheetGenderPickerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The lookup order decides which missing id is reported first: close, group, male, female,
        // then save.
        tvClose = find(rootView, R.id.tvClose);
        rgGender = find(rootView, R.id.rgGender);
        rbMale = find(rootView, R.id.rbMale);
        rbFemale = find(rootView, R.id.rbFemale);
        btnSave = find(rootView, R.id.btnSave);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SheetGenderPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_gender_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SheetGenderPickerBinding((LinearLayout) root);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
