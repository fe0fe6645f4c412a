/*
 * Lists departments by name and passes the tapped Department to OnDepartmentSelectedListener.
 * onCreate builds the names in the order of items and shows them with an ArrayAdapter in a
 * ListView that fills the dialog. On a tap it closes the dialog, then calls back with the item at
 * that position.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import alraro.esaad.ae.esaad_alraro.data.model.Department;

/** Lists the departments by name; a tap picks one for the listener and closes the list. */
public class DepartmentDialog extends Dialog {

    public interface OnDepartmentSelectedListener {
        void onDepartmentSelected(Department department);
    }

    private final List<Department> items;
    private final OnDepartmentSelectedListener listener;

    public DepartmentDialog(Context context, List<Department> items, OnDepartmentSelectedListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        // Names mirror the order of items, which is what lets the click position index items.
        for (Department item : items) names.add(item.getName());
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // No callback is made if the dialog is cancelled instead of tapped.
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onDepartmentSelected(items.get(position));
        });
        setContentView(list);
    }
}
