/*
 * Binds one filter section: a title that hideTitle hides, and its options through a new
 * FilterOptionAdapter that passes option clicks to onFiltersClick. With hideTitle every option is
 * listed. Otherwise only the first two are listed, and a show-all label uses ShowAllToggle to
 * switch between those two and the full list.
 */
package ui.adapters

import android.view.View
import app.common.BaseViewHolder
import app.merchant.FiltersItem
import app.merchant.FiltersSection
import app.adapters2.FilterOptionAdapter
import app.ui.binding.FilterSectionBinding
import app.ui.util.setOnClick
import alraro.esaad.ae.esaad_alraro.R
import enums.EnumFiltersClickType
import enums.FilterType
import java.util.ArrayList

class FilterSectionViewHolder(
    val binding: FilterSectionBinding,
    private val onFiltersClick: (EnumFiltersClickType, Any) -> Unit,
    private val hideTitle: Boolean
) : BaseViewHolder<FiltersSection>(binding.root) {

    override fun bind(position: Int, data: ArrayList<FiltersSection>) {
        val binding = binding
        val filters = data[position]
        binding.tvSectionTitle.visibility = if (!hideTitle) View.VISIBLE else View.GONE
        binding.tvSectionTitle.text = filters.title
        binding.viewSeparator.visibility = View.VISIBLE
        // When filters is null, only the title and separator are set.
        filters.filters?.let {
            val filtersList = it
            val firstTwoFilters: List<FiltersItem>
            // show all visibility boolean
            binding.tvShowAll.visibility =
                if (filtersList.isNotEmpty() && filtersList.size > 2 && !hideTitle) View.VISIBLE else View.GONE
            // The label is reset to show_all on each bind because ShowAllToggle reads this text to
            // tell which list is shown.
            if (binding.tvShowAll.visibility == View.VISIBLE) binding.tvShowAll.text =
                view.context.getString(R.string.show_all)
            firstTwoFilters = filtersList.take(2)
            val adapter = FilterOptionAdapter(
                binding.root.context,
                filters.type ?: FilterType.values()[FilterType.checkbox.ordinal].name,
                onFiltersClick
            )
            binding.recycler.adapter = adapter
            if (hideTitle) {
                adapter.updateItems(filtersList)
            } else {
                // For example, five options give a visible label and two rows until it is tapped;
                // two options give no label and both rows.
                adapter.updateItems(firstTwoFilters)
                binding.tvShowAll.setOnClick(ShowAllToggle(this, adapter, filtersList, firstTwoFilters))
            }
        }
    }
}
