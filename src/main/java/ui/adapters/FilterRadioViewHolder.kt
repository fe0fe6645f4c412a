/*
 * Binds a single-choice filter row and reports each selected item as ALREADY_CHECKED on every
 * bind. This can happen again whenever the adapter redraws the list. A CheckChangeListener of type
 * 1 gets the whole data list, so checking this row can clear the others.
 */
package ui.adapters

import app.common.BaseViewHolder
import app.merchant.FiltersItem
import app.ui.binding.RadioBinding
import enums.EnumFiltersClickType

class FilterRadioViewHolder : BaseViewHolder<FiltersItem> {
    val filtersClickListener: (EnumFiltersClickType, Any) -> Unit
    private val binding: RadioBinding

    constructor(
        binding: RadioBinding,
        filtersClickListener: (EnumFiltersClickType, Any) -> Unit
    ) : super(binding.root) {
        this.binding = binding
        this.filtersClickListener = filtersClickListener
    }

    override fun bind(position: Int, data: ArrayList<FiltersItem>) {
        val item = data[position]
        with(binding) {
            radioButton.text = item.name
            if (item.isSelected)
                filtersClickListener.invoke(EnumFiltersClickType.ALREADY_CHECKED, item)

            // Detaching first stops the programmatic isChecked assignment from running the
            // listener, which would otherwise redraw the list and fire the callback.
            radioButton.setOnCheckedChangeListener(null)
            radioButton.isChecked = item.isSelected

            radioButton.setOnCheckedChangeListener(
                CheckChangeListener(item,data,this@FilterRadioViewHolder,1)
            )
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
