package app.injection.fragments

import app.merchant.FiltersItem
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletHuaweiMapViewFragment

class HuaweiClosedOutletsCallback(
    private val fragment: OutletHuaweiMapViewFragment,
) : (List<FiltersItem>) -> Unit {
    override fun invoke(closeData: List<FiltersItem>) {
        // Forwards the filters chosen before with the close flag set to true.
        OutletHuaweiMapViewFragment.updateFilters(fragment, closeData, true)
    }
}
