/*
 * Fetches happiness meter data via the profile use case repository and passes each emitted
 * ApiResult to HappinessMeterUpdate on the main dispatcher.
 */
package app.profile.tasks

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import model.HappinessMeterData

/**
 * Unlike the string-only maps of the account tasks, params here take values of any type and go to
 * getHappinessMeterData unchanged.
 */
class HappinessMeterRequest(

    private val viewModel: ProfileViewModel,
    private val params: HashMap<String, Any>

) {

    class Collector(private val viewModel: ProfileViewModel) :
        FlowCollector<ApiResult<HappinessMeterData>> {
        override suspend fun emit(value: ApiResult<HappinessMeterData>) {

            withContext(Dispatchers.Main) {
                HappinessMeterUpdate(viewModel, value).invoke()
            }
        }
    }

    suspend operator fun invoke() {

        val flow = viewModel.profileUseCase

            .repository.getHappinessMeterData(params)

        flow.collect(Collector(viewModel))
    }
}
