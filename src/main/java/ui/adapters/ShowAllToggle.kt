/*
 * Toggles a filter section between its preview and its full option list, and keeps the state only
 * in the label. When the label reads show_all, a tap lists all filters and switches the label to
 * show_less; the next tap does the reverse.
 */
package ui.adapters

import app.merchant.FiltersItem
import app.adapters2.FilterOptionAdapter
import alraro.esaad.ae.esaad_alraro.R

internal class ShowAllToggle(
    val holder: FilterSectionViewHolder,
    val adapter: FilterOptionAdapter,
    val filters: ArrayList<FiltersItem>,
    val previewFilters: List<FiltersItem>
) : () -> Unit  {
    override fun invoke() {
        val isShowAll =
            holder.binding.tvShowAll.text == holder.view.context.getString(R.string.show_all)

        if (isShowAll) {
            holder.binding.tvShowAll.text = holder.view.context.getString(R.string.show_less)
            adapter.updateItems(filters)
        } else {
            holder.binding.tvShowAll.text = holder.view.context.getString(R.string.show_all)
            adapter.updateItems(previewFilters)
        }
    }
}
