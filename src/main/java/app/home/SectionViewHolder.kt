/*
 * Binds a home section with an optional title, an optional show-all link and a list of its items.
 * Taps on the link report SHOW_ALL with the whole section, and the same callback goes to the item
 * adapter, so every click from this card reaches one handler.
 */
package app.home

import home.adapter.HomeCategoryAdapter as SectionItemsAdapter
import android.view.View
import app.common.BaseViewHolder
import app.ui.binding.SectionCategoryItemBinding
import enums.EnumHomeClickType
import home.sections.Section
import util.getSectionType
import app.ui.util.setOnClick

class SectionViewHolder(val binding: SectionCategoryItemBinding, val onHomeClick: (EnumHomeClickType, Any?) -> Unit) :
    BaseViewHolder<Section>(binding.root) {

    override fun bind(position: Int, data: ArrayList<Section>) {
        val item = data[position]
        // The title is hidden only when it is null, while the link shows only for an explicit
        // true, so a missing flag hides it.
        binding.title.visibility = if (item.title == null) View.GONE else View.VISIBLE
        binding.showAll.visibility = if (item.showAll != true) View.GONE else View.VISIBLE
        binding.title.text = item.title ?: ""

        item.sectionItems?.let { categories ->
            val adapter = SectionItemsAdapter(binding.root.context, item.sectionIdentifier?.getSectionType() ?: 1, onHomeClick)
            binding.items.adapter = adapter
            adapter.updateItems(categories)
        }

        binding.showAll.setOnClick {
            onHomeClick(EnumHomeClickType.SHOW_ALL, item)
        }
    }
}
