/*
 * Saves the picked outlet on the change-outlet sheet and enables its change button whenever an
 * outlet is set.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets

import app.merchant.MerchantOutlet

class ChangeOutletSheetCallback(
    private val sheet: ChangeOutletSheet,
) : (MerchantOutlet) -> Unit {
    override fun invoke(outlet: MerchantOutlet) {
        sheet.apply {
            selectedOutlet = outlet
            binding.btnChange.isEnabled = selectedOutlet != null
        }
    }
}
