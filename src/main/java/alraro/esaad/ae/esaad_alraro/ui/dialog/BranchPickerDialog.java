/*
 * Shows branch names in a plain list and hands the tapped Branch to the listener. onCreate copies
 * each branch's name into a parallel list for an ArrayAdapter. On a tap it closes the dialog and
 * looks the branch up by the row's position.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import alraro.esaad.ae.esaad_alraro.data.model.Branch;

/** Lists a company's branches by name; a tap picks one for the listener and closes the list. */
public class BranchPickerDialog extends Dialog {

    public interface BranchSelectListener {
        void onBranchSelected(Branch branch);
    }

    private final List<Branch> items;
    private final BranchSelectListener listener;

    public BranchPickerDialog(Context context, List<Branch> items, BranchSelectListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        // Names follow the order of items, so row n is items.get(n).
        for (Branch item : items) names.add(item.getName());
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // Dismisses before the callback; cancelling with back or an outside tap calls nothing.
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onBranchSelected(items.get(position));
        });
        setContentView(list);
    }
}
