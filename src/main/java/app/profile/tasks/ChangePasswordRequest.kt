/*
 * Submits the change-password parameters to the profile use case repository and collects the
 * resulting flow, passing each ApiResult to ChangePasswordUpdate.
 */
package app.profile.tasks

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import model.ChangePasswordData

class ChangePasswordRequest(

    private val viewModel: ProfileViewModel,
    private val params: HashMap<String, String>

) {

    class Collector(private val viewModel: ProfileViewModel) :
        FlowCollector<ApiResult<ChangePasswordData>> {
        override suspend fun emit(value: ApiResult<ChangePasswordData>) {
            // Emissions are applied inside withContext(Dispatchers.Main), so the view model write
            // happens on the main thread whatever dispatcher the flow produces values on.
            withContext(Dispatchers.Main) {

                ChangePasswordUpdate(viewModel, value).invoke()
            }
        }
    }

    suspend operator fun invoke() {

        val flow = viewModel.profileUseCase

            .repository.changePassword(params)

        flow.collect(Collector(viewModel))
    }
}
