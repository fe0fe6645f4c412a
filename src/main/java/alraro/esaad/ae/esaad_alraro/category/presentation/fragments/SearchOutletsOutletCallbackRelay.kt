/*
 * Passes each outlet click, unchanged, to the search fragment's outletCallBack and adds no logic
 * of its own.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import enums.EnumCategoryClickType

class SearchOutletsOutletCallbackRelay(
    private val fragment: SearchOutletsFragment
) : (EnumCategoryClickType, Any) -> Unit {
    override fun invoke(p1: EnumCategoryClickType, p2: Any) {
        fragment.outletCallBack(p1, p2)
    }
}
