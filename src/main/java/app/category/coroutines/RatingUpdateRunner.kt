/*
 * Stores one rating result in the view model's userLiveData; SubmitRatingRunner's collector calls
 * it on the main dispatcher for each result it gets.
 */
package app.category.coroutines

import api.ApiResult
import app.merchant.MerchantRatingData
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import kotlinx.coroutines.CoroutineScope

class RatingUpdateRunner(
    private val viewModel: CategoryViewModel,
    private val result: ApiResult<MerchantRatingData>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.userLiveData.value = result
    }
}
