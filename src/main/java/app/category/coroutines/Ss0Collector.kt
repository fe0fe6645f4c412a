/*
 * Forwards each SsoData result from the invokeSS0 flow into the view model's submitLiveData;
 * fetchSs0 creates and collects into it.
 */
package app.category.coroutines

import api.ApiResult
import app.merchant.SsoData
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class Ss0Collector(
    private val viewModel: CategoryViewModel
) : FlowCollector<ApiResult<SsoData>> {
    override suspend fun emit(value: ApiResult<SsoData>) {
        // Each emit suspends until the Main-dispatched post is made.
        withContext(Dispatchers.Main) {
            viewModel.submitLiveData.postValue(value)
        }
    }
}
