package app.injection.fragments

import app.merchant.Outlet
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletHuaweiMapViewFragment

class HuaweiOutletsDataCallback(
    private val fragment: OutletHuaweiMapViewFragment,
) : (List<Outlet>) -> Unit {
    override fun invoke(data: List<Outlet>) {
        // Forwards outlets as a non-close update.
        fragment.updateFilters(data, isCloseOperation = false)
    }
}
