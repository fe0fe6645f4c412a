/*
 * Reports a tap on an outlet as a MERCHANT click through the given holder's onMerchantClick
 * callback, packaged as a function object.
 */
package ui.adapters

import app.merchant.Outlets as Outlet
import ui.adapters.MerchantViewHolder as OfferViewHolder
import enums.EnumCategoryClickType

class OfferClickAction(private val holder: OfferViewHolder, private val outletItem: Outlet) : Function0<Unit> {
  override fun invoke() {
    holder.onMerchantClick(EnumCategoryClickType.MERCHANT,outletItem)
  }
}
