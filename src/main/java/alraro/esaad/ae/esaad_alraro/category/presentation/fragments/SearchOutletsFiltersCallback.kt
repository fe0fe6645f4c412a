/*
 * Routes filter-chip taps on the search screen to a bottom sheet in search mode. Both sheets get
 * is_search_filter set to true in their arguments and report back to the search fragment's
 * callbacks. The all-filters text, matched ignoring case, picks the all-filters sheet, and any
 * other label picks the single-filter sheet for that label.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.os.Bundle
import app.injection.fragments.SearchAllFiltersDismissCallback
import app.injection.fragments.SearchAllFiltersSelectCallback
import app.injection.fragments.SearchOutletsCloseListener
import app.injection.fragments.SearchOutletsDataListener
import enums.EnumFiltersClickType
import alraro.esaad.ae.esaad_alraro.R
import ui.injection.AllFiltersBottomSheet
import ui.injection.FilterBottomSheet

/**
 * Opens the all-filters or single-filter sheet in search mode.
 */
class SearchOutletsFiltersCallback(
    private val fragment: SearchOutletsFragment
) : (EnumFiltersClickType, Any) -> Unit {
    override fun invoke(type: EnumFiltersClickType, data: Any) {
        when (type) {
            EnumFiltersClickType.FILTER_ITEM -> {
                // Payloads that are not Strings and other click types do nothing, and no
                // filters-changed flag is raised.
                if (data is String) {
                    if (data.equals(fragment.getString(R.string.all_filters), true)) {
                        // Unlike the list and map versions, the all-filters sheet here also gets
                        // arguments, and they carry only the search flag.
                        AllFiltersBottomSheet(SearchAllFiltersSelectCallback(fragment), SearchAllFiltersDismissCallback(fragment)).apply {
                            arguments = Bundle().apply {
                                putBoolean("is_search_filter", true)
                            }
                        }.show(
                            fragment.childFragmentManager,
                            "javaClass"
                        )
                    } else {
                        FilterBottomSheet(SearchOutletsDataListener(fragment), SearchOutletsCloseListener(fragment)).apply {
                            arguments = Bundle().apply {
                                // The label is the filter id, and the search flag goes next to it
                                // in the same bundle.
                                putString("filter_id", data)
                                putBoolean("is_search_filter", true)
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
