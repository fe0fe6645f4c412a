/*
 * Ignores the click type and acts on the record alone. A CategoryBanner writes its deeplink onto
 * the activity intent, with null clearing it, then calls handleDeepLink with OUTLETS_SCREEN; other
 * records do nothing.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import app.merchant.CategoryBanner
import enums.EnumCategoryClickType
import utils.SdkUtils.parseUri as parseUriSafely

class OutletListBannerCallBack(
    private val fragment: OutletListFragment,
) : (EnumCategoryClickType, Any) -> Unit {

    override fun invoke(clickType: EnumCategoryClickType, record: Any) {
        when (record) {
            is CategoryBanner -> {
                fragment.requireActivity().intent.data = record.deeplink?.let { parseUriSafely(it) }
                fragment.handleDeepLink(sourceScreen = "OUTLETS_SCREEN")
            }

            else -> {}
        }
    }
}
