package app.injection.fragments

import app.merchant.FiltersItem
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletMapViewFragment

/** Passes the close data to [OutletMapViewFragment] with the close flag set. */
class OutletMapCloseListener(
    private val fragment: OutletMapViewFragment,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // Same call as the map data listener but with the close flag set.
        OutletMapViewFragment.applySelectedFilters(fragment, data as List<FiltersItem>, true)
    }
}
