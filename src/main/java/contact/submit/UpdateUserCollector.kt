/*
 * Publishes every user-profile update result from a flow into the view model's mutableStatus
 * state.
 */
package contact.submit

import api.ApiResult
import app.account.model.UserProfile
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class UpdateUserCollector(
    private val viewModel: CommonViewModel
) : FlowCollector<ApiResult<UserProfile>>{

    override suspend fun emit(value: ApiResult<UserProfile>) {
        // The assignment moves to the main dispatcher, so the status is set on the main thread
        // wherever the flow emits.
        withContext(Dispatchers.Main) {
            viewModel.mutableStatus.value = value
        }
    }
}
