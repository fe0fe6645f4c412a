package app.injection.fragments

import app.merchant.FiltersItem
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletHuaweiMapViewFragment

/** Passes the close data to [OutletHuaweiMapViewFragment] with the close flag set. */
class HuaweiMapCloseListener(
    private val fragment: OutletHuaweiMapViewFragment,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // The cast is unchecked at runtime for the element type, so a non-list value fails here
        // with ClassCastException, but a list of other items only fails later when read.
        OutletHuaweiMapViewFragment.updateFilters(fragment, data as List<FiltersItem>, true)
    }
}
