/*
 * Passes the selected filter list to the fragment's applyFilters with the flag false, while the
 * dismiss callback passes true.
 */
package app.injection.fragments

import app.merchant.FiltersItem
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.SearchOutletsFragment

class SearchAllFiltersSelectCallback(
    private val fragment: SearchOutletsFragment,
) : (List<FiltersItem>) -> Unit {
    override fun invoke(data: List<FiltersItem>) {
        fragment.applyFilters(data, false)
    }
}
