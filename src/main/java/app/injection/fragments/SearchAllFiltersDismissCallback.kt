/*
 * Passes the filter list to the fragment's applyFilters with the flag set to true, while the
 * select callback passes false.
 */
package app.injection.fragments

import app.merchant.FiltersItem
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.SearchOutletsFragment

class SearchAllFiltersDismissCallback(
    private val fragment: SearchOutletsFragment,
) : (List<FiltersItem>) -> Unit {
    override fun invoke(closeData: List<FiltersItem>) {
        fragment.applyFilters(closeData, true)
    }
}
