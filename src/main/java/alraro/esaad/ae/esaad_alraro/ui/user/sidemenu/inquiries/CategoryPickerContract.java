/*
 * Group headings report the whole CategoryGroup and category rows report one CategoryItem; the
 * adapter chooses which by the row's class.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries;

import alraro.esaad.ae.esaad_alraro.data.model.CategoryGroup;
import alraro.esaad.ae.esaad_alraro.data.model.CategoryItem;

/** Hears the sectioned category list (CategorySearchAdapter): a group's heading or one of its categories. */
public interface CategoryPickerContract {
    void onCategorySelected(CategoryGroup group);

    void onSubItemSelected(CategoryItem item);
}
