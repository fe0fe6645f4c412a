package app.injection.fragments

import app.merchant.FiltersItem
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletListFragment

/** Passes the data list to [OutletListFragment] with the close flag cleared. */
class OutletListDataCallback(
    private val fragment: OutletListFragment,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // Does the same as OutletListDataListener, with the flag passed by position.
        OutletListFragment.updateFilterState(fragment, data as List<FiltersItem>, false)
    }
}
