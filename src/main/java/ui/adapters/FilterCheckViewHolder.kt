/*
 * Binds a checkbox filter row: its name, an offer count shown only when non-empty, and a checked
 * state taken from isSelected. An item that is selected but not yet marked checked is reported as
 * ALREADY_CHECKED during binding. The change listener is detached while the state is set, so the
 * programmatic update does not fire it, and a fresh one bound to this item is attached afterwards.
 */
package ui.adapters

import android.view.View
import app.common.BaseViewHolder
import app.merchant.FiltersItem
import app.ui.binding.FilterCheckBinding
import enums.EnumFiltersClickType

class FilterCheckViewHolder(
    val binding: FilterCheckBinding,
    val filtersClickListener: (EnumFiltersClickType, Any) -> Unit
) : BaseViewHolder<FiltersItem>(binding.root) {

    override fun bind(position: Int, data: ArrayList<FiltersItem>) {
        val item = data[position]
        with(binding) {
            checkBox.text = item.name
            countText.visibility =
                if (item.offerCount.isNullOrEmpty()) View.GONE else View.VISIBLE
            countText.text = item.offerCount
            if (item.isSelected && !item.isChecked)
                filtersClickListener.invoke(EnumFiltersClickType.ALREADY_CHECKED, item)
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.isSelected
            checkBox.setOnCheckedChangeListener(
                CheckedChangeListener(this@FilterCheckViewHolder,item,1)
            )
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
