/*
 * Shows one year as a selectable title and keeps a single selection across the list. Tapping an
 * unselected year clears every entry's flag, marks this one, redraws the adapter and reports the
 * year, or an empty string if it is null.
 */
package app.viewholders

import app.common.BaseViewHolder
import app.ui.binding.TitleBinding2
import app.ui.util.setOnClick
import model.CustomRedemptionHistoryYear

class YearViewHolder(
    val binding: TitleBinding2,
    val onYearCLick: (String) -> Unit
) : BaseViewHolder<CustomRedemptionHistoryYear>(binding.root) {

    override fun bind(position: Int, data: ArrayList<CustomRedemptionHistoryYear>) {
        val item = data[position]
        binding.title.apply {
            // Text
            text = item.year
            // Selected state
            isSelected = item.selected
            // Listener
            setOnClick {
                // Tapping the year that is already selected does nothing.
                if (!item.selected) {
                    data.forEach { it.selected = false }
                    item.selected = true
                    bindingAdapter?.notifyDataSetChanged()
                    onYearCLick.invoke(item.year.orEmpty())
                }
            }
        }

    }


}
