package app.injection.fragments

import app.merchant.FiltersItem
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletListFragment

/** Passes the close data to [OutletListFragment] with the close flag set. */
class OutletListCloseListener(
    private val fragment: OutletListFragment,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // Same call as the data listener but with the close flag set.
        OutletListFragment.updateFilterState(fragment, data as List<FiltersItem>, isClose = true)
    }
}
