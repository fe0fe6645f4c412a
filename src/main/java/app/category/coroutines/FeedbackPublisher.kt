/*
 * Posts a merchant feedback result to the view model's favouriteLiveData; a plain function, so
 * callable outside coroutines.
 */
package app.category.coroutines

import api.ApiResult
import app.merchant.MerchantFeedback
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel

fun publishFeedback(
    viewModel: CategoryViewModel,
    value: ApiResult<MerchantFeedback>
) {
    viewModel.favouriteLiveData.postValue(value)
}
