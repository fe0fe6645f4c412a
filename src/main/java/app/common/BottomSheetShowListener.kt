/*
 * Runs when a BaseBottomSheet dialog appears. It sizes and expands the sheet according to the
 * owner's isFullHeight and isExpanded answers.
 */
package app.common

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import alraro.esaad.ae.esaad_alraro.R

class BottomSheetShowListener(val owner: BaseBottomSheet<*>) :
    DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {

        val sheet = (di as BottomSheetDialog)
        val bottomSheet =
            sheet.findViewById<View>(R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)

        if (owner.isFullHeight()) {

            bottomSheet.layoutParams.let { params ->
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams = params
            }
        }
        // With skipCollapsed true, hiding goes from expanded straight to hidden, bypassing the
        // collapsed state.
        behavior.skipCollapsed = owner.isExpanded()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
