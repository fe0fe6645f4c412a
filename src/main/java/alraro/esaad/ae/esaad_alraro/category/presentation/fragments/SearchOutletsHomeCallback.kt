/*
 * Opens a tapped section item's deep link from the search screen and tags it as coming from the
 * category screen.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.net.Uri
import enums.EnumHomeClickType
import home.sections.SectionItem

/**
 * Opens the deep link of a tapped section item from the search screen.
 */
class SearchOutletsHomeCallback(
    private val fragment: SearchOutletsFragment
) : (EnumHomeClickType, Any) -> Unit {
    override fun invoke(type: EnumHomeClickType, data: Any) {
        when (type) {
            EnumHomeClickType.MORE_ITEM -> {
                if (data is SectionItem) {
                    val deepLink = data.deeplink
                    // Null links, other click types and payloads that are not section items are
                    // ignored. The link is set on the activity intent before handleDeepLink runs.
                    if (deepLink != null) {
                        fragment.requireActivity().intent.data = Uri.parse(deepLink)
                        fragment.handleDeepLink(sourceScreen = "CATEGORY_SCREEN")
                    }
                }
            }
            else -> {}
        }
    }
}
