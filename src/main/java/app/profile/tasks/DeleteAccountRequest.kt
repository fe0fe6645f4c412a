/*
 * Requests account deletion through the profile use case repository and forwards every ApiResult
 * from the returned flow, on the main dispatcher, to DeleteAccountUpdate.
 */
package app.profile.tasks

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import model.DeleteAccountRequestData

class DeleteAccountRequest(

    private val viewModel: ProfileViewModel,
    private val params: HashMap<String, String>

) {

    class Collector(private val viewModel: ProfileViewModel) :
        FlowCollector<ApiResult<DeleteAccountRequestData>> {
        override suspend fun emit(value: ApiResult<DeleteAccountRequestData>) {
            withContext(Dispatchers.Main) {

                DeleteAccountUpdate(viewModel, value).invoke()
            }
        }
    }

    suspend operator fun invoke() {

        val flow = viewModel.profileUseCase

            .repository.deleteAccount(params)

        // The string map goes to the repository as given; this call suspends until the flow
        // finishes, and each emission is applied before the next one is collected.
        flow.collect(Collector(viewModel))
    }
}
