/*
 * Passes a filter list straight to OutletHuaweiMapViewFragment.updateFilters for its own fragment,
 * with the close flag false and nothing else done.
 */
package app.injection.fragments

import app.merchant.FiltersItem
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletHuaweiMapViewFragment

class HuaweiOutletsUpdateCallback(
    private val fragment: OutletHuaweiMapViewFragment,
) : (List<FiltersItem>) -> Unit {
    override fun invoke(data: List<FiltersItem>) {
        // Forwards the chosen filters as a non-close update.
        OutletHuaweiMapViewFragment.updateFilters(fragment, data, false)
    }
}
