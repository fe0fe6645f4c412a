/*
 * Forwards every search event type and payload unchanged to the search fragment's searchCallBack
 * handler.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import enums.EnumSearchType

class SearchOutletsSearchCallback(
    private val fragment: SearchOutletsFragment
) : (EnumSearchType, Any) -> Unit {
    override fun invoke(type: EnumSearchType, data: Any) {
        fragment.searchCallBack(type, data)
    }
}
