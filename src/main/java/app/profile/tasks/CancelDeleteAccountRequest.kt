/*
 * Sends a cancel-delete-account request via the view model's profile use case repository and hands
 * each emitted ApiResult to CancelDeleteAccountUpdate on the main dispatcher, so the view model's
 * state is written from the main thread.
 */
package app.profile.tasks

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import model.CancelDeleteAccountRequestData

class CancelDeleteAccountRequest(

    private val viewModel: ProfileViewModel,
    private val params: HashMap<String, String>

) {

    class Collector(private val viewModel: ProfileViewModel) :

        FlowCollector<ApiResult<CancelDeleteAccountRequestData>> {

        override suspend fun emit(value: ApiResult<CancelDeleteAccountRequestData>) {
            withContext(Dispatchers.Main) {

                CancelDeleteAccountUpdate(viewModel, value).invoke()
            }
        }
    }

    suspend operator fun invoke() {

        val flow = viewModel.profileUseCase

            .repository.cancelDeleteAccount(params)

        // collect suspends until the flow completes, so invoke returns only after the last result
        // has been stored.
        flow.collect(Collector(viewModel))
    }
}
