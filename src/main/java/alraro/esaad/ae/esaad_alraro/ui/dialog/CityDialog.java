/*
 * Lists City2 entries by name and passes the tapped one on. onCreate builds the names in list
 * order for an ArrayAdapter over a plain ListView. A tap closes the dialog and returns the city at
 * the same position.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import alraro.esaad.ae.esaad_alraro.data.model.City2;

/** Lists the cities by name; a tap picks one for the listener and closes the list. */
public class CityDialog extends Dialog {

    public interface CitySelectListener {
        void onCitySelected(City2 city);
    }

    private final List<City2> items;
    private final CitySelectListener listener;

    public CityDialog(Context context, List<City2> items, CitySelectListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        // Names follow the order of items, so the row position indexes items directly.
        for (City2 item : items) names.add(item.getName());
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // An empty items list shows an empty list with nothing to tap, so the listener is never
        // called.
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onCitySelected(items.get(position));
        });
        setContentView(list);
    }
}
