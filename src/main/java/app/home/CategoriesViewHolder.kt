/*
 * Binds a home section to a plain list: when the section has items, a new adapter is built with
 * the type derived from the section identifier, falling back to 9 when there is none, and is
 * filled with those items.
 */
package app.home

import home.adapter.GuestStatsAdapter as CategoriesAdapter
import app.common.BaseViewHolder
import app.ui.binding.SimpleListBinding
import enums.EnumHomeClickType
import home.sections.Section
import util.getSectionType

class CategoriesViewHolder(val binding: SimpleListBinding, onHomeClick: (EnumHomeClickType, Any?) -> Unit) :
    BaseViewHolder<Section>(binding.root) {

    override fun bind(position: Int, data: ArrayList<Section>) {
        val item = data[position]
        item.sectionItems?.let { categories ->
            val adapter = CategoriesAdapter(itemView.context, item.sectionIdentifier?.getSectionType() ?: 9)
            binding.list.adapter = adapter
            adapter.updateItems(categories)
        }
    }
}
