package app.injection.fragments

import app.merchant.FiltersItem
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletListFragment

/** Passes the close data to [OutletListFragment] with the close flag set. */
class OutletListCloseCallback(
    private val fragment: OutletListFragment,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // Does the same as OutletListCloseListener, with the flag passed by position.
        OutletListFragment.updateFilterState(fragment, data as List<FiltersItem>, true)
    }
}
