/*
 * Binds an item_outlet row. inflate creates the view and delegates to bind, which casts the root
 * to ConstraintLayout and finds the name, the address and the favourite checkbox through
 * FragmentFavoriteListBinding.find. bind can also be used on a view inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/** Binding of item_outlet: an outlet row with its name, address and favourite mark. */
public final class ItemOutletBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvOutletName;
    public final TextView tvAddress;
    public final CheckBox cbFavourite;

    private ItemOutletBinding(ConstraintLayout rootView, TextView tvOutletName, TextView tvAddress, CheckBox cbFavourite) {
        this.rootView = rootView;
        this.tvOutletName = tvOutletName;
        this.tvAddress = tvAddress;
        this.cbFavourite = cbFavourite;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemOutletBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_outlet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Going through bind keeps a single lookup path for both new and existing views.
        return bind(root);
    }

    public static ItemOutletBinding bind(View rootView) {
        // Arguments are evaluated left to right, so the root cast succeeds first and the lookups
        // then run for name, address and checkbox in that order.
        return new ItemOutletBinding((ConstraintLayout) rootView,
                FragmentFavoriteListBinding.find(rootView, R.id.tvOutletName),
                FragmentFavoriteListBinding.find(rootView, R.id.tvAddress),
                FragmentFavoriteListBinding.find(rootView, R.id.cbFavourite));
    }
}
