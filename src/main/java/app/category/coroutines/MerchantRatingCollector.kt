/*
 * Forwards each merchant reviews result, as emitted by fetchMerchantRating's flow, into the view
 * model's configLiveData.
 */
package app.category.coroutines

import api.ApiResult
import app.merchant.MerchantReviewsData
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class MerchantRatingCollector(
    private val viewModel: CategoryViewModel
) : FlowCollector<ApiResult<MerchantReviewsData>> {
    override suspend fun emit(value: ApiResult<MerchantReviewsData>) {
        // Each emit waits on the Main dispatcher, so the flow's producer pauses until the post is
        // made.
        withContext(Dispatchers.Main) {
            viewModel.configLiveData.postValue(value)
        }
    }
}
