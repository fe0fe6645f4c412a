/*
 * Binds a brand avatar. The image URL, or an empty string, loads into it, and the title becomes
 * its spoken description. The click is registered again on every bind, so it always carries the
 * row now bound.
 */
package home.cards

import app.common.BaseViewHolder
import app.ui.binding.AvatarBinding
import enums.EnumHomeClickType
import home.sections.SectionItem
import util.loadImageWithDefaults
import app.ui.util.setOnClick

/** A brand's logo in the featured brands list; a tap sends the item as an ITEM_CLICK. */
class BrandViewHolder(
    val binding: AvatarBinding,
    val onHomeClick: (EnumHomeClickType, Any) -> Unit
) : BaseViewHolder<SectionItem>(binding.root) {
    override fun bind(position: Int, data: ArrayList<SectionItem>) {
        val item = data[position]
        binding.avatar.loadImageWithDefaults(item.imageUrl.orEmpty())
        binding.avatar.contentDescription = item.title
        binding.root.setOnClick { onHomeClick(EnumHomeClickType.ITEM_CLICK, item) }
    }
}
