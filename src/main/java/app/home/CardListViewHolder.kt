/*
 * Shows a section's items in a list through a GuestStatsAdapter, imported here as CardListAdapter.
 * Each bind creates a new adapter for the section's type.
 */
package app.home

import home.adapter.GuestStatsAdapter as CardListAdapter
import enums.EnumHomeClickType
import app.common.BaseViewHolder
import app.ui.binding.SecondaryListBinding
import home.sections.Section
import util.getSectionType

class CardListViewHolder(
    val binding: SecondaryListBinding,
    onHomeClick: (EnumHomeClickType, Any?) -> Unit,
) : BaseViewHolder<Section>(binding.root) {

    override fun bind(position: Int, data: ArrayList<Section>) {
        data[position].sectionItems?.let {
            // 6 is the default section type here
            val sectionType = data[position].sectionIdentifier?.getSectionType()
                ?: 6
            val adapter = CardListAdapter(view.context, sectionType)
            binding.list.adapter = adapter
            adapter.updateItems(it)
        }
    }
}
