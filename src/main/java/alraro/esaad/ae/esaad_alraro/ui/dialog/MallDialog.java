/*
 * Lists malls by name and forwards the tapped Mall. onCreate copies the names in order into an
 * ArrayAdapter over a ListView. A tap closes the dialog and passes items.get(position) on.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import alraro.esaad.ae.esaad_alraro.data.model.Mall;

/** Lists the malls by name; a tap picks one for the listener and closes the list. */
public class MallDialog extends Dialog {

    public interface MallSelectListener {
        void onMallSelected(Mall mall);
    }

    private final List<Mall> items;
    private final MallSelectListener listener;

    public MallDialog(Context context, List<Mall> items, MallSelectListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        // Positions match because the names follow items one for one.
        for (Mall item : items) names.add(item.getName());
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // Cancelling the dialog reports nothing to the listener.
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onMallSelected(items.get(position));
        });
        setContentView(list);
    }
}
