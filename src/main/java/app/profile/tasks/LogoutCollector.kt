/*
 * Stores each logout result in the view model's mutableObjectState, doing the write on the main
 * dispatcher.
 */
package app.profile.tasks

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class LogoutCollector(
    private val viewModel: ProfileViewModel
) : FlowCollector<ApiResult<Any>> {
    override suspend fun emit(result: ApiResult<Any>) {
        // Each emit waits for this write, so a later result cannot overtake an earlier one.
        withContext(Dispatchers.Main) {
            viewModel.mutableObjectState.value = result
        }
    }
}
