/*
 * A display-only guest offer card. The image URL, empty when null, loads into the icon, and the
 * title becomes its text; no tap is handled.
 */
package home.cards

import app.common.BaseViewHolder
import app.ui.binding.TextIconItemBinding
import home.sections.SectionItem
import util.loadImageWithDefaults

/** A guest offer card: image and title. */
class TextIconViewHolder(val binding: TextIconItemBinding) : BaseViewHolder<SectionItem>(binding.root) {
    override fun bind(position: Int, data: ArrayList<SectionItem>) {
        val item = data[position]
        binding.ivIcon.loadImageWithDefaults(item.imageUrl.orEmpty())
        binding.tvTitle.text = item.title.orEmpty()
    }
}
