/*
 * Inflates and binds one delete-reason row from item_delete_reasons: a text input, a radio button
 * and a separator view inside a ConstraintLayout root. inflate looks up the three children in
 * order and throws with the resource name of the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import androidx.viewbinding.ViewBindings;
import alraro.esaad.ae.esaad_alraro.R;

public final class DeleteReasonBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final EditText reasonInput;
    public final MaterialRadioButton radioButton;
    public final View separator;
    /** The text input under its view id (CheckChangeListener's delete reasons). */
    public final EditText etReason;

    public DeleteReasonBinding(ConstraintLayout root, EditText reasonInput,
            MaterialRadioButton radioButton, View separator) {
        this.root = root;
        this.reasonInput = reasonInput;
        this.radioButton = radioButton;
        this.separator = separator;
        // etReason is the same EditText object as reasonInput, not a copy, so text or listeners
        // set through either name apply to one view.
        this.etReason = reasonInput;
    }

    public static DeleteReasonBinding inflate(LayoutInflater layoutInflater,
            ViewGroup parent) {
        final var view = layoutInflater.inflate(R.layout.item_delete_reasons, parent, false);
        int id;
        missingId: {
            // id is reassigned before each lookup so that, on break, it identifies the first view
            // not found; an etReason miss is reported before rbReason or separator is searched.
            id = R.id.etReason;
            final EditText reasonInput = (EditText) ViewBindings.findChildViewById(view, id);
            if (reasonInput == null) break missingId;

            id = R.id.rbReason;
            final MaterialRadioButton radioButton = (MaterialRadioButton) ViewBindings.findChildViewById(view, id);
            if (radioButton == null) break missingId;

            id = R.id.separator;
            final var separator = ViewBindings.findChildViewById(view, id);
            if (separator == null) break missingId;

            // Reached only when all three lookups succeed. The cast requires the layout's root to
            // be a ConstraintLayout, otherwise it throws ClassCastException.
            return new DeleteReasonBinding((ConstraintLayout) view,
                    reasonInput, radioButton, separator);
        }
        final var string = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
