/*
 * Shows a titled single-choice list and reports the tapped item. The caller sets the public fields
 * before showing the dialog. onCreateDialog picks the items, the type and the title from those
 * fields. When the first choice is null it falls back to the five deal-type names, to filterType
 * and to title. A tap hands the item's text and the type to the target fragment.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * A single-choice list under a title: the given items, or the search's deal types (all, newest,
 * nearest, featured, special offer) when none are given. The chosen item's name goes with the
 * list's selection type to the target fragment, a DealSelectionListener.
 */
public class DealTypeDialog extends DialogFragment {

    public interface DealSelectionListener {
        void onItemSelected(String name, String type);
    }

    /**
     * selectionType wins over filterType; if both are null, the listener receives null as the
     * type.
     */
    public String selectionType, filterType;
    public String dialogTitle, title;
    public String[] items;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With items null, a tap on the third row reports the text of R.string.search_nearest.
        String[] names = items != null ? items : new String[]{getString(R.string.txt_all), getString(R.string.search_newest),
                getString(R.string.search_nearest), getString(R.string.search_featured), getString(R.string.search_special_offer)};
        String type = selectionType != null ? selectionType : filterType;
        // The target fragment must be set and must implement DealSelectionListener, since it is
        // cast on every tap.
        return new AlertDialog.Builder(requireContext())
                .setTitle(dialogTitle != null ? dialogTitle : title)
                .setItems(names, (dialog, which) -> ((DealSelectionListener) getTargetFragment()).onItemSelected(names[which], type))
                .create();
    }
}
