/*
 * Shows a list of Location2 entries in a dialog and reports the tapped one. The list and the
 * callback come in through the constructor. onCreate builds a vertical RecyclerView in code with
 * RegistrationLocationListAdapter and makes it the dialog's whole content.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import alraro.esaad.ae.esaad_alraro.data.model.Location2;
import alraro.esaad.ae.esaad_alraro.ui.dialog.adapter.RegistrationLocationListAdapter;

/** Lists a city's addresses (RegistrationLocationListAdapter); a tap picks one for the listener and closes the list. */
public class AddressPickerDialog extends Dialog {

    public interface AddressPickerListener {
        void onLocationSelected(Location2 location);
    }

    /**
     * Kept as given and passed straight to the adapter.
     */
    private final List<Location2> locations;
    private final AddressPickerListener listener;

    public AddressPickerDialog(Context context, List<Location2> locations, AddressPickerListener listener) {
        super(context);
        this.locations = locations;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code rather than inflated, so the list is the only view in the dialog.
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RegistrationLocationListAdapter(locations, location -> {
            // Closes the picker before the listener runs with the chosen location.
            dismiss();
            listener.onLocationSelected(location);
        }));
        setContentView(list);
    }
}
