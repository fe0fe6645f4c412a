package app.injection.fragments

import app.merchant.Outlet
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.SearchOutletsFragment

class SearchAllFiltersSelectCallback(
    private val fragment: SearchOutletsFragment,
) : (List<Outlet>) -> Unit {
    override fun invoke(data: List<Outlet>) {
        // Applies the selected outlets with isCloseOperation false.
        fragment.applyFilters(data, isCloseOperation = false)
    }
}
