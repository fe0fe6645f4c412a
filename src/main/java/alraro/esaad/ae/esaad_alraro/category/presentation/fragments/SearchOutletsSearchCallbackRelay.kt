/*
 * Passes each search event, unchanged, to the search fragment's searchCallBack, with no checks or
 * changes.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import enums.EnumSearchType

class SearchOutletsSearchCallbackRelay(
    private val fragment: SearchOutletsFragment
) : (EnumSearchType, Any) -> Unit {
    override fun invoke(p1: EnumSearchType, p2: Any) {
        fragment.searchCallBack(p1, p2)
    }
}
