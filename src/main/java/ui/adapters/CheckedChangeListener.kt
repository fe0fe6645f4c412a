/*
 * Routes a checkbox toggle to the click callback of the holder it was built for. The integer code
 * picks the item class, holder class and click type: 0 is a merchant favourite, 1 is a filter
 * check, and anything else is a home section favourite. The item and holder must match the code,
 * or the casts throw ClassCastException.
 */
package ui.adapters

import android.widget.CompoundButton
import app.common.BaseViewHolder
import app.home.SectionViewHolder
import enums.EnumHomeClickType
import app.merchant.CategoryMerchants
import app.merchant.FiltersItem
import home.sections.SectionItem
import enums.EnumCategoryClickType
import enums.EnumFiltersClickType

class CheckedChangeListener(
    private val holder: BaseViewHolder<*>,
    private val item: Any,
    private val type: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                val outlet = item as CategoryMerchants
                (holder as MerchantViewHolder).onMerchantClick(EnumCategoryClickType.FAVOURITE, outlet)
            }
            1 -> {
                val filter = item as FiltersItem
                (holder as FilterCheckViewHolder).filtersClickListener(EnumFiltersClickType.CHECKED_CHANGED, filter)
                // Both flags are written after the callback runs. isChecked becomes true on every
                // toggle, while isSelected follows the box's actual state.
                filter.isChecked = true
                filter.isSelected = isChecked
            }
            else -> {
                val section = item as SectionItem
                (holder as SectionViewHolder).onHomeClick(
                    EnumHomeClickType.FAVOURITE, section
                )
                // Unlike code 0, the section's favourite flag is updated here to mirror the box,
                // after the callback.
                section.isFavourite = isChecked
            }
        }
    }
}
