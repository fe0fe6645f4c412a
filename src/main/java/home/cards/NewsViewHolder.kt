/*
 * Binds a news row by position. The date shows the raw publishDate string without formatting, and
 * null fields become empty. The click is set again on every bind, so a recycled row reports the
 * item it now holds.
 */
package home.cards

import app.common.BaseViewHolder
import app.ui.binding.NewsItemBinding
import enums.EnumHomeClickType
import home.sections.SectionItem
import util.loadImageWithDefaults
import app.ui.util.setOnClick

/** A news card: banner, date, title and description; a tap sends the item as HOME_NEWS_ITEM. */
class NewsViewHolder(
    val binding: NewsItemBinding,
    val onHomeClick: (EnumHomeClickType, Any) -> Unit
) : BaseViewHolder<SectionItem>(binding.root) {
    override fun bind(position: Int, data: ArrayList<SectionItem>) {
        val item = data[position]
        binding.ivBanner.loadImageWithDefaults(item.imageUrl.orEmpty())
        binding.tvDate.text = item.publishDate.orEmpty()
        binding.tvTitle.text = item.title.orEmpty()
        binding.tvDescription.text = item.description.orEmpty()
        binding.root.setOnClick { onHomeClick(EnumHomeClickType.HOME_NEWS_ITEM, item) }
    }
}
