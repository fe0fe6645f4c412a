/*
 * Enables the rating sheet's submit button only while the chosen star count is above zero; zero
 * keeps it disabled.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets

import app.merchant.CustomRatingStars

class MerchantRatingStarsFunction(private val sheet: MerchantRatingSheet) : (CustomRatingStars) -> Unit {
    override fun invoke(rating: CustomRatingStars) {
        sheet.apply {
            binding.btnSubmit.isEnabled = rating.star > 0
        }
    }
}
