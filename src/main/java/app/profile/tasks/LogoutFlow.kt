/*
 * Runs the repository logout call with the given parameters and feeds every result into
 * LogoutCollector until the flow ends.
 */
package app.profile.tasks

import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel

suspend fun LogoutFlow(
    viewModel: ProfileViewModel,
    requestParams: HashMap<String, String>
) {
    viewModel.profileUseCase.repository.logout(requestParams).collect(LogoutCollector(viewModel))
}
