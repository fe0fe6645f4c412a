/*
 * Routes filter-chip taps on the outlet list to a bottom sheet. A label matching the all-filters
 * text shows the all-filters sheet, and any other label opens the single-filter sheet for that
 * label. Every filter-item tap also marks the fragment's filters as changed.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.os.Bundle
import app.injection.fragments.OutletListCloseCallback
import app.injection.fragments.OutletListCloseListener
import app.injection.fragments.OutletListDataCallback
import app.injection.fragments.OutletListDataListener
import enums.EnumFiltersClickType
import alraro.esaad.ae.esaad_alraro.R
import ui.injection.AllFiltersBottomSheet
import ui.injection.FilterBottomSheet

/**
 * Opens the all-filters or single-filter sheet for the outlet list.
 */
class OutletListFiltersCallback(
    private val fragment: OutletListFragment
) : (EnumFiltersClickType, Any) -> Unit {

    override fun invoke(
        type: EnumFiltersClickType,
        data: Any
    ) {
        when (type) {
            EnumFiltersClickType.FILTER_ITEM -> {
                if (data is String) {
                    // The comparison ignores case, so a label that differs from the string
                    // resource only in letter case still opens the all-filters sheet; the two
                    // listeners receive the sheet's data and close events.
                    if (data.equals(fragment.getString(R.string.all_filters), true)) {
                        AllFiltersBottomSheet(OutletListDataListener(fragment), OutletListCloseListener(fragment)).show(
                            fragment.childFragmentManager,
                            "javaClass"
                        )
                    } else {
                        FilterBottomSheet(OutletListDataCallback(fragment), OutletListCloseCallback(fragment)).apply {
                            arguments = Bundle().apply {
                                // The tapped label itself is passed as the filter id under the
                                // filter_id key.
                                putString("filter_id", data)
                            }
                        }.show(
                            fragment.childFragmentManager,
                            "javaClass"
                        )
                    }
                }
                // Set even when data is not a String and no sheet opened, because it sits outside
                // the type check.
                fragment.filtersChanged = true
            }
            else -> {}
        }
    }
}
