/*
 * Its single callback receives one CategoryItem, the category that was picked.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries;

import alraro.esaad.ae.esaad_alraro.data.model.CategoryItem;

/** Hears the category picked in the inquiry's category search (InquiriesSearchDialog). */
public interface TypeSelectionListener {
    void onCategorySelected(CategoryItem item);
}
