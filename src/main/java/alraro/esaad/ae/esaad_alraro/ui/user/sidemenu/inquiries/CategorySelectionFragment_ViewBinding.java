/*
 * Binds the fragment's recyclerView to the sectioned_recycler_view child of the given root view,
 * and clears that reference again on unbind.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class CategorySelectionFragment_ViewBinding implements Unbinder {
    private CategorySelectionFragment target;

    public CategorySelectionFragment_ViewBinding(CategorySelectionFragment target, View source) {
        this.target = target;

        // Fails at construction if the view is absent or is not a RecyclerView, so the layout must
        // contain it.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sectioned_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CategorySelectionFragment target = this.target;
        // The target is set to null on the first unbind, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
