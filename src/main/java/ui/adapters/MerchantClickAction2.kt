/*
 * Merchant click handler: reports the outlet to the holder's onClick with the MERCHANT click type.
 */
package ui.adapters

import app.merchant.Outlets as Outlet
import ui.adapters.OutletViewHolder2 as MerchantClickAction2Holder
import enums.EnumCategoryClickType

internal class MerchantClickAction2(
    private val holder: MerchantClickAction2Holder,
    val merchant: Outlet
) : () -> Unit {
    override fun invoke() {
        return holder.onClick(EnumCategoryClickType.MERCHANT, merchant)
    }
}
