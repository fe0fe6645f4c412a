/*
 * Loads news details via the profile use case repository and passes each ApiResult the flow emits
 * to NewsDetailsUpdate on the main dispatcher.
 */
package app.profile.tasks

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import model.NewsStoriesData

class NewsDetailsRequest(

    private val viewModel: ProfileViewModel,
    private val params: HashMap<String, Any>

) {

    class Collector(private val viewModel: ProfileViewModel) :
        FlowCollector<ApiResult<NewsStoriesData>> {

        override suspend fun emit(value: ApiResult<NewsStoriesData>) {
            withContext(Dispatchers.Main) {

                NewsDetailsUpdate(viewModel, value).invoke()
            }
        }
    }

    suspend operator fun invoke() {

        val flow = viewModel.profileUseCase

            .repository.getNewsDetails(params)

        // invoke suspends here until the flow completes, so a caller waiting on it sees every
        // emitted result already stored.
        flow.collect(Collector(viewModel))
    }
}
