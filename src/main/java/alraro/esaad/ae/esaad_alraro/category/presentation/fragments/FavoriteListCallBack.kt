/*
 * Handles clicks on the favourite list, where each record must be an Outlet or the click is
 * ignored. A merchant tap logs analytics and opens merchant detail through the global action in
 * the category navigation graph. A favourite tap logs add or remove analytics under
 * FAVORITE_LIST_SCREEN, updates the fragment's shared view model and flips isFavourite in place,
 * in the same way as the category list handler.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import app.common.data.AnalyticsTracker
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.auth3.AuthConfig
import alraro.esaad.ae.esaad_alraro.R
import app.merchant.Outlets as Outlet
import enums.EnumCategoryClickType
import app.ui.util.navigateWithDefaults

class FavoriteListCallBack(
    private val fragment: FavoriteListFragment,
) : (EnumCategoryClickType, Any) -> Unit {

    override fun invoke(clickType: EnumCategoryClickType, record: Any) {
        when (clickType) {
            EnumCategoryClickType.MERCHANT -> {
                (record as? Outlet)?.apply {
                    val analyticsTracker = AnalyticsTracker(context = fragment.requireContext())
                    analyticsTracker.merchantClick(
                        merchantId = this.merchantId.toString(),
                        merchantName = merchantName ?: "",
                        outletId = outletId ?: "",
                        outletName = outletName ?: ""
                    )
                    val navController = fragment.findNavController()
                    val bundle = Bundle().apply {
                        putString("source_screen", "CATEGORY_SCREEN")
                        // Ids go in through toString, so if an id were null the Bundle would hold
                        // the text null instead of a missing value.
                        putString("merchant_id", merchantId.toString())
                        putString("outlet_id", outletId.toString())
                    }
                    // navigateWithDefaults receives the global action, the category graph id and
                    // the Bundle, whose source_screen stays CATEGORY_SCREEN.
                    navController.navigateWithDefaults(
                        R.id.action_global_favourite_merchantDetailFragment,
                        navGraphId = R.navigation.category_navigation,
                        args = bundle
                    )
                }
            }

            EnumCategoryClickType.FAVOURITE -> {
                (record as? Outlet)?.apply {
                    val body = AuthConfig.buildDefaultParams()
                    // A null outlet id becomes 0 in the request body, unlike the empty string sent
                    // to analytics.
                    body["outlet_id"] = outletId ?: 0
                    // Only an explicit true removes; false and null both add.
                    if (isFavourite == true) {

                        val analyticsTracker =
                            AnalyticsTracker(context = fragment.requireContext())
                        analyticsTracker.removeFromFavourite(
                            screenName = "FAVORITE_LIST_SCREEN",
                            merchantName = this.merchantName ?: ""
                        )
                        fragment.sharedViewModel.markFavourite(outletId.toString())
                        fragment.sharedViewModel.removeFavourite(body)
                    } else {
                        val analyticsTracker =
                            AnalyticsTracker(context = fragment.requireContext())
                        analyticsTracker.addToFavourite(
                            screenName = "FAVORITE_LIST_SCREEN",
                            merchantName = this.merchantName ?: ""
                        )
                        fragment.sharedViewModel.markUnfavourite(outletId.toString())
                        fragment.sharedViewModel.addFavourite(body)
                    }
                    // true becomes false, false becomes true, null becomes false.
                    isFavourite = isFavourite?.not() ?: false
                }
            }

            else -> {}
        }
    }
}
