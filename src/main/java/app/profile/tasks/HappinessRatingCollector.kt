/*
 * Passes each happiness meter rating result from a repository flow into the view model's
 * mutableAccountStatus.
 */
package app.profile.tasks

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import model.HappinessMeterSuccessData

class HappinessRatingCollector(
    private val viewModel: ProfileViewModel
) : FlowCollector<ApiResult<HappinessMeterSuccessData>> {
    override suspend fun emit(result: ApiResult<HappinessMeterSuccessData>) {
        // Emit suspends until this main-dispatcher write finishes, so the upstream flow waits
        // before its next result.
        withContext(Dispatchers.Main) {
            viewModel.mutableAccountStatus.value = result
        }
    }
}
