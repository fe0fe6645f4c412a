/*
 * A display-only stats card bound by position. The icon comes from the image URL, and the figure
 * and label come from the title and description, each empty when null. No click is registered.
 */
package home.cards

import app.common.BaseViewHolder
import app.ui.binding.IconTextItemBinding
import home.sections.SectionItem
import util.loadImageWithDefaults

/** A guest stats card: icon, figure (title) and its label (description). */
class IconTextViewHolder(val binding: IconTextItemBinding) : BaseViewHolder<SectionItem>(binding.root) {
    override fun bind(position: Int, data: ArrayList<SectionItem>) {
        val item = data[position]
        binding.ivIcon.loadImageWithDefaults(item.imageUrl.orEmpty())
        binding.tvTitle.text = item.title.orEmpty()
        binding.tvDescription.text = item.description.orEmpty()
    }
}
