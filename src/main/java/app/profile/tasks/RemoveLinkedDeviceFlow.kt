/*
 * Sends the removal parameters to the repository and suspends while RemoveLinkedDeviceCollector
 * receives every emitted result until completion.
 */
package app.profile.tasks

import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel

suspend fun RemoveLinkedDeviceFlow(
    viewModel: ProfileViewModel,
    requestParams: HashMap<String, Any>
) {
    viewModel.profileUseCase.repository.removeLinkedDevice(requestParams).collect(RemoveLinkedDeviceCollector(viewModel))
}
