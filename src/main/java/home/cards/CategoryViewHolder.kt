/*
 * Binds one category by position: the icon comes from the image URL and the name from the title,
 * each empty when null. The click lambda is replaced on each bind, so after recycling a tap
 * reports the newly bound item, not the old one.
 */
package home.cards

import app.common.BaseViewHolder
import app.ui.binding.CategoryItemBinding
import enums.EnumHomeClickType
import home.sections.SectionItem
import util.loadImageWithDefaults
import app.ui.util.setOnClick

/** A category card: icon and name; a tap sends the item as an ITEM_CLICK. */
class CategoryViewHolder(
    val binding: CategoryItemBinding,
    val onHomeClick: (EnumHomeClickType, Any) -> Unit
) : BaseViewHolder<SectionItem>(binding.root) {
    override fun bind(position: Int, data: ArrayList<SectionItem>) {
        val item = data[position]
        binding.ivIcon.loadImageWithDefaults(item.imageUrl.orEmpty())
        binding.tvTitle.text = item.title.orEmpty()
        binding.root.setOnClick { onHomeClick(EnumHomeClickType.ITEM_CLICK, item) }
    }
}
