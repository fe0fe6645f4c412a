package app.injection.fragments

import app.merchant.FiltersItem
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.SearchOutletsFragment

/** Passes the close data to [SearchOutletsFragment] with the close flag set. */
class SearchOutletsCloseListener(
    private val fragment: SearchOutletsFragment,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // Same path as the data listener except that the close flag is set, so the fragment treats
        // this list as the close event.
        SearchOutletsFragment.applyFilters(fragment, data as List<FiltersItem>, isClose = true)
    }
}
