/*
 * Binds item_quick_filter, whose root is itself the TextView, so there is no child lookup and
 * nothing can be missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/** Binding of item_quick_filter: one filter chip of the outlet list's and the map's filter row. */
public final class ItemQuickFilterBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView tvFilter;

    private ItemQuickFilterBinding(TextView rootView) {
        this.rootView = rootView;
        // tvFilter is the root, not a child: getRoot() and tvFilter are the same TextView.
        this.tvFilter = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemQuickFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_quick_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If the layout's root is not a TextView, this cast throws ClassCastException.
        return new ItemQuickFilterBinding((TextView) root);
    }
}
