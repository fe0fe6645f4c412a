/*
 * Binds one chip per filter section and reports taps through the callback the adapter supplies.
 */
package ui.adapters

import app.common.BaseViewHolder
import app.merchant.FiltersSection
import app.ui.binding.ItemQuickFilterBinding
import enums.EnumFiltersClickType

/**
 * OutletsAdapter's chip: a filter section's title with its chosen count. A tap sends FILTER_ITEM
 * with the title, which the screens' filter callbacks open the all-filters sheet with (the
 * ALL_FILTER chip's) or else the sheet of the section with that title.
 */
class FilterViewHolder(
    private val binding: ItemQuickFilterBinding,
    private val onFiltersClick: (EnumFiltersClickType, Any) -> Unit
) : BaseViewHolder<FiltersSection>(binding.root) {

    override fun bind(position: Int, data: ArrayList<FiltersSection>) {
        val section = data[position]
        // A null title shows and is sent as an empty string.
        val title = section.title.orEmpty()
        // For example, title Cuisine with 2 chosen shows "Cuisine (2)"; with 0 chosen it shows
        // just "Cuisine".
        binding.tvFilter.text = if (section.filterSelectedCount > 0) "$title (${section.filterSelectedCount})" else title
        // The selected state follows the count, so the chip looks active only while a choice is
        // made.
        binding.tvFilter.isSelected = section.filterSelectedCount > 0
        // The listener is set again on each bind, so a recycled holder sends its current section's
        // title.
        binding.root.setOnClickListener { onFiltersClick(EnumFiltersClickType.FILTER_ITEM, title) }
    }
}
