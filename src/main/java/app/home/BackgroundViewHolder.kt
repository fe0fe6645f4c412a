/*
 * Binds one home section to a card with a background image and a nested list. The section's image
 * URL loads into the background, and when the section has items they go into a freshly built
 * adapter whose display type comes from the section identifier.
 */
package app.home

import home.adapter.GuestStatsAdapter as CategoriesAdapter
import app.common.BaseViewHolder
import binding.GuestStatsSectionBinding as BackgroundBinding
import enums.EnumHomeClickType
import home.sections.Section
import util.getSectionType
import util.loadImageWithDefaults

class BackgroundViewHolder(val binding: BackgroundBinding, onHomeClick: (EnumHomeClickType, Any?) -> Unit) :
    BaseViewHolder<Section>(binding.root) {

    override fun bind(position: Int, data: ArrayList<Section>) {
        val item = data[position]
        binding.ivBackground.loadImageWithDefaults(item.imageUrl?:"")
        item.sectionItems?.let { categories ->
            val adapter = CategoriesAdapter(itemView.context, item.sectionIdentifier?.getSectionType() ?: 3)
            binding.list.adapter = adapter
            adapter.updateItems(categories)
        }
    }
}
