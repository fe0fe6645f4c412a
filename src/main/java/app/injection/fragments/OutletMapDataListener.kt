package app.injection.fragments

import app.merchant.FiltersItem
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletMapViewFragment

/** Passes the data list to [OutletMapViewFragment] with the close flag cleared. */
class OutletMapDataListener(
    private val fragment: OutletMapViewFragment,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // The cast fails with ClassCastException on a non-list value.
        OutletMapViewFragment.applySelectedFilters(fragment, data as List<FiltersItem>, false)
    }
}
