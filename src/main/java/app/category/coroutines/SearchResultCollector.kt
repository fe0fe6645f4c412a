/*
 * Forwards each outlet list search result into the view model's outletDetailLiveData, as collected
 * by fetchSearchResult.
 */
package app.category.coroutines

import api.ApiResult
import app.merchant.OutletListData
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class SearchResultCollector(
    private val viewModel: CategoryViewModel
) : FlowCollector<ApiResult<OutletListData>> {
    override suspend fun emit(value: ApiResult<OutletListData>) {
        // The flow producer waits on each Main dispatch before emitting its next result.
        withContext(Dispatchers.Main) {
            viewModel.outletDetailLiveData.postValue(value)
        }
    }
}
