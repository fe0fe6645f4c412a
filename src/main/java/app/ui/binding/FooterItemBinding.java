/*
 * Holds one footer row's text view. bind looks it up under the given root, and getRoot returns the
 * row.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding for item_home_footer: one footer link.
 */
public final class FooterItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialTextView tvText;

    public FooterItemBinding(ConstraintLayout root, MaterialTextView tvText) {
        this.root = root;
        this.tvText = tvText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** The first required view missing from the layout throws, naming its id. */
    public static FooterItemBinding bind(View view) {
        int id;
        // A labelled block: break skips the return and falls through to the throw. With tvText
        // absent, the exception names R.id.tvText.
        missingId: {
            id = R.id.tvText;
            MaterialTextView tvText = ViewBindings.findChildViewById(view, id);
            if (tvText == null) break missingId;
            return new FooterItemBinding((ConstraintLayout) view, tvText);
        }
        // Reached only through the break; id still holds the lookup that came back null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
