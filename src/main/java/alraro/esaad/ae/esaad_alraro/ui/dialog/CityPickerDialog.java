/*
 * Shows City2 entries through RegistrationCityListAdapter in a RecyclerView built in code, and
 * reports the tapped city. The adapter gets the list as given, plus a callback that closes the
 * dialog and forwards the city.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import alraro.esaad.ae.esaad_alraro.data.model.City2;
import alraro.esaad.ae.esaad_alraro.ui.dialog.adapter.RegistrationCityListAdapter;

/** Lists the cities (RegistrationCityListAdapter); a tap picks one for the listener and closes the list. */
public class CityPickerDialog extends Dialog {

    public interface CityPickerListener {
        void onCitySelected(City2 city);
    }

    private final List<City2> cities;
    private final CityPickerListener listener;

    public CityPickerDialog(Context context, List<City2> cities, CityPickerListener listener) {
        super(context);
        this.cities = cities;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(getContext());
        // A RecyclerView lays out no rows without a layout manager, so this line must run before
        // the list is shown.
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RegistrationCityListAdapter(cities, city -> {
            // Dismissed before the listener hears of the choice.
            dismiss();
            listener.onCitySelected(city);
        }));
        setContentView(list);
    }
}
