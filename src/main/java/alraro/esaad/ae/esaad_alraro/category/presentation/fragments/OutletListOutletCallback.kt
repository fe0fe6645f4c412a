/*
 * Handles outlet clicks from the outlet list. A merchant-details click records an analytics event
 * and navigates to the merchant detail screen with source, merchant and outlet ids. A favourite
 * click records analytics, updates the shared view model and flips the outlet's favourite flag in
 * place. Other click types, and payloads that are not outlets, are ignored.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.navigation.fragment.findNavController
import app.common.data.AnalyticsTracker
import app.auth3.AuthConfig
import enums.EnumCategoryClickType
import alraro.esaad.ae.esaad_alraro.R
import app.merchant.Outlets as Outlet
import app.util.singleStringBundle

/**
 * Handles outlet clicks in the outlet list: opens merchant details or toggles the favourite state.
 */
class OutletListOutletCallback(
    private val fragment: OutletListFragment
) : (EnumCategoryClickType, Any) -> Unit {
    override fun invoke(p1: EnumCategoryClickType, p2: Any) {
        when (p1) {
            EnumCategoryClickType.MERCHANT_DETAILS -> {
                if (p2 is Outlet) {
                    AnalyticsTracker(fragment.requireContext()).merchantClick(
                        p2.merchantId.toString(),
                        p2.merchantName ?: "",
                        p2.outletId ?: "",
                        p2.outletName ?: "")
                    // Raised before navigate runs, so the flag is already in place by the time the
                    // fragment is left.
                    fragment.skipNextUpdate = true
                    // The bundle starts with source_screen set to CATEGORY_SCREEN, and then the
                    // merchant and outlet ids are added as strings.
                    val bundle = singleStringBundle("source_screen", "CATEGORY_SCREEN")
                    bundle.putString("merchant_id", p2.merchantId.toString())
                    bundle.putString("outlet_id", p2.outletId.toString())
                    fragment.findNavController().navigate(
                        R.id.action_outletListFragment_to_merchantDetailFragment,
                        bundle)
                }
            }
            EnumCategoryClickType.ADD_TO_FAVOURITE -> {
                if (p2 is Outlet) {
                    val outletParams = AuthConfig.buildDefaultParams()
                    // A missing outlet id is sent as the integer 0 rather than being left out.
                    outletParams["outlet_id"] = p2.outletId ?: 0
                    // Only an explicit true counts as favourited, so a null flag takes the add
                    // branch.
                    if (p2.isFavourite == true) {
                        AnalyticsTracker(fragment.requireContext()).removeFromFavourite(
                            "OUTLETS_SCREEN", p2.merchantName ?: "")
                        // The outlet's id is recorded before the request so the shared view model
                        // can tie the result back to this outlet.
                        fragment.sharedViewModel.markFavourite(p2.outletId.toString())
                        fragment.sharedViewModel.removeFavourite(outletParams)
                    } else {
                        AnalyticsTracker(fragment.requireContext()).addToFavourite(
                            "OUTLETS_SCREEN", p2.merchantName ?: "")
                        fragment.sharedViewModel.markUnfavourite(p2.outletId.toString())
                        fragment.sharedViewModel.addFavourite(outletParams)
                    }
                    // Flips the local flag without waiting for the request: true becomes false,
                    // false becomes true, and null becomes false.
                    p2.isFavourite = p2.isFavourite?.not() ?: false
                }
            }
            else -> {}
        }
    }
}
