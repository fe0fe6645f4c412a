/*
 * Routes filter-chip taps on the outlet map to a bottom sheet that reports back to the map
 * fragment's data and close listeners. A label equal to the all-filters text, ignoring case, opens
 * the all-filters sheet. Any other label opens the single-filter sheet for that label. Unlike the
 * outlet list, no filters-changed flag is set here.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.os.Bundle
import app.injection.fragments.OutletMapCloseCallback
import app.injection.fragments.OutletMapCloseListener
import app.injection.fragments.OutletMapDataCallback
import app.injection.fragments.OutletMapDataListener
import enums.EnumFiltersClickType
import alraro.esaad.ae.esaad_alraro.R
import ui.injection.AllFiltersBottomSheet
import ui.injection.FilterBottomSheet

/**
 * Opens the all-filters or single-filter sheet for the outlet map.
 */
class OutletMapViewFiltersCallback(
    private val fragment: OutletMapViewFragment
) : (EnumFiltersClickType, Any) -> Unit {
    override fun invoke(p1: EnumFiltersClickType, p2: Any) {
        when (p1) {
            EnumFiltersClickType.FILTER_ITEM -> {
                if (p2 is String) {
                    // This is a case-insensitive match against the string resource, which is read
                    // again on each tap. Payloads that are not Strings skip both sheets.
                    if (p2.equals(fragment.getString(R.string.all_filters), true)) {
                        AllFiltersBottomSheet(OutletMapDataListener(fragment), OutletMapCloseListener(fragment)).show(
                            fragment.childFragmentManager,
                            "javaClass"
                        )
                    } else {
                        FilterBottomSheet(OutletMapDataCallback(fragment), OutletMapCloseCallback(fragment)).apply {
                            arguments = Bundle().apply {
                                // The label becomes the sheet's filter_id argument.
                                putString("filter_id", p2)
                            }
                        }.show(
                            fragment.childFragmentManager,
                            "javaClass"
                        )
                    }
                }
            }
            else -> {}
        }
    }
}
