/*
 * Detail-icon click handler: sends the fixed tag "DETAIL" and the offer to onOfferClick.
 */
package ui.adapters

import app.merchant.MerchantOffer

internal class DetailClickAction(
    private val holder: OfferViewHolder,
    val offer: MerchantOffer
) : () -> Unit {
    override fun invoke() {
        holder.onOfferClick.invoke("DETAIL", offer)
    }
}
