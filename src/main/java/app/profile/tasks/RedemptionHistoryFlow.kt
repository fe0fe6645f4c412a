/*
 * Fetches redemption history through the repository and collects it with
 * RedemptionHistoryCollector; any exception from the flow reaches the caller.
 */
package app.profile.tasks

import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel

suspend fun RedemptionHistoryFlow(
    viewModel: ProfileViewModel,
    requestParams: HashMap<String, String>
) {
    viewModel.profileUseCase.repository.getRedemptionHistory(requestParams).collect(RedemptionHistoryCollector(viewModel))
}
