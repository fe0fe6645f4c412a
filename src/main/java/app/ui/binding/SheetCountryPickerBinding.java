/*
 * Inflates the country picker sheet and collects its top bar, search field, country list and save
 * button in one pass. The private constructor does all the lookups through a checked helper, so a
 * binding exists only when every required view was found. The top bar is wrapped in its own
 * PickerTopBarBinding, bound from the included topBar view.
 */
package app.ui.binding;

import alraro.esaad.ae.esaad_alraro.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import layouts.PickerTopBarBinding;

/**
 * Binding of sheet_country_picker: the bar, the search, the countries and save.
 */
public final class SheetCountryPickerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final PickerTopBarBinding topBar;
    public final EditText etSearch;
    public final RecyclerView rvCountries;
    public final AppCompatButton btnSave;

    private SheetCountryPickerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The topBar lookup runs first, so in a layout missing both topBar and etSearch, the error
        // names topBar.
        topBar = PickerTopBarBinding.bind(find(rootView, R.id.topBar));
        etSearch = find(rootView, R.id.etSearch);
        rvCountries = find(rootView, R.id.rvCountries);
        btnSave = find(rootView, R.id.btnSave);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SheetCountryPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_country_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The constructor runs after the optional addView, so a lookup failure can leave the root
        // already attached to the parent.
        return new SheetCountryPickerBinding((LinearLayout) root);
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
