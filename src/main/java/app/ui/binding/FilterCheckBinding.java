/*
 * Inflates and binds one filter row from item_filter_checkbox: a check box and a count label
 * inside a ConstraintLayout root. inflate leaves the row unattached and throws a
 * NullPointerException naming the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;
import alraro.esaad.ae.esaad_alraro.R;

public final class FilterCheckBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialCheckBox checkBox;
    public final MaterialTextView countText;

    public FilterCheckBinding(ConstraintLayout root, MaterialCheckBox checkBox, MaterialTextView countText) {
        this.root = root;
        this.checkBox = checkBox;
        this.countText = countText;
    }

    public static FilterCheckBinding inflate(LayoutInflater layoutInflater,
            ViewGroup parent) {
        // Not attached: parent is used only for layout params, so the caller adds the row.
        final var view = layoutInflater.inflate(R.layout.item_filter_checkbox, parent, false);
        int id;
        missingId: {
            // cbFilter is checked before tvCount; if both are missing, the message names cbFilter
            // because id still holds its value at the break.
            id = R.id.cbFilter;
            final MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, id);
            if (checkBox == null) break missingId;

            id = R.id.tvCount;
            final MaterialTextView countText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (countText == null) break missingId;

            return new FilterCheckBinding((ConstraintLayout) view, checkBox, countText);
        }
        // Runs only after a break, so id always belongs to a failed lookup.
        final var string = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
