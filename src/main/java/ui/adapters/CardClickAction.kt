/*
 * Card click handler: sends the offer and its attachmentUrl, or empty text when null, to
 * onOfferClick.
 */
package ui.adapters

import app.merchant.MerchantOffer

internal class CardClickAction(
    val holder: OfferViewHolder,
    val offer: MerchantOffer
) : () -> Unit {
    override fun invoke() {
        holder.onOfferClick.invoke(offer.attachmentUrl ?: "", offer)
    }
}
