/*
 * Opens filter bottom sheets for the Huawei map outlets screen, and only FILTER_CLICK with a
 * String label does anything. A label that equals the all_filters resource, ignoring case, opens
 * AllFiltersBottomSheet. Any other label opens FilterBottomSheet for that label. Each sheet gets
 * apply and close listeners bound to the map fragment and is shown in its child fragment manager
 * under the tag javaClass.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.os.Bundle
import alraro.esaad.ae.esaad_alraro.R
import enums.EnumFiltersClickType
import ui.injection.AllFiltersBottomSheet
import ui.injection.FilterBottomSheet
import app.injection.fragments.HuaweiOutletsDataCallback as HuaweiMapAllFiltersApplyListener
import app.injection.fragments.HuaweiClosedOutletsCallback as HuaweiMapAllFiltersCloseListener
import app.injection.fragments.HuaweiMapCloseListener
import app.injection.fragments.HuaweiOutletsUpdateCallback as HuaweiMapFilterApplyListener

class OutletHuaweiFiltersCallBack(
    private val fragment: OutletHuaweiMapViewFragment,
) : (EnumFiltersClickType, Any) -> Unit {

    override fun invoke(clickType: EnumFiltersClickType, record: Any) {
        when (clickType) {
            EnumFiltersClickType.FILTER_CLICK -> {
                if (record is String) {
                    // The comparison ignores case, so the label need only match the localized
                    // all_filters text letter for letter.
                    if (record.equals(fragment.getString(R.string.all_filters), ignoreCase = true)) {
                        AllFiltersBottomSheet(
                            HuaweiMapAllFiltersApplyListener(fragment),
                            HuaweiMapAllFiltersCloseListener(fragment)
                        ).show(
                            fragment.childFragmentManager,
                            "javaClass"
                        )
                    } else {
                        FilterBottomSheet(
                            HuaweiMapFilterApplyListener(fragment),
                            HuaweiMapCloseListener(fragment)
                        )
                            .apply {
                                // arguments are set before show, so filter_id carries the clicked
                                // label into the sheet.
                                arguments = Bundle().apply {
                                    putString("filter_id", record)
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
