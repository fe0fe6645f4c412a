/*
 * Turns each option event from the filter rows into edits of two lists it shares with the sheet
 * that built it, never copies of them. Every membership test is by identity, so one option object
 * is held at most once, and keep is the only place items are added. A data value of the wrong type
 * for its event makes the cast throw.
 */
package ui.injection

import app.merchant.FiltersItem
import app.merchant.FiltersSection
import enums.EnumFiltersClickType
import kotlin.math.roundToInt

/**
 * The filter sheets' option callback (FilterAdapter's): keeps the sheet's chosen options up to
 * date. An option already chosen when its row first shows counts as chosen and current (a row shown
 * again after a change in the sheet adds nothing to current); a ticked box is
 * added, an unticked one dropped (the holder reports before it changes the flag); a radio choice
 * replaces the other choices of its key; a range's two ends become its items' values.
 */
class FilterClickHandler(
    private val selected: ArrayList<FiltersItem>,
    private val current: ArrayList<FiltersItem>
) : (EnumFiltersClickType, Any) -> Unit {

    /**
     * Uses the FilterBottomSheet's own lists, so edits here show in that sheet's selection
     * directly.
     */
    constructor(sheet: FilterBottomSheet) : this(sheet.selectedItems, sheet.currentItems)

    override fun invoke(type: EnumFiltersClickType, data: Any) {
        when (type) {
            EnumFiltersClickType.ALREADY_CHECKED -> keep(data as FiltersItem, true)
            EnumFiltersClickType.CHECKED_CHANGED -> {
                val item = data as FiltersItem
                if (item.isSelected) selected.removeAll { it === item } else keep(item, false)
            }
            EnumFiltersClickType.RADIO_CHANGED -> {
                val item = data as FiltersItem
                // Example: with options A and B under one key and A chosen, choosing B drops A and
                // then keeps B.
                selected.removeAll { it !== item && it.filterKey == item.filterKey }
                keep(item, false)
            }
            EnumFiltersClickType.RANGED_CHANGED -> {
                val (values, section) = data as Pair<*, *>
                // Each end is rounded to a whole number, so 12.4 and 87.6 become "12" and "88". An
                // item with no matching end keeps its own value.
                val ends = (values as List<*>).map { (it as Float).roundToInt().toString() }
                (section as FiltersSection).filters?.forEachIndexed { i, item ->
                    item.filterVal = ends.getOrNull(i) ?: item.filterVal
                    keep(item, false)
                }
            }
            EnumFiltersClickType.ALREADY_CHANGED ->
                (data as FiltersSection).filters?.filter { !it.filterVal.isNullOrEmpty() }?.forEach { keep(it, true) }
            else -> {}
        }
    }

    private fun keep(item: FiltersItem, alreadyChosen: Boolean) {
        // An item already chosen needs nothing more, so current only grows the first time an item
        // is kept.
        if (selected.any { it === item }) return
        selected.add(item)
        if (alreadyChosen && current.none { it === item }) current.add(item)
    }
}
