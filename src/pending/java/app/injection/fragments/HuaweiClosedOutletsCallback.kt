package app.injection.fragments

import app.merchant.Outlet
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletHuaweiMapViewFragment

class HuaweiClosedOutletsCallback(
    private val fragment: OutletHuaweiMapViewFragment,
) : (List<Outlet>) -> Unit {
    override fun invoke(closeData: List<Outlet>) {
        // Forwards outlets with the close flag set to true.
        fragment.updateFilters(closeData, true)
    }
}
