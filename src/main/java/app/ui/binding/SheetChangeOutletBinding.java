/*
 * Inflates the change-outlet sheet and exposes its header, outlet list and button. The header is
 * itself a DialogHeaderBinding built from the included ilTopBar view, so the sheet's title and
 * close are reached through ilTopBar rather than through fields of this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/** Binding of sheet_change_outlet: the header (title and close), the merchant's outlets and the change button. */
public final class SheetChangeOutletBinding implements ViewBinding {
    public final LinearLayout root;
    public final DialogHeaderBinding ilTopBar;
    public final RecyclerView rvOutlets;
    public final Button btnChange;

    private SheetChangeOutletBinding(LinearLayout root, DialogHeaderBinding ilTopBar, RecyclerView rvOutlets, Button btnChange) {
        this.root = root;
        this.ilTopBar = ilTopBar;
        this.rvOutlets = rvOutlets;
        this.btnChange = btnChange;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SheetChangeOutletBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to give the root layout parameters; attachToParent alone
        // decides whether addView runs.
        View root = inflater.inflate(R.layout.sheet_change_outlet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // All three lookups go through FragmentFavoriteListBinding.find. Java evaluates the
        // arguments left to right, so the header is bound from the ilTopBar view before the list
        // and button are looked up.
        return new SheetChangeOutletBinding((LinearLayout) root,
                DialogHeaderBinding.bind(FragmentFavoriteListBinding.find(root, R.id.ilTopBar)),
                FragmentFavoriteListBinding.find(root, R.id.rvOutlets), FragmentFavoriteListBinding.find(root, R.id.btnChange));
    }
}
