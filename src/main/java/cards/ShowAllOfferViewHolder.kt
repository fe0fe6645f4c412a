/*
 * Fills one offer card from a SectionItem. Both bind paths end in show, which sets every view and
 * replaces both click listeners on each call. A recycled holder therefore keeps no text or handler
 * of its previous item.
 */
package cards

import android.os.Parcelable
import app.common.BaseViewHolder
import app.ui.binding.ShowAllOfferItemBinding
import enums.EnumHomeClickType
import home.sections.SectionItem
import util.loadImageWithDefaults
import app.ui.util.setOnClick

/**
 * An offer in a "show all" list: image, merchant and outlet, distance, rating, validity and the
 * favourite box; a tap on the card sends TYPE_NAVIGATE_DEEPLINK, on the box TYPE_NAVIGATE_OUTLET
 * (as the show-all screen handles them). Bound by position from a plain list, or with the item
 * itself from the paging adapter.
 */
class ShowAllOfferViewHolder(
    val binding: ShowAllOfferItemBinding,
    val onHomeClick: (EnumHomeClickType, Any) -> Unit
) : BaseViewHolder<SectionItem>(binding.root) {
    override fun bind(position: Int, data: ArrayList<SectionItem>) {
        // position must lie inside data, or the list access throws.
        show(data[position])
    }

    /**
     * Anything that is not a SectionItem, null included, leaves the views as they were.
     */
    override fun onRestoreState(parcelable: Parcelable?) {
        (parcelable as? SectionItem)?.let { show(it) }
    }

    private fun show(item: SectionItem) {
        binding.background.loadImageWithDefaults(item.imageUrl.orEmpty())
        binding.merchantName.text = item.title.orEmpty()
        binding.outletName.text = item.outletName.orEmpty()
        // One decimal in km: 2.36 shows "2.4 km". String.format uses the default locale, so the
        // separator may be a comma, and a null distance gives an empty text.
        binding.distance.text = item.distance?.let { String.format("%.1f km", it) }.orEmpty()
        binding.rating.text = item.avgRating?.toString().orEmpty()
        binding.validity.text = item.validTillDate.orEmpty()
        // A null isFavourite counts as not favourite.
        binding.favourite.isChecked = item.isFavourite == true
        binding.favourite.setOnClick { onHomeClick(EnumHomeClickType.TYPE_NAVIGATE_OUTLET, item) }
        binding.cardView.setOnClick { onHomeClick(EnumHomeClickType.TYPE_NAVIGATE_DEEPLINK, item) }
    }
}
