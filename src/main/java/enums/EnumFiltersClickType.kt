/*
 * Filter tap kinds. FILTER_CLICK is the very same constant as FILTER_ITEM, so a branch on either
 * one catches the chip tap.
 */
package enums

/**
 * What a tap on a filter row or chip means; the filter holders send one with its payload to the
 * screen's or sheet's filter callback.
 */
enum class EnumFiltersClickType {
    ALREADY_CHANGED,
    ALREADY_CHECKED,
    CHECKED_CHANGED,
    FILTER_ITEM,
    RADIO_CHANGED,
    RANGED_CHANGED;

    /** The name the Huawei map screen handles for the same chip tap (FilterViewHolder sends FILTER_ITEM). */
    companion object {
        val FILTER_CLICK = FILTER_ITEM
    }
}
