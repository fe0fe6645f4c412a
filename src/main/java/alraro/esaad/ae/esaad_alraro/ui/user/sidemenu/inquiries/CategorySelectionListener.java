/*
 * Its one callback carries a DealItem, the same signature as DealSelectionListener's.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries;

import alraro.esaad.ae.esaad_alraro.data.model.DealItem;

/** Hears the deal picked in the deal search (InquiriesDealSearchDialog) of an inquiry or a redemption. */
public interface CategorySelectionListener {
    void onDealSelected(DealItem item);
}
