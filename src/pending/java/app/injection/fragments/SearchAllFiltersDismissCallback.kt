package app.injection.fragments

import app.merchant.Outlet
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.SearchOutletsFragment

class SearchAllFiltersDismissCallback(
    private val fragment: SearchOutletsFragment,
) : (List<Outlet>) -> Unit {
    override fun invoke(closeData: List<Outlet>) {
        // Dismissal applies the outlets with the close flag true.
        fragment.applyFilters(closeData, true)
    }
}
