package app.injection.fragments

import app.merchant.FiltersItem
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletListFragment

/** Passes the data list to [OutletListFragment] with the close flag cleared. */
class OutletListDataListener(
    private val fragment: OutletListFragment,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // The cast fails with ClassCastException on a non-list value.
        OutletListFragment.updateFilterState(fragment, data as List<FiltersItem>, isClose = false)
    }
}
