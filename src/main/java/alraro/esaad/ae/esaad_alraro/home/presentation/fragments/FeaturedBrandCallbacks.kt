/*
 * Turns clicks on the featured-brand screen into deep-link navigation. Every click type,
 * ITEM_CLICK or any other, takes the same path when the data is a SectionItem.
 */
package alraro.esaad.ae.esaad_alraro.home.presentation.fragments

import android.net.Uri
import enums.EnumHomeClickType
import home.sections.SectionItem

class FeaturedBrandCallbacks(
    private val fragment: FeaturedBrandFragment
) : (EnumHomeClickType, Any) -> Unit {

    override fun invoke(enum: EnumHomeClickType, data: Any): Unit = with(fragment) {

        when (enum) {
            /* ---------------- ITEM CLICK ---------------- */
            EnumHomeClickType.ITEM_CLICK -> {
                if (data is SectionItem) {
                    data.deeplink?.let {
                        // The link goes onto the activity's intent before handleDeepLink runs,
                        // because that call is given only the source screen. Other data types or a
                        // null deeplink are ignored.
                        requireActivity().intent.data = Uri.parse(it)
                        handleDeepLink(sourceScreen = "HOME_SCREEN")
                    }
                }
            }
            else -> {
                if (data is SectionItem) {
                    data.deeplink?.let {
                        requireActivity().intent.data = Uri.parse(it)
                        handleDeepLink(sourceScreen = "HOME_SCREEN")
                    }
                }
            }
        }
    }
}
