/*
 * Its single callback receives the DealItem of the tapped row.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries;

import alraro.esaad.ae.esaad_alraro.data.model.DealItem;

/** Hears the row tapped in a list of deals (DealSearchAdapter). */
public interface DealSelectionListener {
    void onDealSelected(DealItem item);
}
