/*
 * Binds one offer row with its icon, name, description and expiry text, and wires two click
 * targets that both call onOfferClick. The detail icon sends "DETAIL" and the card sends the
 * attachment URL, so the callback's first argument tells the two apart.
 */
package ui.adapters

import android.view.Gravity
import android.view.View
import app.common.BaseViewHolder
import app.merchant.MerchantOffer
import app.ui.binding.OfferBinding
import app.ui.util.isRtl
import app.ui.util.loadDrawableResource
import util.loadImageWithDefaults
import app.ui.util.setOnClick
import alraro.esaad.ae.esaad_alraro.R
import java.util.ArrayList

class OfferViewHolder(val binding: OfferBinding,val onOfferClick: (String,MerchantOffer) -> Unit) :
    BaseViewHolder<MerchantOffer>(binding.root) {
    override fun bind(position: Int, data: ArrayList<MerchantOffer>) {
        val binding = binding
        val offer = data[position]
        val offerIcon = offer.offerIcon
        // A null or empty icon shows the bundled placeholder.
        if (!offerIcon.isNullOrEmpty()) {
            binding.ivOfferIcon.loadImageWithDefaults(offerIcon)
        } else {
            binding.ivOfferIcon.loadDrawableResource(R.drawable.ic_dummy_offer_icon)
        }
        binding.name.text = offer.offerName
        binding.description.text = offer.offerDescription

        var expiryText = offer.offerExpiry
        binding.expiry.text = expiryText
        // In RTL layouts the expiry still reads left to right and is aligned to the end.
        if (isRtl()) {
            binding.expiry.textDirection = View.TEXT_DIRECTION_LTR
            binding.expiry.gravity = Gravity.END
        }
        binding.ivOfferDetail.setOnClick(DetailClickAction(this, offer))
        binding.cvRoot.setOnClick(CardClickAction(this, offer))
    }
}
