/*
 * Binds one guest programme row by position and handles no taps. A missing title or description
 * becomes empty text, so a recycled view shows none of the previous row's words.
 */
package home.cards

import app.common.BaseViewHolder
import app.ui.binding.GuestProgramItemBinding
import home.sections.SectionItem
import util.loadImageWithDefaults

/** A programme card for guests: banner, title and description. */
class BannerViewHolder(val binding: GuestProgramItemBinding) : BaseViewHolder<SectionItem>(binding.root) {
    override fun bind(position: Int, data: ArrayList<SectionItem>) {
        val item = data[position]
        binding.banner.loadImageWithDefaults(item.imageUrl.orEmpty())
        binding.title.text = item.title.orEmpty()
        binding.description.text = item.description.orEmpty()
    }
}
