/*
 * Abstract base fragment for picking a category from a list held in recyclerView; subclasses must
 * supply the title and layout.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries;

import androidx.recyclerview.widget.RecyclerView;

import alraro.esaad.ae.esaad_alraro.base.BaseFragment;

public abstract class CategorySelectionFragment extends BaseFragment implements CategoryPickerContract {

    /**
     * Assigned by CategorySelectionFragment_ViewBinding from the sectioned_recycler_view view, and
     * set back to null on unbind.
     */
    RecyclerView recyclerView;

    @Override
    protected String getTitle() {
        // Throws AbstractMethodError if a subclass doesn't override it; getLayoutId below behaves
        // the same way.
        throw new AbstractMethodError();
    }

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }
}
