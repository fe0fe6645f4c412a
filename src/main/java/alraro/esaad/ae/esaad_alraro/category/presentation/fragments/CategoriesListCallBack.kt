/*
 * Routes clicks from the category list screen. The click type picks the branch, and the record
 * must be the matching model type, otherwise the click is ignored. A banner click writes its deep
 * link onto the hosting activity's intent, then calls the fragment's handleDeepLink. Category and
 * merchant taps navigate with a Bundle tagged CATEGORY_SCREEN. Favourite taps log analytics,
 * update the fragment's shared view model and flip the record's isFavourite in place.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import app.common.data.AnalyticsTracker
import android.os.Bundle
import android.util.Log
import androidx.navigation.fragment.findNavController
import app.auth3.AuthConfig
import app.di.EnvironmentConfig
import alraro.esaad.ae.esaad_alraro.R
import app.merchant.CategoryBanner
import app.merchant.CategoryListData
import app.merchant.CategoryMerchants
import enums.EnumCategoryClickType
import utils.SdkUtils.parseUri as parseUriSafely

class CategoriesListCallBack(
    private val fragment: CategoriesListFragment,
) : (EnumCategoryClickType, Any) -> Unit {

    override fun invoke(clickType: EnumCategoryClickType, record: Any) {
        when (clickType) {
            EnumCategoryClickType.DEEPLINK -> {
                if (record is CategoryBanner) {
                    // The intent is updated before handleDeepLink runs; a null deeplink sets the
                    // intent data to null instead of keeping an earlier link.
                    fragment.requireActivity().intent.data = record.deeplink?.let { parseUriSafely(it) }
                    fragment.handleDeepLink(sourceScreen = "CATEGORY_SCREEN")
                }
            }

            EnumCategoryClickType.CATEGORY -> {
                if (record is CategoryListData) {
                    // Looking up the NavController and navigating are both wrapped, so a failure
                    // such as navigate rejecting the action from the current destination is caught
                    // here and not passed to the caller.
                    runCatching {
                        val navController = fragment.findNavController()
                        val bundle = Bundle().apply {
                            putString("source_screen", "CATEGORY_SCREEN")
                            putString("category_names", record.categoryName)
                            putString("filter_key", record.filterKey)
                            putString("filter_value", record.filterValue)
                        }

                        navController.navigate(
                            R.id.action_categoriesListFragment_to_outletListFragment,
                            bundle
                        )
                    }.onFailure {
                        // The failure reaches Logcat only when logging is enabled, otherwise it is
                        // dropped; a null message logs as an empty string.
                        if (EnvironmentConfig.isLoggingEnabled) {
                            Log.e("Esaad Card", it.message ?: "")
                        }
                    }
                }
            }

            EnumCategoryClickType.MERCHANT -> {
                (record as? CategoryMerchants)?.apply {
                    val analyticsTracker = AnalyticsTracker(context = fragment.requireContext())
                    // Analytics receives empty strings for null ids and names, while the Bundle
                    // below passes merchantId and outletId as they are, nulls included.
                    analyticsTracker.merchantClick(
                        merchantId = merchantId ?: "",
                        merchantName = merchantName ?: "",
                        outletId = outletId ?: "",
                        outletName = outletName ?: ""
                    )
                    val navController = fragment.findNavController()
                    val bundle = Bundle().apply {
                        putString("source_screen", "CATEGORY_SCREEN")
                        putString("merchant_id", merchantId)
                        putString("outlet_id", outletId)
                    }
                    // This navigation is not inside runCatching, so an exception from
                    // findNavController or navigate propagates to the caller.
                    navController.navigate(
                        R.id.action_categoriesListFragment_to_merchantDetailFragment,
                        bundle
                    )
                }
            }

            EnumCategoryClickType.FAVOURITE -> {
                (record as? CategoryMerchants)?.apply {
                    // The request body starts from the default auth params and adds outlet_id,
                    // using an empty string for a null outlet id.
                    val body = AuthConfig.buildDefaultParams()
                    body["outlet_id"] = outletId ?: ""
                    // Only an explicit true takes the remove path; false and null both take the
                    // add path.
                    if (isFavourite == true) {

                        val analyticsTracker =
                            AnalyticsTracker(context = fragment.requireContext())
                        analyticsTracker.removeFromFavourite(
                            screenName = "CATEGORY_SCREEN",
                            merchantName = this.merchantName ?: ""
                        )
                        fragment.sharedViewModel.markFavourite(outletId ?: "")
                        fragment.sharedViewModel.removeFavourite(body)
                    } else {
                        val analyticsTracker =
                            AnalyticsTracker(context = fragment.requireContext())
                        analyticsTracker.addToFavourite(
                            screenName = "CATEGORY_SCREEN",
                            merchantName = this.merchantName ?: ""
                        )
                        fragment.sharedViewModel.markUnfavourite(outletId ?: "")
                        fragment.sharedViewModel.addFavourite(body)
                    }
                    // Flips the flag after the request is handed to the view model: true becomes
                    // false, false becomes true, null becomes false.
                    this.isFavourite = this.isFavourite?.not() ?: false
                }
            }

            else -> {}
        }
    }
}
