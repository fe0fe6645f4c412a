/*
 * Binds a dialog header made of a close text view and a title text view inside a ConstraintLayout.
 * bind checks close first, then title, and fails at the first one it cannot find. On success it
 * builds the binding with kind 1, and the constructor casts the generic payload and content views
 * into the typed closeButton and title fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import alraro.esaad.ae.esaad_alraro.R;
import androidx.viewbinding.ViewBindings;

public final class DialogHeaderBinding implements ViewBinding {
    // Variant tag of this shared binding; every variant returns the same root.
    public final int kind;
    public final ConstraintLayout rootLayout;
    public final Object payload;
    public final View contentView;
    /** The close text and the title, typed, under the names the filter sheets use. */
    public final MaterialTextView closeButton;
    public final MaterialTextView title;

    public DialogHeaderBinding(ConstraintLayout rootLayout, Object payload, View contentView, int kind) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.payload = payload;
        this.contentView = contentView;
        this.closeButton = (MaterialTextView) payload;
        this.title = (MaterialTextView) contentView;
    }

    public static DialogHeaderBinding bind(View view) {
        // idx always holds the id looked up last, so when a lookup returns null the exception
        // below names that id. For example, a present tvClose but a missing tvTitle gives a
        // message ending in the tvTitle resource name.
        int idx = R.id.tvClose;
        MaterialTextView close = (MaterialTextView) ViewBindings.findChildViewById(view, idx);
        if (close != null) {
            idx = R.id.tvTitle;
            MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(view, idx);
            if (title != null) {
                return new DialogHeaderBinding((ConstraintLayout) view, close, title, 1);
            }
        }

        String id = view.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    @Override
    public View getRoot() {
        return switch (kind) {
            default -> rootLayout;
        };
    }
}
