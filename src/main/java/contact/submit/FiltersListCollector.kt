/*
 * Forwards each filter-section result from a flow into the shared view model's
 * profileImageMutable, so observers of that field receive the filters list results.
 */
package contact.submit

import api.ApiResult
import app.merchant.FiltersSection
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class FiltersListCollector(
    private val viewModel: SharedViewModel
) : FlowCollector<ApiResult<List<FiltersSection>>> {

    override suspend fun emit(value: ApiResult<List<FiltersSection>>) {
        // Switching to Dispatchers.Main runs the assignment on the main thread, even when the flow
        // is collected elsewhere.
        withContext(Dispatchers.Main) {
            viewModel.profileImageMutable.value = value
        }
    }
}
