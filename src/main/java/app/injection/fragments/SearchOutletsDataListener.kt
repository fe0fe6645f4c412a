package app.injection.fragments

import app.merchant.FiltersItem
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.SearchOutletsFragment

/** Passes the data list to [SearchOutletsFragment] with the close flag cleared. */
class SearchOutletsDataListener(
    private val fragment: SearchOutletsFragment,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // The cast fails with ClassCastException when data is not a List; element types are not
        // checked until use.
        SearchOutletsFragment.applyFilters(fragment, data as List<FiltersItem>, isClose = false)
    }
}
