/*
 * Forwards each merchant detail result from a flow into the view model's detailLiveData;
 * fetchMerchantDetail creates one per collection.
 */
package app.category.coroutines

import api.ApiResult
import app.merchant.MerchantDetailsData
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class MerchantDetailCollector(
    private val viewModel: CategoryViewModel
) : FlowCollector<ApiResult<MerchantDetailsData>> {
    override suspend fun emit(value: ApiResult<MerchantDetailsData>) {
        // Emission suspends the flow until this switch to Main completes the post.
        withContext(Dispatchers.Main) {
            viewModel.detailLiveData.postValue(value)
        }
    }
}
