package app.injection.fragments

import app.merchant.FiltersItem
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletMapViewFragment

/** Passes the data list to [OutletMapViewFragment] with the close flag cleared. */
class OutletMapDataCallback(
    private val fragment: OutletMapViewFragment,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // Does the same as OutletMapDataListener.
        OutletMapViewFragment.applySelectedFilters(fragment, data as List<FiltersItem>, false)
    }
}
