/*
 * Closes the rating sheet, then sends a fragment result under the RATING_SCREEN key with
 * is_rating_success set to true, for a listener registered on that key.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class MerchantRatingSuccessCallback(private val sheet: MerchantRatingSheet) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        sheet.popBackStack()
        sheet.setFragmentResult(
            "RATING_SCREEN",
            bundleOf(
                "is_rating_success" to true,
            ),
        )
    }
}
