/*
 * Binds a featured brand's icon on a card layout. The image URL, or an empty string, loads into
 * the icon, and the title becomes its spoken description. A fresh click listener on each bind
 * captures this position's item.
 */
package home.cards

import app.common.BaseViewHolder
import app.ui.binding.HomeBrandItemBinding
import enums.EnumHomeClickType
import home.sections.SectionItem
import util.loadImageWithDefaults
import app.ui.util.setOnClick

/** A featured brand's logo card; a tap sends the item as an ITEM_CLICK. */
class CardBrandViewHolder(
    val binding: HomeBrandItemBinding,
    val onHomeClick: (EnumHomeClickType, Any) -> Unit
) : BaseViewHolder<SectionItem>(binding.root) {
    override fun bind(position: Int, data: ArrayList<SectionItem>) {
        val item = data[position]
        binding.icon.loadImageWithDefaults(item.imageUrl.orEmpty())
        binding.icon.contentDescription = item.title
        binding.root.setOnClick { onHomeClick(EnumHomeClickType.ITEM_CLICK, item) }
    }
}
