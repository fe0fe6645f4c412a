/*
 * Binds one offer row by position from nullable fields. The flags count only when exactly true,
 * missing texts become empty, and the outlet name falls back to the title. Both taps capture the
 * item bound at this moment.
 */
package home.cards

import androidx.core.view.isVisible
import app.common.BaseViewHolder
import app.ui.binding.OfferItemBinding
import enums.EnumHomeClickType
import home.sections.SectionItem
import util.loadImageWithDefaults
import app.ui.util.setOnClick

/**
 * An offer card: image, outlet, address, distance, rating, validity and the favourite box; a tap
 * on the card sends ITEM_CLICK, on the box FAV_CLICK (the screen then adds or removes it).
 */
class OfferViewHolder(
    val binding: OfferItemBinding,
    val onHomeClick: (EnumHomeClickType, Any) -> Unit
) : BaseViewHolder<SectionItem>(binding.root) {
    override fun bind(position: Int, data: ArrayList<SectionItem>) {
        val item = data[position]
        binding.background.loadImageWithDefaults(item.imageUrl.orEmpty())
        binding.specialOffer.isVisible = item.isSpecial == true
        binding.outletName.text = item.outletName ?: item.title.orEmpty()
        binding.address.text = item.address.orEmpty()
        // Hidden when the distance is null; the text is still cleared so a recycled row shows no
        // old value.
        binding.distance.isVisible = item.distance != null
        // One decimal with a km suffix, so 3.27 gives 3.3 km; the default locale picks the decimal
        // separator.
        binding.distance.text = item.distance?.let { String.format("%.1f km", it) }.orEmpty()
        binding.rating.text = item.avgRating?.toString().orEmpty()
        binding.validity.text = item.validTillDate.orEmpty()
        binding.favourite.isChecked = item.isFavourite == true
        binding.favourite.setOnClick { onHomeClick(EnumHomeClickType.FAV_CLICK, item) }
        binding.cardView.setOnClick { onHomeClick(EnumHomeClickType.ITEM_CLICK, item) }
    }
}
