/*
 * Forwards every outlet click type and payload unchanged to the search fragment's outletCallBack
 * handler.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import enums.EnumCategoryClickType

class SearchOutletsOutletCallback(
    private val fragment: SearchOutletsFragment
) : (EnumCategoryClickType, Any) -> Unit {

    override fun invoke(type: EnumCategoryClickType, data: Any) {
        fragment.outletCallBack(type, data)
    }
}
