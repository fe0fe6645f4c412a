/*
 * Stores each success stories result in the view model's mutablePaymentMethods field, doing the
 * write on the main dispatcher.
 */
package app.profile.tasks

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import model.NewsStoriesData

class SuccessStoriesCollector(
    private val viewModel: ProfileViewModel
) : FlowCollector<ApiResult<NewsStoriesData>> {
    override suspend fun emit(result: ApiResult<NewsStoriesData>) {
        // Because emit suspends on this switch, a busy main thread delays the upstream flow's next
        // emission.
        withContext(Dispatchers.Main) {
            viewModel.mutablePaymentMethods.value = result
        }
    }
}
